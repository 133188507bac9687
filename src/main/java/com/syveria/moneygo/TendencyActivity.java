/*
 * Shows income and expense statistics in one container that toggles between a chart page and a
 * page of chart choices. Tapping the title bar swaps between the two. Picking a choice calls
 * tTrendFragListen, which rebuilds the chart page for that command, remembers the command and sets
 * the title. mFragChooseFlag tracks which page is showing, and the back button is visible only
 * with the chart page. One DaoUtils, created in onCreate, is handed out through getUtils.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syveria.data.DaoUtils;
import com.syveria.util.ConstantType;

import layout.MTrendFragment;
import layout.TTrendFragment;
import layout.TendencyFragInterface;

/**
 * 展示收入支出统计的Activity
 */
public class TendencyActivity extends Activity implements TendencyFragInterface {
	private ImageButton mRebackButton;
	private RelativeLayout mTitleRelLayout;
	private TextView mTitleText;
	private ImageView mUpDownImage;

	/**
	 * Latest chart page; a new one replaces it on every switch back to the chart view.
	 */
	private MTrendFragment mTrendFragment;

	private DaoUtils utils;

	private boolean mFragChooseFlag = true;//为true，默认显示主Fragment；false，默认显示标题Fragment
	/**
	 * Command used when the title bar switches back from the choice page. It starts at the monthly
	 * expense-by-category view, which matches the initial title.
	 */
	private int lastGrapChartViewType = ConstantType.TENDENCE_CONSUMECURMONTH_SUMCAT_CMD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tendency);

		// Created before init, which builds the first page.
		utils = new DaoUtils(this);
		
		findViewId();
		init();
	}

	private void findViewId() {
		mRebackButton = (ImageButton) findViewById(R.id.acttendency_rebackbtn);
		mTitleRelLayout = (RelativeLayout) findViewById(R.id.acttendency_titlerel);
		mTitleText = (TextView) findViewById(R.id.acttendency_titletxt);
		mUpDownImage = (ImageView) findViewById(R.id.acttendency_pullimage);
	}
	
	private void inflatMainFragment(int type) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Each call builds a fresh chart page, passing the command to its constructor.
		ft.replace(R.id.acttendency_framelayout, mTrendFragment=new MTrendFragment(type));
		ft.commit();
		mRebackButton.setVisibility(View.VISIBLE);
		mUpDownImage.setImageResource(R.drawable.pulldown_image);
		mFragChooseFlag = true;
	}
	private void inflatTitleFragment() {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.acttendency_framelayout,
				new TTrendFragment());
		ft.commit();
		// Hidden while the choice page is showing, so the on-screen exits are picking a chart or
		// tapping the title again.
		mRebackButton.setVisibility(View.GONE);
		mUpDownImage.setImageResource(R.drawable.pullup_image);
		mFragChooseFlag = false;
	}

	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		mRebackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		mTitleRelLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles on mFragChooseFlag. Returning to the chart page restores the last chosen
				// command, not the default.
				if(mFragChooseFlag)
					inflatTitleFragment();
				else
					inflatMainFragment(lastGrapChartViewType);
			}
		});

		inflatMainFragment(lastGrapChartViewType);
		// Set here because tTrendFragListen is not called for the initial chart.
		mTitleText.setText("大类月支出");
	}

	@Override
	public void mTrendFragListen(int cmd) {
	}

	@Override
	public void tTrendFragListen(int cmd) {
		// Saved first so that a later title tap reopens this same chart.
		lastGrapChartViewType = cmd;
		inflatMainFragment(cmd);
		// An unlisted command still changes the chart but leaves the previous title in place.
		switch (cmd) {
		case ConstantType.TENDENCE_EARNSUMCAT_CMD:
			mTitleText.setText("大类总收入");
			break;
		case ConstantType.TENDENCE_EARNCURMONTH_SUMCAT_CMD:
			mTitleText.setText("大类月收入");
			break;
		case ConstantType.TENDENCE_EARNSECTION_SUMCAT_CMD:
			mTitleText.setText("大类月收入");
			break;

		case ConstantType.TENDENCE_EARNDETAILCAT_CMD:
			mTitleText.setText("小类总收入");
			break;
		case ConstantType.TENDENCE_EARNCURMONTH_DETAILCAT_CMD:
			mTitleText.setText("小类月收入");
			break;
		case ConstantType.TENDENCE_EARNSECTION_DETAILCAT_CMD:
			mTitleText.setText("小类月收入");
			break;

		case ConstantType.TENDENCE_CONSUMESUMCAT_CMD:
			mTitleText.setText("大类总支出");
			break;
		case ConstantType.TENDENCE_CONSUMECURMONTH_SUMCAT_CMD:
			mTitleText.setText("大类月支出");
			break;
		case ConstantType.TENDENCE_CONSUMESECTION_SUMCAT_CMD:
			mTitleText.setText("大类月支出");
			break;

		case ConstantType.TENDENCE_CONSUMEDETAILCAT_CMD:
			mTitleText.setText("小类总支出");
			break;
		case ConstantType.TENDENCE_CONSUMECURMONTH_DETAILCAT_CMD:
			mTitleText.setText("小类月支出");
			break;
		case ConstantType.TENDENCE_CONSUMESECTION_DETAILCAT_CMD:
			mTitleText.setText("小类月支出");
			break;

		case ConstantType.TENDENCE_ECMONCURVE_CMD:
			mTitleText.setText("收支曲线");
			break;
		case ConstantType.TENDENCE_ECDIFFMONCURVE_CMD:
			mTitleText.setText("收支差额曲线");
			break;
		case ConstantType.TENDENCE_EARNMONCURVE_CMD:
			mTitleText.setText("收入曲线");
			break;
		case ConstantType.TENDENCE_CONSUMEMONCURVE_CMD:
			mTitleText.setText("支出曲线");
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public DaoUtils getUtils() {
		return utils;
	}
}
