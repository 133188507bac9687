/*
 * Shows the ledger records behind one chart entry as a list grouped by day, and starts an edit
 * screen for a tapped record. onCreate reads an ActGraphBundle from the launching intent and
 * builds a DaoUtils, then init calls disposeIntent. disposeIntent picks a query from the bundle's
 * graphcharttype, turns each earn or consume row into a ShowItemEntity in mList, sorts the list
 * newest first and marks the first record of each day with a header text. mList then backs a
 * GraphActListAdapter, and tapping a row sends that record's idnum to the edit activity that
 * matches its note type.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syveria.adapt.GraphActListAdapter;
import com.syveria.bean.ConsumeTable;
import com.syveria.bean.EarnTable;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.util.ActGraphBundle;
import com.syveria.util.ConstantType;
import com.syveria.util.EdLog;
import com.syveria.util.ShowItemEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GraphListActivity extends Activity {
	
	/* List view */
	private ListView mListView = null;
	/* Reback button */
	private ImageButton mRebackButton = null;
	/* The title text */
	private TextView mTitleText = null;
	/* The list data */
	private ArrayList<ShowItemEntity> mList = new ArrayList<ShowItemEntity>();
	/* The adapter */
	private GraphActListAdapter mAdapter = null;
	/* Received bundle */
	private ActGraphBundle pack = null;
	
	/**
	 * Created in onCreate before init runs, because disposeIntent queries the database through it.
	 */
	private DaoUtils utils = null; //db工具
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_graph_list);
		// The bundle is looked up under the key actgraph_bundle_type. If the intent carries no
		// such extra, pack stays null and the list is shown empty.
		Intent intent = getIntent();
		if (intent != null) {
			pack = (ActGraphBundle)intent.getSerializableExtra("actgraph_bundle_type");
		}
	    utils = new DaoUtils(this);
	    
		// Views must be found before init, since init sets the title, adapter and listeners on
		// them.
		findViewId();
		init();
	}
	/* Get week day string */
	private String getWeekDayStr(int weekday) {
		// Maps a Calendar.DAY_OF_WEEK value to its Chinese weekday label. Any value outside SUNDAY
		// to SATURDAY falls back to the Monday label.
		String weekdaystr = null;
		switch (weekday) {
		case Calendar.MONDAY:
			weekdaystr = "星期一";
			break;
		case Calendar.TUESDAY:
			weekdaystr = "星期二";
			break;
		case Calendar.WEDNESDAY:
			weekdaystr = "星期三";
			break;
		case Calendar.THURSDAY:
			weekdaystr = "星期四";
			break;
		case Calendar.FRIDAY:
			weekdaystr = "星期五";
			break;
		case Calendar.SATURDAY:
			weekdaystr = "星期六";
			break;
		case Calendar.SUNDAY:
			weekdaystr = "星期天";
			break;
		default:
			weekdaystr = "星期一";
			break;
		}
		return weekdaystr;
	}
	private void findViewId() {
		mTitleText = (TextView)findViewById(R.id.actgraphlist_titletext);
		mRebackButton = (ImageButton)findViewById(R.id.actgraphlist_rebackbtn);
		mListView = (ListView)findViewById(R.id.actgraphlist_listview);
	}
	/**
	 * Orders records newest first; records with the same time compare equal.
	 */
	class SortByDate implements Comparator {
		/**
		 * The casts are unchecked because the Comparator is raw; every element that disposeIntent
		 * puts in mList is a ShowItemEntity. Comparing p2 to p1 gives descending order, so a
		 * record from the 5th sorts ahead of one from the 3rd.
		 */
		public int compare(Object o1, Object o2) {
			ShowItemEntity p1 = (ShowItemEntity) o1;
			ShowItemEntity p2 = (ShowItemEntity) o2;
			return p2.starttime.compareTo(p1.starttime);
		}
	}
	//process the data by bundle
	private void disposeIntent() {
		// graphcharttype % 1000 / 100 picks the hundreds digit, which decides whether categoryid
		// is looked up as a FatypeTable or a SontypeTable. For 1234 this gives 234 / 100 = 2. A
		// digit that matches neither constant leaves the title text unchanged.
		if ((pack.graphcharttype % 1000 / 100) == ConstantType.TENDENCE_FATYPE) {
			FatypeTable fatype = utils.fatypeQueryId(pack.categoryid);
			mTitleText.setText(fatype.getName());
		} else if ((pack.graphcharttype % 1000 / 100) == ConstantType.TENDENCE_SONTYPE) {
			SontypeTable sontype = utils.sontypeQueryId(pack.categoryid);
			mTitleText.setText(sontype.getName());
		}
		
		// Each case clears mList before filling it, so the list holds only the rows of the one
		// query chosen. An unmatched type falls to default and leaves mList empty, because
		// disposeIntent runs only once, from init.
		switch(pack.graphcharttype) 
		{
		case ConstantType.TENDENCE_EARNSUMCAT_CMD: //大类 全过程 收入
			{
				mList.clear();
				List<EarnTable> earnlist = utils.earnAllQueryFatype(pack.categoryid);  //从数据库中取出数据
				for (EarnTable tmp : earnlist) {
					// Null category, child-category or member links become empty strings instead
					// of being dereferenced. The same mapping repeats in every case, with
					// getRectime as the entry time for earnings and getConsumetime for spending.
					ShowItemEntity item = new ShowItemEntity(ConstantType.EARN_TYPE, //收入
							tmp.getId(), //每条条目的序号
							tmp.getMoney(), //收入金额
							(tmp.getFatypeTable() != null)?tmp.getFatypeTable().getName():"", //大类收入名
							(tmp.getSontypeTable() != null)?tmp.getSontypeTable().getName():"", //小类收入名
							tmp.getRectime(), //收入记录时间
							tmp.getDescription(), //收入描述
							(tmp.getMemberTable() != null)?tmp.getMemberTable().getName():"", //成员
							tmp.getLongitude(), //经度
							tmp.getLatitude(), //纬度
							tmp.getImage()); //图片id
					mList.add(item); //加入到ShowItemEntity链表中
				}
			}
			break;
		case ConstantType.TENDENCE_EARNCURMONTH_SUMCAT_CMD: //大类 时间段 收入
		case ConstantType.TENDENCE_EARNSECTION_SUMCAT_CMD: //大类 时间段 收入
			{
				mList.clear();
				// The window starts at pack.curdate and ends one calendar month later.
				// Calendar.add clamps the day, so a start on 31 January ends on the last day of
				// February. The current-month and section types share this one-month span.
				Calendar tmpcal = Calendar.getInstance();
				tmpcal.setTime(pack.curdate);
				tmpcal.add(Calendar.MONTH, 1);
				List<EarnTable> earnlist = utils.earnSectionQueryFatype(pack.categoryid, pack.curdate, tmpcal.getTime());
				for (EarnTable tmp : earnlist) {
					ShowItemEntity item = new ShowItemEntity(ConstantType.EARN_TYPE,
							tmp.getId(),
							tmp.getMoney(),
							(tmp.getFatypeTable() != null)?tmp.getFatypeTable().getName():"",
							(tmp.getSontypeTable() != null)?tmp.getSontypeTable().getName():"",
							tmp.getRectime(),
							tmp.getDescription(),
							(tmp.getMemberTable() != null)?tmp.getMemberTable().getName():"",
							tmp.getLongitude(),
							tmp.getLatitude(),
							tmp.getImage());
					mList.add(item);
				}
			}
			break;
		case ConstantType.TENDENCE_EARNDETAILCAT_CMD: //小类 全过程 收入
			{
				mList.clear();
				List<EarnTable> earnlist = utils.earnAllQuerySontype(pack.categoryid);
				for (EarnTable tmp : earnlist) {
					ShowItemEntity item = new ShowItemEntity(ConstantType.EARN_TYPE,
							tmp.getId(),
							tmp.getMoney(),
							(tmp.getFatypeTable() != null)?tmp.getFatypeTable().getName():"",
							(tmp.getSontypeTable() != null)?tmp.getSontypeTable().getName():"",
							tmp.getRectime(),
							tmp.getDescription(),
							(tmp.getMemberTable() != null)?tmp.getMemberTable().getName():"",
							tmp.getLongitude(),
							tmp.getLatitude(),
							tmp.getImage());
					mList.add(item);
				}
			}
			break;
		case ConstantType.TENDENCE_EARNCURMONTH_DETAILCAT_CMD: //小类 时间段 收入
		case ConstantType.TENDENCE_EARNSECTION_DETAILCAT_CMD: //小类 时间段 收入
			{
				mList.clear();
				Calendar tmpcal = Calendar.getInstance();
				tmpcal.setTime(pack.curdate);
				tmpcal.add(Calendar.MONTH, 1);
				List<EarnTable> earnlist = utils.earnSectionQuerySontype(pack.categoryid, pack.curdate, tmpcal.getTime());
				for (EarnTable tmp : earnlist) {
					ShowItemEntity item = new ShowItemEntity(ConstantType.EARN_TYPE,
							tmp.getId(),
							tmp.getMoney(),
							(tmp.getFatypeTable() != null)?tmp.getFatypeTable().getName():"",
							(tmp.getSontypeTable() != null)?tmp.getSontypeTable().getName():"",
							tmp.getRectime(),
							tmp.getDescription(),
							(tmp.getMemberTable() != null)?tmp.getMemberTable().getName():"",
							tmp.getLongitude(),
							tmp.getLatitude(),
							tmp.getImage());
					mList.add(item);
				}
			}
			break;
		case ConstantType.TENDENCE_CONSUMESUMCAT_CMD: //大类 全过程 支出
			{
				mList.clear();
				List<ConsumeTable> consumelist = utils.consumeAllQueryFatype(pack.categoryid);
				for (ConsumeTable tmp : consumelist) {
					// Spending rows are tagged CONSUME_TYPE, which the item click handler later
					// uses to start ConsumeEditActivity instead of EarnEditActivity.
					ShowItemEntity item = new ShowItemEntity(ConstantType.CONSUME_TYPE,
							tmp.getId(),
							tmp.getMoney(),
							(tmp.getFatypeTable() != null)?tmp.getFatypeTable().getName():"",
							(tmp.getSontypeTable() != null)?tmp.getSontypeTable().getName():"",
							tmp.getConsumetime(),
							tmp.getDescription(),
							(tmp.getMemberTable() != null)?tmp.getMemberTable().getName():"",
							tmp.getLongitude(),
							tmp.getLatitude(),
							tmp.getImage());
					mList.add(item);
				}
			}
			break;
		case ConstantType.TENDENCE_CONSUMECURMONTH_SUMCAT_CMD: //大类 时间段 支出
		case ConstantType.TENDENCE_CONSUMESECTION_SUMCAT_CMD: //大类 时间段 支出
			{
				EdLog.info("大类月支出");
				mList.clear();
				Calendar tmpcal = Calendar.getInstance();
				tmpcal.setTime(pack.curdate);
				tmpcal.add(Calendar.MONTH, 1);
				EdLog.info("****" + pack.curdate.toString());
				EdLog.info("***" + tmpcal.getTime().toString());
				if (utils == null) {
					EdLog.info("utils is null");
				} else {
					EdLog.info("utils is not null");
				}
				List<ConsumeTable> consumelist = utils.consumeSectionQueryFatype(pack.categoryid, pack.curdate, tmpcal.getTime());
				for (ConsumeTable tmp : consumelist) {
					EdLog.info("add one");
					ShowItemEntity item = new ShowItemEntity(ConstantType.CONSUME_TYPE,
							tmp.getId(),
							tmp.getMoney(),
							(tmp.getFatypeTable() != null)?tmp.getFatypeTable().getName():"",
							(tmp.getSontypeTable() != null)?tmp.getSontypeTable().getName():"",
							tmp.getConsumetime(),
							tmp.getDescription(),
							(tmp.getMemberTable() != null)?tmp.getMemberTable().getName():"",
							tmp.getLongitude(),
							tmp.getLatitude(),
							tmp.getImage());
					mList.add(item);
				}
			}
			break;
		case ConstantType.TENDENCE_CONSUMEDETAILCAT_CMD: //小类 全过程 支出
			{
				mList.clear();
				List<ConsumeTable> consumelist = utils.consumeAllQuerySontype(pack.categoryid);
				for (ConsumeTable tmp : consumelist) {
					ShowItemEntity item = new ShowItemEntity(ConstantType.CONSUME_TYPE,
							tmp.getId(),
							tmp.getMoney(),
							(tmp.getFatypeTable() != null)?tmp.getFatypeTable().getName():"",
							(tmp.getSontypeTable() != null)?tmp.getSontypeTable().getName():"",
							tmp.getConsumetime(),
							tmp.getDescription(),
							(tmp.getMemberTable() != null)?tmp.getMemberTable().getName():"",
							tmp.getLongitude(),
							tmp.getLatitude(),
							tmp.getImage());
					mList.add(item);
				}
			}
			break;
		case ConstantType.TENDENCE_CONSUMECURMONTH_DETAILCAT_CMD: //小类 时间段 支出
		case ConstantType.TENDENCE_CONSUMESECTION_DETAILCAT_CMD: //小类 时间段 支出
			{
				mList.clear();
				Calendar tmpcal = Calendar.getInstance();
				tmpcal.setTime(pack.curdate);
				tmpcal.add(Calendar.MONTH, 1);
				List<ConsumeTable> consumelist = utils.consumeSectionQuerySontype(pack.categoryid, pack.curdate, tmpcal.getTime());
				for (ConsumeTable tmp : consumelist) {
					ShowItemEntity item = new ShowItemEntity(ConstantType.CONSUME_TYPE,
							tmp.getId(),
							tmp.getMoney(),
							(tmp.getFatypeTable() != null)?tmp.getFatypeTable().getName():"",
							(tmp.getSontypeTable() != null)?tmp.getSontypeTable().getName():"",
							tmp.getConsumetime(),
							tmp.getDescription(),
							(tmp.getMemberTable() != null)?tmp.getMemberTable().getName():"",
							tmp.getLongitude(),
							tmp.getLatitude(),
							tmp.getImage());
					mList.add(item);
				}
			}
			break;
		default:
			break;
		}
		// Sorting must come before the header pass below, because a header is set only where a
		// record's day differs from the day of the record just before it.
		Collections.sort(mList, new SortByDate());
		// % 100 / 10 picks the tens digit; for 1234 that is 34 / 10 = 3. In this branch the
		// headers carry the full yyyy-MM-dd date, so equal day numbers from different months stay
		// apart.
		if ((pack.graphcharttype % 100 / 10) == ConstantType.TENDENCE_ALLDATE_TYPE) { //1是全过程，显示精确到每日
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String strtime = "";
			for (ShowItemEntity tmp : mList) {
				// strtime starts empty, so the first record always gets a header, and later
				// records get one only when their formatted date changes. Three records on the
				// 5th, the 5th and the 4th of one month mark the first and the third.
				if (!strtime.equals(df.format(tmp.starttime))) {
					strtime = df.format(tmp.starttime);
					tmp.setIsShowDayText(true);
					tmp.setDayTextStr(strtime); //显示具体日期
				}
			}
		} else { //时间段，月过程，显示日期和星期
			// day starts at 0, which DAY_OF_MONTH never returns, so the first record always gets a
			// header. Only the day of month is compared, so records on the 20th, 20th and 18th
			// mark the first and third, each labelled as "20日 " followed by the weekday name from
			// getWeekDayStr.
			int day = 0;
			Calendar cal = Calendar.getInstance();
			for (ShowItemEntity tmp : mList) {
				EdLog.info("" + tmp.money);
				cal.setTime(tmp.starttime);
				if (cal.get(Calendar.DAY_OF_MONTH) != day) {
					tmp.setIsShowDayText(true);
					day = cal.get(Calendar.DAY_OF_MONTH);
					tmp.setDayTextStr(day + "日 " + getWeekDayStr(cal.get(Calendar.DAY_OF_WEEK)));
				}
			}
		}
			
	}
	private void initListData() {

	}

	private void init() {
		// FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Without a bundle nothing is queried, and the adapter is built over the still-empty
		// mList.
		if (pack != null) {
			disposeIntent();
			initListData();
		}
		
		// The adapter is created only after disposeIntent has filled and sorted mList, so the
		// first layout already shows the grouped records.
		mAdapter = new GraphActListAdapter(GraphListActivity.this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position is looked up in mList directly, so rows must appear in mList's order.
				// Only idnum is passed on, under item_entity; the record type is conveyed by which
				// activity class is started. A note type other than the three matched starts
				// nothing.
				int tmptype = mList.get(position).notetype;
				Bundle bundle = new Bundle();
				bundle.putSerializable("item_entity", mList.get(position).idnum);
				if (tmptype == ConstantType.EARN_TYPE) {
					Intent intent = new Intent(GraphListActivity.this, EarnEditActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (tmptype == ConstantType.CONSUME_TYPE){
					Intent intent = new Intent(GraphListActivity.this, ConsumeEditActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if (tmptype == ConstantType.DEBT_TYPE){		
					Intent intent = new Intent(GraphListActivity.this, DebtEditActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
        });
		
        mRebackButton.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View arg0) {
				finish();
			}
        });
	}
}
