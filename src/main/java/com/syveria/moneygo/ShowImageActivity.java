/*
 * Full-screen image viewer whose two buttons close the screen and tell the caller, through
 * distinct result codes, which one was pressed. The image source is chosen once in onCreate, and
 * the intent path takes priority over the shared bitmap.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.syveria.util.ConstantData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syveria.util.ConstantType;

/**
 * 显示图片的Activity
 * It shows either a media image named by an intent path or a shared bitmap, and returns
 * RESULT_SHOWIMGAE_REBACK_BTN for back or RESULT_SHOWIMAGE_DELETE_BTN for delete.
 */
public class ShowImageActivity extends Activity {
	private ImageView mImageView;
	private ImageButton mRebackButton;
	private ImageButton mRubbishButton;

	private String mUriPath = null;
	private Intent mIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_image);

		mIntent = getIntent();
		if (mIntent != null) {
			// If the extra is absent, mUriPath stays null and the bitmap branch below is used
			// instead.
			mUriPath = mIntent.getStringExtra("showimage_bypickname");
		}

		mImageView = (ImageView) findViewById(R.id.actshowimage_imageview);
		mRebackButton = (ImageButton) findViewById(R.id.actshowimage_rebackbtn);
		mRubbishButton = (ImageButton) findViewById(R.id.actshowimage_deletebtn);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		if (mUriPath != null) {
			ImageLoader.getInstance().displayImage("content://media" + mUriPath,
					mImageView);
		} else if (ConstantData.mBitmap != null) {
			mImageView.setImageBitmap(ConstantData.mBitmap);
		}

		mRebackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(ConstantType.RESULT_SHOWIMGAE_REBACK_BTN);
				finish();
			}

		});

		mRubbishButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only reports the choice; nothing is deleted here, so the caller must act on this
				// code.
				setResult(ConstantType.RESULT_SHOWIMAGE_DELETE_BTN);
				finish();
			}

		});
	}

}
