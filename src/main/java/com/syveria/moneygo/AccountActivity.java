/*
 * Shows a read-only money summary. It sums income, spending, borrowed and lent amounts through
 * DaoUtils once, during onCreate. The results are written to four text views with two decimal
 * places, and the back button just finishes the activity. Nothing refreshes on resume, so the
 * figures match the database as it was when the screen was created.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syveria.data.DaoUtils;

import java.text.DecimalFormat;

/*
 * 账户
 * */

public class AccountActivity extends Activity {

	private DaoUtils utils = null;
	private ImageButton mRebackButton;
	private TextView mNetAssetText, mAssetText, mBorrowText, mLendText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);

		findViewId();
		init();
	}

	/*
	 * 初始化控件ID
	 * */
	private void findViewId() {

		mRebackButton = (ImageButton) findViewById(R.id.actaccount_rebackbtn);
		mNetAssetText = (TextView) findViewById(R.id.actaccount_netassettext);
		mAssetText = (TextView) findViewById(R.id.actaccount_assettext);
		mBorrowText = (TextView) findViewById(R.id.actaccount_borrowtext);
		mLendText = (TextView) findViewById(R.id.actaccount_lendtext);
	}

	/*
	 * 页面初始化
	 * */
	private void init() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		// 返回按钮
		mRebackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 统计内容
		utils = new DaoUtils(this);
		double earnall = utils.earnAllSum();
		double cosumeall = utils.consumeAllSum();
		double borrowall = utils.debtAllBorrowSum();
		double lendall = utils.debtAllLendSum();
		// Lent money counts as an asset and borrowed money as a liability. For example, income
		// 1000, spending 400, lent 200 and borrowed 300 give a net of 1000-400+200-300 = 500,
		// while the asset line shows 600.
		double netasset = earnall - cosumeall + lendall - borrowall;
		double asset = earnall - cosumeall;
		DecimalFormat decformat = new DecimalFormat("0.00");

		mNetAssetText.setText("￥" + decformat.format(netasset));
		mAssetText.setText("资产 ￥" + decformat.format(asset));
		mLendText.setText("贷出 ￥" + decformat.format(lendall));
		mBorrowText.setText("负债 ￥" + decformat.format(borrowall));
	}
}
