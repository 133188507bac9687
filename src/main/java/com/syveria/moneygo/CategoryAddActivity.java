/*
 * Lets the user create a new category from a name and a visibility switch, and closes the screen
 * once the insert succeeds. The launching Intent picks the mode through "category_type" and, for a
 * sub-category, the parent id through "category_typeid". onCreate reads both before findViewId
 * wires the views and init sets the title. Saving builds either a parent-category row tagged
 * consume or earn, or a sub-category row linked to the parent id, and hands it to DaoUtils. A
 * positive insert result counts as success.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.syveria.bean.FatypeTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.util.ConstantType;

public class CategoryAddActivity extends Activity implements
		OnClickListener{
	
	/**
	 * Mode read from the Intent, -1 when the extra is absent. -1 matches no case, so the title
	 * stays unset and any save with a name reports failure.
	 */
	private int mCategoryType = -1;
	/**
	 * Parent category id, used only in sub-category mode. Zero or below counts as no parent.
	 */
	private long mCategoryId = -1;
	private DaoUtils utils = null;
	private EditText mNameEdit;
	private Switch mVisibleSwitch;
	private TextView mTitleText;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_add);
		Intent intent = getIntent();
		mCategoryType = intent.getIntExtra("category_type", -1);
		mCategoryId = intent.getLongExtra("category_typeid", -1);
		// Created before init, because init may query the parent category to use its name as the
		// title.
		utils = new DaoUtils(this);
		findViewId();
		init();
	}

	private void findViewId() {
		mNameEdit = (EditText) findViewById(R.id.actcategory_add_nameedit);
		mVisibleSwitch = (Switch) findViewById(R.id.actcategory_add_visible);
		mTitleText = (TextView) findViewById(R.id.actcategory_add_titletext);
		findViewById(R.id.actcategory_add_rebackbtn).setOnClickListener(this);
		findViewById(R.id.actcategory_add_savebtn).setOnClickListener(this);
		findViewById(R.id.actcategory_add_submitbtn).setOnClickListener(this);
		findViewById(R.id.actcategory_add_cancelbtn).setOnClickListener(this);
	}
	
	private void init () {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// 2: consume category, 1: earn category, 4: sub-category of mCategoryId
		switch(mCategoryType) {
		case ConstantType.CATEGORY_FACONSUMETYPE_ADD:
			mTitleText.setText("消费类别");
			break;
		case ConstantType.CATEGORY_FAEARNTYPE_ADD:
			mTitleText.setText("收入类别");
			break;
		case ConstantType.CATEGORY_SONTYPE_ADD:
			// Without a positive parent id the title keeps its layout text.
			if(mCategoryId > 0) {
				FatypeTable fatable = utils.fatypeQueryId(mCategoryId);
				mTitleText.setText(fatable.getName());
			}
			break;
		}
	}
	
	private void onCategoryAdd() {
		// Stays -1 unless an insert runs. An unknown mode, or a sub-category with no parent,
		// therefore ends in the failure message.
		long flag = -1;
		String strname = mNameEdit.getText().toString();
		// An empty name shows the invalid-name message and keeps the screen open. A name made only
		// of spaces still passes, since only the length is checked.
		if(strname != null && strname.length() > 0) {	
			if(mCategoryType == ConstantType.CATEGORY_FACONSUMETYPE_ADD) {
				FatypeTable fatable = new FatypeTable();
				// The id is left null so the row goes in as a new one. Only the DAO's returned
				// value decides success.
				fatable.setId(null);
				fatable.setName(strname);
				fatable.setEcswitch(ConstantType.ECSWITCH_CONSUME_TYPE);
				// The switch state maps to the visible or gone constant stored with the row.
				if(mVisibleSwitch.isChecked()) {
					fatable.setVisible(ConstantType.VISIBLE_TYPE);
				} else {
					fatable.setVisible(ConstantType.GONE_TYPE);
				}
				flag = utils.fatypeInsert(fatable);
			} else if(mCategoryType == ConstantType.CATEGORY_FAEARNTYPE_ADD) {
				FatypeTable fatable = new FatypeTable();
				fatable.setId(null);
				fatable.setName(strname);
				fatable.setEcswitch(ConstantType.ECSWITCH_EARN_TYPE);
				if(mVisibleSwitch.isChecked()) {
					fatable.setVisible(ConstantType.VISIBLE_TYPE);
				} else {
					fatable.setVisible(ConstantType.GONE_TYPE);
				}
				flag = utils.fatypeInsert(fatable);
			} else if(mCategoryType == ConstantType.CATEGORY_SONTYPE_ADD) {
				if(mCategoryId > 0) {
					SontypeTable sontable = new SontypeTable();
					sontable.setId(null);
					sontable.setName(strname);
					// Links the new sub-category to the parent id passed in the Intent.
					sontable.setFatherid(mCategoryId);
					if(mVisibleSwitch.isChecked()) {
						sontable.setVisible(ConstantType.VISIBLE_TYPE);
					} else {
						sontable.setVisible(ConstantType.GONE_TYPE);
					}
					flag = utils.sontypeInsert(sontable);
				}
			}
			// Only a positive insert result closes the screen. Otherwise the screen stays open so
			// the user can try again.
			if(flag > 0) {
				Toast.makeText(this, "分类添加成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(this, "分类添加失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "名字填写不正确", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// Save and submit both run the same add, and back and cancel both close without saving.
		switch(v.getId()) {
		case R.id.actcategory_add_rebackbtn:
			finish();
			break;
		case R.id.actcategory_add_savebtn:
			onCategoryAdd();
			break;
		case R.id.actcategory_add_submitbtn:
			onCategoryAdd();
			break;
		case R.id.actcategory_add_cancelbtn:
			finish();
			break;
		}
	}

}
