/*
 * Lists the sub-categories of one parent category and lets the user add, edit or delete them. The
 * parent id comes from the Intent. init queries that parent's sub-categories into mList and binds
 * them through CategoryActSonAdapter, which calls onEditButtonClick and onDeleteButtonClick with a
 * list position. Add and edit open other screens, and onResume re-queries the list so their
 * changes show on return. A delete first removes the sub-category's consume or earn records,
 * picking which kind from the parent's ecswitch. It then deletes the sub-category and reports
 * through mHander, which refreshes the list.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.syveria.adapt.CategoryActSonAdapter;
import com.syveria.adapt.CategoryAdapterInterface;
import com.syveria.bean.ConsumeTable;
import com.syveria.bean.EarnTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.util.ConstantType;
import com.syveria.util.EdLog;

import java.util.List;

public class CategorySonActivity extends Activity implements
		OnClickListener, CategoryAdapterInterface {

	private DaoUtils utils = null;
	private ListView mListView;
	/**
	 * Rows shown by the adapter. Positions from the adapter callbacks index into this list, so a
	 * new list must also be handed to the adapter.
	 */
	private List<SontypeTable> mList = null;
	/**
	 * Parent category id from the Intent, -1 when absent.
	 */
	private long fatypeid = -1;
	private CategoryActSonAdapter mAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_son);
		fatypeid = getIntent().getLongExtra("category_typeid", -1);
		utils = new DaoUtils(this);
		findViewId();
		init();
	}

	private void findViewId() {
		mListView = (ListView) findViewById(R.id.actcategory_son_listview);
		findViewById(R.id.actcategory_son_rebackbtn).setOnClickListener(this);
		findViewById(R.id.actcategory_son_addbtn).setOnClickListener(this);
	}
	
	private void init(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Only a positive id builds the list and adapter; otherwise the screen stays empty and
		// mList stays null.
		if(fatypeid > 0) {
			mList = utils.sontypeFaIdQuery(fatypeid);
			mAdapter = new CategoryActSonAdapter(this, mList);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Row taps only log. Edits and deletes arrive through the adapter's own
					// buttons.
					EdLog.info("CategorySonActivity onIntemClick");
				}
			});
		}
	}
	/**
	 * Without a positive id init built no list or adapter, so there is nothing to refresh.
	 */
	private void refreshMList() {
		if(mList == null) {
			return;
		}
		// Clears the old list, which the adapter still holds, before the new query result replaces
		// it.
		mList.clear();
		mList = utils.sontypeFaIdQuery(fatypeid);
		// The adapter must receive the new list object, because mList now points to a different
		// list from the one the adapter was built with.
		mAdapter.setMList(mList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs right after onCreate and again on return from the add or edit screen, so the list
		// reflects their changes.
		refreshMList();
	}




	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.actcategory_son_rebackbtn:
			finish();
			break;
		case R.id.actcategory_son_addbtn:
			if(fatypeid >= 0) {
				Intent intent = new Intent(this, CategoryAddActivity.class);
				// 4: add a sub-category under fatypeid
				intent.putExtra("category_type", ConstantType.CATEGORY_SONTYPE_ADD);
				intent.putExtra("category_typeid", fatypeid);
				startActivity(intent);
			}
			break;
		}
	}

	
	// 1: delete succeeded, 2: delete failed
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 1:
				refreshMList();
				Toast.makeText(CategorySonActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(CategorySonActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onEditButtonClick(int position) {
		Intent intent = new Intent(this, CategoryEditActivity.class);
		// 5: edit a sub-category
		intent.putExtra("category_type", ConstantType.CATEGORY_SONTYPE_EDIT);
		// Passes the row's own id, which the edit screen uses to load that sub-category.
		intent.putExtra("category_typeid", mList.get(position).getId());
		startActivity(intent);
	}

	@Override
	public void onDeleteButtonClick(int position) {
		// The parent's ecswitch decides whether consume or earn records belong to this
		// sub-category.
		int ecswich = mList.get(position).getFatypeTable().getEcswitch();
		if(ecswich == ConstantType.ECSWITCH_CONSUME_TYPE) {
			// Records linked to this sub-category. If any exist, the user must confirm before they
			// and the sub-category are removed.
			final List<ConsumeTable> consume = utils.consumeAllQuerySontype(mList.get(position).getId());
			if(consume != null && consume.size() > 0) {
				Dialog alertDialog = new AlertDialog.Builder(this).
		                setTitle("如果删除该分类，该分类的支出项也会被删除").
		                setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                    	int flag = utils.consumeDeleteBySontype(mList.get(position).getId());
		                        // For example, with 3 linked records found before the dialog, a
		                        // delete count of 3 or more also deletes the sub-category and
		                        // sends message 1. A count of 2 keeps the sub-category and sends
		                        // message 2.
		                        if(flag >= consume.size()) {
		                        	utils.sontypeDelete(mList.get(position).getId());
		                        	// Sent with a 100 ms delay through the handler, which
		                        	// refreshes the list and shows the result.
		                        	mHander.sendEmptyMessageDelayed(1, 100);
		                        } else {
		                        	mHander.sendEmptyMessageDelayed(2, 100);
		                        }
		                    }  
		                }).  
		                
		                setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {  
		                    	
		                    }  
		                }).  
		                create();  
				alertDialog.show();
			} else {
				// There are no linked records, so the sub-category is deleted at once without
				// asking.
				utils.sontypeDelete(mList.get(position).getId());
				mHander.sendEmptyMessageDelayed(1, 100);
			}
		}
		else if(ecswich == ConstantType.ECSWITCH_EARN_TYPE) {
			// Earn records for this sub-category, handled by the same confirm-then-delete steps as
			// the consume branch.
			final List<EarnTable> earn = utils.earnAllQuerySontype(mList.get(position).getId());
			if(earn != null && earn.size() > 0) {
				Dialog alertDialog = new AlertDialog.Builder(this).
		                setTitle("如果删除该分类，该分类的收入项也会被删除").
		                setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                    	int flag = utils.earnDeleteBySontype(mList.get(position).getId());
		                    	// The sub-category goes only if at least as many earn records were
		                    	// deleted as were found before the dialog.
		                    	if(flag >= earn.size()){
		                    		utils.sontypeDelete(mList.get(position).getId());
		                    		mHander.sendEmptyMessageDelayed(1, 100);	
		                    	}else {
		                    		mHander.sendEmptyMessageDelayed(2, 100);
		                    	}
		                    }  
		                }).  
		                setNegativeButton("取消", new DialogInterface.OnClickListener() {  
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {  
		                    	
		                    }  
		                }).  
		                create();  
				alertDialog.show();
			}else {
				// No linked earn records, so the sub-category is deleted directly and the list is
				// refreshed through the handler.
				utils.sontypeDelete(mList.get(position).getId());
				mHander.sendEmptyMessageDelayed(1, 100);
			}
		}
	}
	

}
