/*
 * Loads one existing category, either a parent category or a sub-category, lets the user change
 * its name and visibility, and writes it back. onCreate reads the mode and id from the Intent.
 * init then fetches the row by that id into mFatable or mSontable and fills the form from it.
 * editCategory later changes that same fetched object and passes it to the matching DaoUtils
 * update. So init must have run with a positive id and a known mode before a save.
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

public class CategoryEditActivity extends Activity implements OnClickListener{

	private DaoUtils utils = null;
	private int mCategoryType = -1;
	private long mCategoryId = -1;
	private EditText mNameText;
	private Switch mVisibleSwitch;
	private TextView mTitleText;
	/**
	 * Row loaded in parent-category mode. It is kept so the update writes the same object back,
	 * with its id.
	 */
	private FatypeTable mFatable = null;
	/**
	 * Row loaded in sub-category mode, used the same way as mFatable.
	 */
	private SontypeTable mSontable = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_edit);
		Intent intent = getIntent();
		mCategoryType = intent.getIntExtra("category_type", -1);
		mCategoryId = intent.getLongExtra("category_typeid", -1);
		utils = new DaoUtils(this);
		findViewId();
		init();
	}

	private void findViewId() {
		mNameText = (EditText) findViewById(R.id.actcategory_edit_nameedit);
		mVisibleSwitch = (Switch) findViewById(R.id.actcategory_edit_visible);
		mTitleText = (TextView) findViewById(R.id.actcategory_edit_titletext);
		findViewById(R.id.actcategory_edit_rebackbtn).setOnClickListener(this);
		findViewById(R.id.actcategory_edit_savebtn).setOnClickListener(this);
		findViewById(R.id.actcategory_edit_submitbtn).setOnClickListener(this);
		findViewById(R.id.actcategory_edit_cancelbtn).setOnClickListener(this);
	}
	
	private void init () {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// 3: edit a parent category, 5: edit a sub-category
		if(mCategoryId > 0) {
			if(mCategoryType == ConstantType.CATEGORY_FATYPE_EDIT) {
				mFatable = utils.fatypeQueryId(mCategoryId);
				mNameText.setText(mFatable.getName());
				// Only the visible constant turns the switch on; any other stored value shows it
				// off.
				if(mFatable.getVisible() == ConstantType.VISIBLE_TYPE) {
					mVisibleSwitch.setChecked(true);
				} else {
					mVisibleSwitch.setChecked(false);
				}
			} 
			else if(mCategoryType == ConstantType.CATEGORY_SONTYPE_EDIT) {
				mSontable = utils.sontypeQueryId(mCategoryId);
				mNameText.setText(mSontable.getName());
				if(mSontable.getVisible() == ConstantType.VISIBLE_TYPE) {
					mVisibleSwitch.setChecked(true);
				} else {
					mVisibleSwitch.setChecked(false);
				}
			}
		}
	}
	
	private void editCategory() {
		String strname = mNameText.getText().toString();
		// An empty name returns silently and leaves the screen open with no message.
		if(strname != null && strname.length() > 0) {
			// The name and switch are copied onto the loaded row, so fields not on this form keep
			// their stored values.
			if(mCategoryType == ConstantType.CATEGORY_FATYPE_EDIT) {
				mFatable.setName(strname);
				if(mVisibleSwitch.isChecked()) {
					mFatable.setVisible(ConstantType.VISIBLE_TYPE);
				} else {
					mFatable.setVisible(ConstantType.GONE_TYPE);
				}
				utils.fatypeUpdate(mFatable);
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else if(mCategoryType == ConstantType.CATEGORY_SONTYPE_EDIT) {
				mSontable.setName(strname);
				if(mVisibleSwitch.isChecked()) {
					mSontable.setVisible(ConstantType.VISIBLE_TYPE);
				} else {
					mSontable.setVisible(ConstantType.GONE_TYPE);
				}
				utils.sontypeUpdate(mSontable);
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			}
			else {
				Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Save and submit share editCategory, and back and cancel close without writing.
		switch(v.getId()) {
		case R.id.actcategory_edit_rebackbtn:
			finish();
			break;
		case R.id.actcategory_edit_savebtn:
			editCategory();
			break;
		case R.id.actcategory_edit_submitbtn:
			editCategory();
			break;
		case R.id.actcategory_edit_cancelbtn:
			finish();
			break;
		}
	}

}
