/*
 * Hosts the income, expense and debt entry pages in one container, and switches among them from
 * three tab buttons or from requests sent by the pages. Each switch creates a new page, replaces
 * the container's contents, records the page as curActInterface, and disables its tab while
 * re-enabling the previous one. The top-right button passes the save action to whichever page is
 * current. Startup sets up the image loader, clears keyboard state and then simulates a tap on the
 * expense tab.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import com.syveria.util.KeyboardUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import layout.ActivityInterface;
import layout.ConsumeFragment;
import layout.DebtFragment;
import layout.EarnFragment;
import layout.FragmentConst;
import layout.FragmentInterface;

/**
 * 记账界面Activity
 */
public class TakenoteActivity extends Activity implements FragmentInterface {
	private ImageButton mRebackImageButton, mRightImageButton;
	private Button mEarnButton, mConsumeButton, mDebtButton;
	private Context mContext;

	/**
	 * The tab disabled most recently; setButton re-enables it when a different tab is chosen.
	 */
	private View currentButtonView = null;// 记录当前下按钮视图
	/**
	 * The page that receives commitItem. It stays null until the first switch, which init
	 * triggers.
	 */
	private ActivityInterface curActInterface = null;//记录当前碎片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takenote);
		mContext = this;

		findViewId();
		init();

	}

	private void findViewId() {
		mEarnButton = (Button) findViewById(R.id.acttakenote_earnbtn);
		mConsumeButton = (Button) findViewById(R.id.acttakenote_consumebtn);
		mDebtButton = (Button) findViewById(R.id.acttakenote_debtbtn);
		mRebackImageButton = (ImageButton) findViewById(R.id.acttakenote_rebackbtn);
		mRightImageButton = (ImageButton) findViewById(R.id.acttakenote_rightbtn);
	}

	/**
	 * 点击按钮的时候，应该将按钮设置为不可点击状态
	 */
	private void setButton(View v) {
		// Choosing the same button twice leaves it disabled. Going from earn to consume re-enables
		// earn and disables consume.
		if (currentButtonView != null) {
			if (currentButtonView.getId() != v.getId())
				currentButtonView.setEnabled(true);
		}
		v.setEnabled(false);
		currentButtonView = v;
	}

	/**
	 * Initialises the ImageLoader singleton for the record pages and the picture viewer they open;
	 * the edit screens initialise it themselves.
	 */
	private void initImageLoader() {
		// Images are cached in memory and on disk, and LIFO ordering loads the most recently
		// requested image first.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.defaultDisplayImageOptions(defaultOptions).threadPriority(
						Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		// Called in init before the first page is created, so the loader is ready before any page
		// asks it to display an image.
		ImageLoader.getInstance().init(config);
	}

	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		//ImageLoader 配置
		initImageLoader();

		mEarnButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EarnFragment tmp;
				// Stored as current before the swap, so the save button targets the new page
				// immediately.
				curActInterface = tmp = new EarnFragment();
				changeFragment(R.id.acttakenote_framelay,tmp);
				setButton(v);
			}

		});

		mConsumeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ConsumeFragment tmp;
				curActInterface = tmp = new ConsumeFragment();
				changeFragment(R.id.acttakenote_framelay,tmp);
				setButton(v);
			}

		});

		mDebtButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DebtFragment tmp;
				curActInterface = tmp = new DebtFragment();
				changeFragment(R.id.acttakenote_framelay,tmp);
				setButton(v);
			}

		});

		mRebackImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mRightImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A save tap before any page exists is ignored.
				if(curActInterface!=null)
				curActInterface.commitItem();
			}
		});

		// Runs before performClick creates the first page.
		KeyboardUtil.cleanKeyBoardVariable();
		// The simulated tap runs the consume listener, so the expense page is shown first and its
		// tab starts disabled.
		mConsumeButton.performClick();
	}

	private void changeFragment(int containerid, Fragment mFragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(containerid, mFragment);
		// commit schedules the replacement instead of applying it at once.
		ft.commit();
	}
	@Override
	public void onEarnFragmentInteraction(int cmd) {
		// Lets a page request a switch to the earn page; any other cmd is ignored. Passing the tab
		// button keeps its enabled state in step, as if it had been tapped.
		if(cmd==FragmentConst.FRAGMENT_CHANGE_CMD){
			EarnFragment tmp;
			curActInterface = tmp = new EarnFragment();
			changeFragment(R.id.acttakenote_framelay,tmp);
			setButton(mEarnButton);
		}
		
	}
	@Override
	public void onConsumeFragmentInteraction(int cmd) {
		// Same switch as the earn case, but to the expense page and its tab.
		if(cmd==FragmentConst.FRAGMENT_CHANGE_CMD){
			ConsumeFragment tmp;
			curActInterface = tmp = new ConsumeFragment();
			changeFragment(R.id.acttakenote_framelay,tmp);
			setButton(mConsumeButton);
		}
		
	}
	@Override
	public void onDebtFragmentInteraction(int cmd) {
		// Same switch as the earn case, but to the debt page and its tab.
		if(cmd==FragmentConst.FRAGMENT_CHANGE_CMD){
			DebtFragment tmp;
			curActInterface = tmp = new DebtFragment();
			changeFragment(R.id.acttakenote_framelay,tmp);
			setButton(mDebtButton);
		}	
	}
}
