/*
 * Shows one row per month with the sums spent, earned, borrowed and lent, built from the
 * month-grouped cursors that DaoUtils returns. initData fills mParentList with every month on
 * creation, and initSectionData refills the same list for a date range sent back by SearchActivity
 * through onActivityResult. Each pass merges its rows into one entry per "yyyy-MM" key through
 * indexOfSameEntity. The list is then sorted newest first and ParentAdapter is told to redraw.
 * Tapping a row expands or collapses it through static fields on ParentAdapter.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.syveria.adapt.ParentAdapter;
import com.syveria.data.DaoUtils;
import com.syveria.data.SqlDataBase;
import com.syveria.util.ConstantType;
import com.syveria.util.ShowTitleEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class DetailActivity extends Activity {

	private ImageButton mRebackButton;
	private ImageButton mSearchButton;
	private ParentAdapter mParentAdapt;
	/**
	 * One entry per month key; both loaders clear and refill this same object, so the adapter
	 * built in initView keeps a valid reference.
	 */
	private ArrayList<ShowTitleEntity> mParentList;
	private SqlDataBase db;
	private DaoUtils utils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		db = new SqlDataBase(this, "earntable", null, 1);
		utils = new DaoUtils(this);
		// initData runs before initView so the adapter is created over an already filled list, and
		// init needs the buttons that initView looks up.
		initData();
		initView();
		init();
	}

	private void init(){
		// Translucent status bar is only requested on KitKat and later.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		mRebackButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		mSearchButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(DetailActivity.this,SearchActivity.class);
				// The chosen range comes back in onActivityResult under this request code.
				startActivityForResult(intent, ConstantType.REQUEST_SEARCH_ACTIVITY);
			}
		});
	}
	
	/**
	 * Linear search for the first entry whose key equals strtime; -1 means the month is not in the
	 * list yet.
	 */
	private int indexOfSameEntity(ArrayList<ShowTitleEntity> list,String strtime){
		int index = -1;
		for(int i=0;i<list.size();i++){
			if(list.get(i).strtime.equals(strtime)){
				index = i;
				break;
			}
		}
		return index;
	}
	
	private void initData() {
		//取数据
		mParentList = new ArrayList<ShowTitleEntity>();
		DateFormat df = new SimpleDateFormat("yyyy-MM");
		String strtime;
		float summoney;
		Calendar cal;
		Date date,  end;
		Cursor tmpcursor;
		int index;
		mParentList.clear();
		try{
			// read consume
			tmpcursor = utils.consumeSumGroupByMonth();
			// An empty cursor has count 0, so the loop body never runs.
			tmpcursor.moveToFirst();
			for (int i = 0; i < tmpcursor.getCount(); i++) {
				// 处理时间
				strtime = tmpcursor.getString(tmpcursor.getColumnIndex("monthtime"));
				summoney = tmpcursor.getFloat(tmpcursor.getColumnIndex("summoney"));
				// Parsing "yyyy-MM" gives the first day of the month at midnight; the next lines
				// move it to the last day at 23:59:59, e.g. 28 days for a February outside a leap
				// year, so the entry covers the whole month.
				date = df.parse(strtime);
				cal = Calendar.getInstance();
				cal.setTime(date);
				cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
				cal.set(Calendar.HOUR_OF_DAY, 23);// 小时数改为23
				cal.set(Calendar.MINUTE, 59);// 分钟改为59
				cal.set(Calendar.SECOND, 59);// 秒改为59
				end = cal.getTime();

				// The consume pass runs first on an empty list, so a match here means the cursor
				// returned the same month twice and the later sum overwrites the earlier one.
				index = indexOfSameEntity(mParentList,strtime);
				if(index<0){
					mParentList.add(new ShowTitleEntity(strtime, date, end, 0.0f, summoney,0.0f,0.0f));
				}else{
					mParentList.get(index).setConsumeSume(summoney);
				}
					
				tmpcursor.moveToNext();
			}
			tmpcursor.close();
			
			// read earn
			tmpcursor = utils.earnSumGroupByMonth();
			tmpcursor.moveToFirst();
			for (int i = 0; i < tmpcursor.getCount(); i++) {
				// 处理时间
				strtime = tmpcursor.getString(tmpcursor.getColumnIndex("monthtime"));
				summoney = tmpcursor.getFloat(tmpcursor.getColumnIndex("summoney"));
				date = df.parse(strtime);
				cal = Calendar.getInstance();
				cal.setTime(date);
				cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
				cal.set(Calendar.HOUR_OF_DAY, 23);// 小时数改为23
				cal.set(Calendar.MINUTE, 59);// 分钟改为59
				cal.set(Calendar.SECOND, 59);// 秒改为59
				end = cal.getTime();
				
				// Months already created by the consume pass get their earn sum set; months with
				// only earnings are added with consume left at 0.
				index = indexOfSameEntity(mParentList,strtime);
				if(index<0){
					mParentList.add(new ShowTitleEntity(strtime, date, end, summoney, 0.0f,0.0f,0.0f));
				}else{
					mParentList.get(index).setEarnSum(summoney);
				}
				
				tmpcursor.moveToNext();
			}
			tmpcursor.close();

			// read debt: borrowed (blswitch 0), then lent (blswitch 1)
			for (int bl = 0; bl < 2; bl++)
				readDebtSum(utils.debtSumGroupByMonth(bl), bl);
		}catch (Exception e) {
        	// Any failure, such as an unparsable month string, skips the remaining passes, but the
        	// partly filled list is still sorted and shown.
        	e.printStackTrace();
        }
		
		// Sorts newest month first; comparing the zero-padded "yyyy-MM" strings orders them like
		// dates.
		Collections.sort(mParentList, new SortByDate());

		// During onCreate the adapter does not exist yet and the ListView reads the list when the
		// adapter is set; after that this redraw is needed.
		if(mParentAdapt!=null)
			mParentAdapt.notifyDataSetChanged();
	}
	
	/**
	 * Same three passes as initData but limited to the range from begintime to overtime, then
	 * clips the first and last month to that range.
	 */
	private void initSectionData(Date begintime,Date overtime){
		//取数据
		DateFormat df = new SimpleDateFormat("yyyy-MM");
		String strtime;
		float summoney;
		Calendar cal;
		Date date,  end;
		Cursor tmpcursor;
		int index;
		mParentList.clear();
		try{
			// read consume
			tmpcursor = utils.consumeSumGroupByYearMonthSection(begintime,overtime);
			tmpcursor.moveToFirst();
			for (int i = 0; i < tmpcursor.getCount(); i++) {
				// 处理时间
				strtime = tmpcursor.getString(tmpcursor.getColumnIndex("monthtime"));
				summoney = tmpcursor.getFloat(tmpcursor.getColumnIndex("summoney"));
				date = df.parse(strtime);
				cal = Calendar.getInstance();
				cal.setTime(date);
				cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
				cal.set(Calendar.HOUR_OF_DAY, 23);// 小时数改为23
				cal.set(Calendar.MINUTE, 59);// 分钟改为59
				cal.set(Calendar.SECOND, 59);// 秒改为59
				end = cal.getTime();
				
				index = indexOfSameEntity(mParentList,strtime);
				if(index<0){
					mParentList.add(new ShowTitleEntity(strtime, date, end, 0.0f, summoney,0.0f,0.0f));
				}else{
					mParentList.get(index).setConsumeSume(summoney);
				}
					
				tmpcursor.moveToNext();
			}
			tmpcursor.close();
			
			// read earn
			tmpcursor = utils.earnSumGroupByYearMonthSection(begintime, overtime);
			tmpcursor.moveToFirst();
			for (int i = 0; i < tmpcursor.getCount(); i++) {
				// 处理时间
				strtime = tmpcursor.getString(tmpcursor.getColumnIndex("monthtime"));
				summoney = tmpcursor.getFloat(tmpcursor.getColumnIndex("summoney"));
				date = df.parse(strtime);
				cal = Calendar.getInstance();
				cal.setTime(date);
				cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
				cal.set(Calendar.HOUR_OF_DAY, 23);// 小时数改为23
				cal.set(Calendar.MINUTE, 59);// 分钟改为59
				cal.set(Calendar.SECOND, 59);// 秒改为59
				end = cal.getTime();
				
				index = indexOfSameEntity(mParentList,strtime);
				if(index<0){
					mParentList.add(new ShowTitleEntity(strtime, date, end, summoney, 0.0f,0.0f,0.0f));
				}else{
					mParentList.get(index).setEarnSum(summoney);
				}
				
				tmpcursor.moveToNext();
			}
			tmpcursor.close();

			for (int bl = 0; bl < 2; bl++)
				readDebtSum(utils.debtSumGroupByYearMonthSection(bl, begintime, overtime), bl);
		}catch (Exception e) {
        	e.printStackTrace();
        }
		
		// The sort must happen before the clipping, because it leaves the latest month at index 0
		// and the earliest at the end.
		Collections.sort(mParentList, new SortByDate());
		
		// 开头和结尾的时间做特殊处理
		if(mParentList.size()>0){
			// If the search starts mid-month, say on the 15th, the earliest month's start moves
			// from the 1st at midnight to the 15th so the row shows the searched span.
			if(mParentList.get(mParentList.size()-1).start.before(begintime))
				mParentList.get(mParentList.size()-1).start = begintime;
			// Likewise the latest month's end is cut back to overtime when the range ends before
			// that month's last second.
			if(mParentList.get(0).end.after(overtime))
				mParentList.get(0).end = overtime;
		}

		if(mParentAdapt!=null)
			mParentAdapt.notifyDataSetChanged();
	}
	
	// Sets each month's borrowed (blswitch 0) or lent sum, adding the months that have only debts.
	private void readDebtSum(Cursor tmpcursor, int blswitch) throws ParseException {
		DateFormat df = new SimpleDateFormat("yyyy-MM");
		tmpcursor.moveToFirst();
		for (int i = 0; i < tmpcursor.getCount(); i++) {
			String strtime = tmpcursor.getString(tmpcursor.getColumnIndex("monthtime"));
			float summoney = tmpcursor.getFloat(tmpcursor.getColumnIndex("summoney"));
			int index = indexOfSameEntity(mParentList,strtime);
			if(index<0){
				Date date = df.parse(strtime);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				// Adding one month and taking away one second gives the same last-day 23:59:59 end
				// as the Calendar steps in the other passes.
				cal.add(Calendar.MONTH, 1);
				cal.add(Calendar.SECOND, -1);
				// The size is taken before adding, so index points at the new entry for the setter
				// below.
				index = mParentList.size();
				mParentList.add(new ShowTitleEntity(strtime, date, cal.getTime(), 0.0f, 0.0f, 0.0f, 0.0f));
			}
			// Any blswitch other than ConstantType.DEBT_BORROW is stored as a lent sum.
			if(blswitch==ConstantType.DEBT_BORROW)
				mParentList.get(index).setBorrowsum(summoney);
			else
				mParentList.get(index).setLendSum(summoney);
			tmpcursor.moveToNext();
		}
		// This method closes the cursor it is given, so callers must not use it afterwards.
		tmpcursor.close();
	}

	private void initView(){
		mRebackButton = (ImageButton)findViewById(R.id.actdetail_rebackbtn);
		mSearchButton = (ImageButton)findViewById(R.id.actdetail_researchbtn);
		ListView listView = (ListView)findViewById(R.id.actdetail_mainlist);
		// The adapter reads mParentList directly, which is why the loaders mutate it instead of
		// replacing it.
		mParentAdapt = new ParentAdapter(this, mParentList);
		listView.setAdapter(mParentAdapt);
		listView.setOnItemClickListener(new AdaptItemClick());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case ConstantType.REQUEST_SEARCH_ACTIVITY:
			if (resultCode == ConstantType.RESULT_SEARCH_ACTIVITY_SUCCESS) {
				// Both extras are parsed with seconds precision; if either fails to parse, the
				// error is logged and the current list stays as it was.
				String strstart = data.getStringExtra("start_date");
				String strend = data.getStringExtra("end_date");
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					Date start = df.parse(strstart);
					Date end = df.parse(strend);
					initSectionData(start,end);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	// 内部类
	private class AdaptItemClick implements AdapterView.OnItemClickListener{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Tapping the row that is already expanded collapses it; tapping any other row expands
			// that row instead.
			if(ParentAdapter.mParentItem == position && ParentAdapter.mbShowChild)
				ParentAdapter.mbShowChild = false;
			else
				ParentAdapter.mbShowChild = true;
			// These fields are static, so the selection is shared by every ParentAdapter instance
			// and survives list reloads.
			ParentAdapter.mParentItem = position;
			mParentAdapt.notifyDataSetChanged();
		}
	}

	class SortByDate implements Comparator {
		public int compare(Object o1, Object o2) {
			ShowTitleEntity item1 = (ShowTitleEntity) o1;
			ShowTitleEntity item2 = (ShowTitleEntity) o2;
			// Reversed string order puts later months first, and equal keys return 1 rather than
			// 0.
			if (item1.strtime.compareTo(item2.strtime) > 0)
				return -1;
			else
				return 1;
		}
	}
}
