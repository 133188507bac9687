/*
 * Lists the fatype entries for either spending or income, switched by two buttons and tracked in
 * isConsumeType, and lets the user open, add, edit or delete them. mList holds the entries on
 * screen; it is rebuilt from DaoUtils on every resume and after a successful delete, then handed
 * to the adapter. Edit and delete clicks come back from the adapter through
 * CategoryAdapterInterface as list positions. A delete first looks for linked income and spending
 * records and asks for confirmation before removing those records, the sontype entries and the
 * fatype, with results reported through the handler.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.syveria.adapt.CategoryActFaAdapter;
import com.syveria.adapt.CategoryAdapterInterface;
import com.syveria.bean.ConsumeTable;
import com.syveria.bean.EarnTable;
import com.syveria.bean.FatypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.util.ConstantType;

import java.util.List;

public class CategoryActivity extends Activity implements View.OnClickListener, CategoryAdapterInterface{
	
	private ListView mListView;
	private CategoryActFaAdapter mAdapter = null;
	private DaoUtils utils = null;
	
	private List<FatypeTable> mList = null;
	/**
	 * True while spending entries are listed; it decides which query refreshMList runs and which
	 * add type is sent to CategoryAddActivity.
	 */
	private boolean isConsumeType = true;
	
	/**
	 * Message 1 means a delete succeeded and reloads the list before the toast, while message 2
	 * only reports failure. The delete paths post these with a 100 ms delay.
	 */
	private Handler mHander = new Handler(){
		@Override
        public void handleMessage(Message msg){

       	 switch(msg.what){
       	 //删除成功
       	 case 1:
       		 refreshMList();
       		 Toast.makeText(CategoryActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
       		 break;
       	 //删除失败
       	 case 2:
       		 Toast.makeText(CategoryActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
       		 break; 
       	 }
       	 super.handleMessage(msg);
		}		 
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_category);
		// Created before init, because init queries it to fill the first list.
		utils = new DaoUtils(this);	
		
		findViewId();
		init();
	}
	
	/*
	 * 初始化控件
	 * */
	private void findViewId(){
		
		mListView = (ListView)findViewById(R.id.actcategory_listview);
		findViewById(R.id.actcategory_addbtn).setOnClickListener(this);
		findViewById(R.id.actcategory_rebackbtn).setOnClickListener(this);
		findViewById(R.id.actcategory_consumebtn).setOnClickListener(this);
		findViewById(R.id.actcategory_earnbtn).setOnClickListener(this);
	}

	/*
	 * 页面初始化
	 * */
	private void init(){
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		
		isConsumeType = true;
		mList = utils.fatypeConsumeAllQuery();
		mAdapter = new CategoryActFaAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent = new Intent(CategoryActivity.this, CategorySonActivity.class);
				// Passes the fatype id under category_typeid rather than the list position.
				intent.putExtra("category_typeid", mList.get(position).getId());
				startActivity(intent);
			}
		});		
	}
	
	private void refreshMList(){
		
		// Reloads from the query that matches isConsumeType and hands the new list to the adapter,
		// so each refresh replaces the contents instead of merging.
		mList.clear();
		if(isConsumeType){
			mList = utils.fatypeConsumeAllQuery();
		}else{
			mList = utils.fatypeEarnAllQuery();
		}
		mAdapter.setMList(mList);
		mAdapter.notifyDataSetChanged();
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up entries added or edited in the screens started from
		// here.
		refreshMList();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		//返回按钮
		case R.id.actcategory_rebackbtn:
			finish();
			break;
		case R.id.actcategory_addbtn:
			Intent intent = new Intent(this, CategoryAddActivity.class);
			// The add screen is told which kind to create based on the list currently shown.
			if(isConsumeType)
				intent.putExtra("category_type", ConstantType.CATEGORY_FACONSUMETYPE_ADD);
			else
				intent.putExtra("category_type", ConstantType.CATEGORY_FAEARNTYPE_ADD);
			startActivity(intent);
			break;
		case R.id.actcategory_consumebtn:
			isConsumeType = true;
			mList.clear();
			mList = utils.fatypeConsumeAllQuery();
			mAdapter.setMList(mList);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.actcategory_earnbtn:
			isConsumeType = false;
			mList.clear();
			mList = utils.fatypeEarnAllQuery();
			mAdapter.setMList(mList);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onEditButtonClick(int position) {

		Intent intent = new Intent(this, CategoryEditActivity.class);
		// The edit screen gets the CATEGORY_FATYPE_EDIT type plus the fatype id.
		intent.putExtra("category_type", ConstantType.CATEGORY_FATYPE_EDIT); //type=3表示编辑
		intent.putExtra("category_typeid", mList.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onDeleteButtonClick(int position) {
		
		// Stays false only when neither query finds linked records, and only in that case is the
		// fatype deleted at once, without a dialog.
		boolean hasRelevanceRecode = false;
		// Both dialogs may be open at once and the first confirm refreshes mList, so they use this id.
		final long fatypeid = mList.get(position).getId();
		/*
		 * 判断该大类是否有相关的 收入或者支出 项，如果有，提示。
		 * */
		/* query relevance recode of income items */
		List<EarnTable> earn = utils.earnAllQueryFatype(mList.get(position).getId());
		// If both income and spending records exist, two dialogs open; confirming either one
		// deletes only its own kind of records before removing the sontype entries and the fatype.
		if(earn != null && earn.size() > 0){
			hasRelevanceRecode = true;
			Dialog alertDialog = new AlertDialog.Builder(this).
            setTitle("如果删除该分类，该分类的收入项也会被删除").
            setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					/* delete relevance recode */				
					int flag = utils.earnDeleteByFatype(fatypeid); 
					// Success means the delete count reached the number of records found when the
					// dialog was built. With 3 found, 3 deleted posts message 1, but 2 deleted
					// posts message 2 and leaves the fatype in place.
					if(flag >= earn.size()){//delete success
						/* continue to delete category type */
						utils.sontypeDeleteByFatype(fatypeid);
						utils.fatypeDelete(fatypeid);
						mHander.sendEmptyMessageDelayed(1, 100);
					}else{
						mHander.sendEmptyMessageDelayed(2, 100);
					}
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {}
			}).create();
          alertDialog.show();
		}
		
		/* query relevance recode of comsume items */
		List<ConsumeTable> consume = utils.consumeAllQueryFatype(mList.get(position).getId());
		if(consume != null && consume.size() > 0){
			hasRelevanceRecode = true;
			Dialog alertDialog = new AlertDialog.Builder(this).
            setTitle("如果删除该分类，该分类的支出项也会被删除").
            setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {}
			}).setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					/* delete relevance recode */				
					int flag = utils.consumeDeleteByFatype(fatypeid); 
					// Uses the same rule as the income dialog, comparing against the spending
					// records found before the dialog opened.
					if(flag >= consume.size()){//delete success
						/* continue to delete category type */
						utils.sontypeDeleteByFatype(fatypeid);
						utils.fatypeDelete(fatypeid);
						mHander.sendEmptyMessageDelayed(1, 100);
					}else{
						mHander.sendEmptyMessageDelayed(2, 100);
					}
				}
			}).create();
          alertDialog.show();
		}
		
		// mList is still the list present when the click arrived, since the refresh only runs
		// later from the delayed message.
		if(hasRelevanceRecode == false){
			/* delete sontype first*/
			utils.sontypeDeleteByFatype(mList.get(position).getId());
			/* delete fatype */				
			utils.fatypeDelete(mList.get(position).getId());	
			// sontype entries were removed before the fatype, and the refresh and toast follow
			// through the handler.
			mHander.sendEmptyMessageDelayed(1, 100);
		}
	}
}
