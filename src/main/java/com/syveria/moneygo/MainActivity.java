/*
 * Runs the app's main screen: it fills the category and member tables with defaults when they are
 * empty, lists today's income, spending and debt records, shows month, total and week sums on a
 * three-page pager, and opens a left sliding menu for backup, restore, CSV export, categories and
 * login. onCreate builds the DaoUtils helper, looks up the views, then init seeds data, loads
 * today's records, builds the menu, the pager and the list, and wires the buttons. The record list
 * mList is shared with the list adapter, and the pager's sum TextViews are set only in
 * initViewPage, so refreshViewPage depends on that having run. onResume reloads the sums and
 * today's list each time the screen comes back, so edits made on other screens show up.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syveria.adapt.MainActListAdapter;
import com.syveria.bean.ConsumeTable;
import com.syveria.bean.DebtTable;
import com.syveria.bean.EarnTable;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.MemberTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.data.DatabaseTool;
import com.syveria.data.SqlDataBase;
import com.syveria.util.ConstantType;
import com.syveria.util.EdLog;
import com.syveria.util.ShowItemEntity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.SystemBarTintManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

    private SlidingMenu mSlideMenu = null;				//SlidingMenu
    private ImageButton mImageButton;					//左上角用户按钮
    private ImageButton mAccountButton; 				//进入账本按钮
    private ImageButton mDetailButton;					//进入明细按钮
    private ImageButton mTendencyButton;				//进入动态按钮
    private ImageButton mFriendButton;					//进入朋友按钮
    private Button mTakeNoteButton;                     //记一笔按钮
    private SqlDataBase db;

    private ListView mMainListView;                     //主界面list
    private ImageView mListViewImage;                   //默认list
    /**
     * Handed to MainActListAdapter by reference, so initCurDayData refills this same list in place
     * and then notifies the adapter, rather than replacing it.
     */
    private ArrayList<ShowItemEntity> mList = new ArrayList<ShowItemEntity>();
    /**
     * Stays null until initListView runs, which comes after the first initCurDayData call in init.
     */
    private MainActListAdapter mAdapter = null;         //主界面list adapter

    private ViewPager viewPager;						//月、总计、周结余的viewpage
    private ViewGroup viewGroup;
    private ImageView imageView;
    /**
     * One indicator dot per pager page; the index matches the page position used by
     * onPageSelected.
     */
    private ImageView[] imageViews;
    /**
     * Filled in initViewPage with the month, total and week pages, in that order; GuidePageAdapter
     * reads pages from it by position.
     */
    private ArrayList<View> pageViews;

    //slidemenu
    private Button mSaveDBButton;
    private Button mRecoverDBButton;
    private Button mSaveCSVButton;      //导出为CSV文件
    private Button mCategoryButton;     //记账分类设置按钮
    private Button mLoginButton;        //登录界面
    private ImageView mLoginImage;


    //viewpage
    TextView monthEarnPageView;
    TextView monthConsumePageView;
    TextView totalEarnPageView;
    TextView totalConsumePageView;
    TextView weekEarnPageView;
    TextView weekConsumePageView;

    /**
     * Every query and insert in this class goes through this helper.
     */
    private DaoUtils utils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be created before init, because initDefaultData and initCurDayData query through it
        // straight away.
        utils = new DaoUtils(this);

        findViewId();
        init();
    }

    @Override
    protected void onResume(){
        super.onResume();

        // On first launch this runs after onCreate, so the sums and today's list are computed a
        // second time; on return from an edit or note screen it picks up the changed records.
        refreshViewPage();
        initCurDayData();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }


   /**
    * Seeds the default categories only when the parent type table is empty. Each parent is
    * inserted with a null id, then read back by name so that its generated id can become the
    * father id of its children. The second FatypeTable argument is 1 for the first five groups and
    * 0 for the last two. The fifth argument counts from 1 again within each of those two sets (1
    * to 5, then 1 to 2). The fifth SontypeTable argument counts from 1 within each parent.
    */
   private void initDefaultData(){
       List<FatypeTable> falist = utils.fatypeAllQuery();
       // Child types are seeded only in this same pass; if parent rows already exist, nothing here
       // is inserted, even when the child table is empty.
       if(falist.size() < 1){
           utils.fatypeInsert(new FatypeTable(null,1,"日常开支",1,1,0));
           // The id is not known until the row is stored, so the parent is fetched again by its
           // name.
           FatypeTable fa = utils.fatypeQueryName("日常开支");
           utils.sontypeInsert(new SontypeTable(null,"三餐",fa.getId(),1,1,0));
           utils.sontypeInsert(new SontypeTable(null,"零食",fa.getId(),1,2,0));
           utils.sontypeInsert(new SontypeTable(null,"衣服",fa.getId(),1,3,0));
           utils.sontypeInsert(new SontypeTable(null,"家居物业",fa.getId(),1,4,0));

           utils.fatypeInsert(new FatypeTable(null,1,"休闲娱乐",1,2,0));
           fa = utils.fatypeQueryName("休闲娱乐");
           utils.sontypeInsert(new SontypeTable(null,"运动健身",fa.getId(),1,1,0));
           utils.sontypeInsert(new SontypeTable(null,"腐败聚餐",fa.getId(),1,2,0));
           utils.sontypeInsert(new SontypeTable(null,"宠物宝贝",fa.getId(),1,3,0));
           utils.sontypeInsert(new SontypeTable(null,"旅游度假",fa.getId(),1,4,0));

           utils.fatypeInsert(new FatypeTable(null,1,"人情往来",1,3,0));
           fa = utils.fatypeQueryName("人情往来");
           utils.sontypeInsert(new SontypeTable(null,"送礼请客",fa.getId(),1,1,0));
           utils.sontypeInsert(new SontypeTable(null,"孝敬家长",fa.getId(),1,2,0));
           utils.sontypeInsert(new SontypeTable(null,"还人财务",fa.getId(),1,3,0));
           utils.sontypeInsert(new SontypeTable(null,"慈善捐助",fa.getId(),1,4,0));

           utils.fatypeInsert(new FatypeTable(null,1,"学习进修",1,4,0));
           fa = utils.fatypeQueryName("学习进修");
           utils.sontypeInsert(new SontypeTable(null,"书报杂志",fa.getId(),1,1,0));
           utils.sontypeInsert(new SontypeTable(null,"培训进修",fa.getId(),1,2,0));
           utils.sontypeInsert(new SontypeTable(null,"学习设备",fa.getId(),1,3,0));

           utils.fatypeInsert(new FatypeTable(null,1,"其他杂项",1,5,0));
           fa = utils.fatypeQueryName("其他杂项");
           utils.sontypeInsert(new SontypeTable(null,"天灾人祸",fa.getId(),1,1,0));
           utils.sontypeInsert(new SontypeTable(null,"意外丢失",fa.getId(),1,2,0));

           utils.fatypeInsert(new FatypeTable(null,0,"职业收入",1,1,0));
           fa = utils.fatypeQueryName("职业收入");
           utils.sontypeInsert(new SontypeTable(null,"工资收入",fa.getId(),1,1,0));
           utils.sontypeInsert(new SontypeTable(null,"奖金收入",fa.getId(),1,2,0));
           utils.sontypeInsert(new SontypeTable(null,"投资收入",fa.getId(),1,3,0));
           utils.sontypeInsert(new SontypeTable(null,"兼职收入",fa.getId(),1,4,0));

           utils.fatypeInsert(new FatypeTable(null,0,"其他收入",1,2,0));
           fa = utils.fatypeQueryName("其他收入");
           utils.sontypeInsert(new SontypeTable(null,"礼金收入",fa.getId(),1,1,0));
           utils.sontypeInsert(new SontypeTable(null,"中奖收入",fa.getId(),1,2,0));
           utils.sontypeInsert(new SontypeTable(null,"意外来钱",fa.getId(),1,3,0));
           utils.sontypeInsert(new SontypeTable(null,"经营所得",fa.getId(),1,4,0));
       }

       // The third argument counts up from 1 and sets the order the members are listed in.
       List<MemberTable> memlist = utils.memberAllQuery();
       // Checked separately from the category tables, so a database that has categories but no
       // members still gets the four default members.
       if( memlist.size() < 1){
           utils.memberInsert(new MemberTable(null,"所有人",1,0));
           utils.memberInsert(new MemberTable(null,"自己",2,0));
           utils.memberInsert(new MemberTable(null,"父母",3,0));
           utils.memberInsert(new MemberTable(null,"妻子",4,0));
       }
   }

    //加载当天数据
    private void initCurDayData(){
        // Runs from init and from every onResume, so the list is emptied first; without it, each
        // resume would append today's records again. Records are appended in kind order (income,
        // then spending, then debt), not in time order.
        mList.clear();
       List<EarnTable> earnlist = utils.earnCurDayQuery();
       for(EarnTable tmp : earnlist){
           // A missing related category or member row is shown as an empty string rather than
           // failing on a null lookup.
           mList.add(new ShowItemEntity(
                   ConstantType.EARN_TYPE,tmp.getId(),tmp.getMoney(),
                   (tmp.getFatypeTable() != null) ? tmp.getFatypeTable().getName() : "",
                   (tmp.getSontypeTable() != null) ? tmp.getSontypeTable().getName() : "",
                   tmp.getRectime(),tmp.getDescription(),
                   (tmp.getMemberTable() != null) ? tmp.getMemberTable().getName() : "",
                   tmp.getLongitude(),tmp.getLatitude(),tmp.getImage()));
       }

       List<ConsumeTable> consumelist = utils.consumeCurDayQuery();
       for(ConsumeTable tmp : consumelist){
           mList.add(new ShowItemEntity(
                   ConstantType.CONSUME_TYPE,tmp.getId(),tmp.getMoney(),
                   (tmp.getFatypeTable() != null) ? tmp.getFatypeTable().getName() : "",
                   (tmp.getSontypeTable() != null) ? tmp.getSontypeTable().getName() : "",
                   tmp.getConsumetime(),tmp.getDescription(),
                   (tmp.getMemberTable() != null) ? tmp.getMemberTable().getName() : "",
                   tmp.getLongitude(),tmp.getLatitude(),tmp.getImage()));
       }

       List<DebtTable> debtlist = utils.debtCurDayQuery();
       for(DebtTable tmp : debtlist){
           // Debt rows use the other constructor: the debt name goes to strname, blswitch to
           // blswitch and the deadline to endtime, so the adapter reads type-3 entries differently.
           mList.add(new ShowItemEntity(
                   ConstantType.DEBT_TYPE,tmp.getId(),tmp.getMoney(),tmp.getName(), tmp.getBlswitch(),
                   tmp.getCreatetime(),tmp.getDeadtime(),tmp.getDescription(),"",
                   tmp.getLongitude(),tmp.getLatitude(),tmp.getImage()));
       }
        // On the call from init the adapter does not exist yet, because initListView runs later.
        // Later calls notify it so the ListView redraws from the refilled shared list.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }

        // An empty day hides the list and shows the placeholder image instead.
        if(mList.size() > 0) {
            mMainListView.setVisibility(View.VISIBLE);
            mListViewImage.setVisibility(View.GONE);
        }else{
            mMainListView.setVisibility(View.GONE);
            mListViewImage.setVisibility(View.VISIBLE);
        }

    }

    private void initListView(){
        // The adapter is given mList itself, which lets later refills reach the ListView through
        // notifyDataSetChanged.
        mAdapter = new MainActListAdapter(this,mList);
        mMainListView.setAdapter(mAdapter);

        if(mList.size() > 0){
            mMainListView.setVisibility(View.VISIBLE);
            mListViewImage.setVisibility(View.GONE);
        }else{
            mMainListView.setVisibility(View.GONE);
            mListViewImage.setVisibility(View.VISIBLE);
        }

        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click position indexes mList directly, so the adapter's rows must stay in
                // the same order as mList.
                int tmptype = mList.get(position).notetype;

                Bundle bundle = new Bundle();
                // Each edit screen receives the record id under the same key "item_entity"; the
                // entry's type alone decides which screen opens, and any other type value opens
                // nothing.
                bundle.putLong("item_entity",mList.get(position).idnum);

                if(tmptype == ConstantType.EARN_TYPE){
                    Intent intent = new Intent(MainActivity.this, com.syveria.moneygo.EarnEditActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(tmptype == ConstantType.CONSUME_TYPE){
                    Intent intent = new Intent(MainActivity.this, com.syveria.moneygo.ConsumeEditActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(tmptype == ConstantType.DEBT_TYPE){
                    Intent intent = new Intent(MainActivity.this, DebtEditActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Writes every parent type, every child type with its parent's name, and every member to the
     * EdLog log.
     */
    private void showTableData(){

        List<FatypeTable> falist = utils.fatypeAllQuery();
        for(FatypeTable tmp : falist){
            EdLog.info("id: " + tmp.getId() + " name: " + tmp.getName() + " ecswitch: " + tmp.getEcswitch());
        }

        List<SontypeTable> sonlist = utils.sontypeAllQuery();
        for(SontypeTable tmp : sonlist){
            FatypeTable fatype = tmp.getFatypeTable();
            EdLog.info("id: " + tmp.getId() + " name: " + tmp.getName() +
                    " fatypeid: " + tmp.getFatherid() + " fatypename: "+ fatype.getName());
        }

        List<MemberTable> memlist = utils.memberAllQuery();
        EdLog.info("memlist size: " + memlist.size());
        for(MemberTable tmp : memlist){
            EdLog.info("id: " + tmp.getId() + " name: " + tmp.getName());
        }

    }

    /**
     * Logs the column names of the spending, income and debt tables from the helper's test
     * cursors; column names are available without moving to a row.
     */
    private void showTableColume() {
        Cursor cursor = utils.testConsumeTable();
        int count = cursor.getColumnCount();
        cursor.moveToFirst();
        for(int i = 0; i < count; i++){
            EdLog.info("column Consume : " + cursor.getColumnName(i));
        }

        cursor = utils.testEarnTable();
        count = cursor.getColumnCount();
        for(int i = 0; i < count; i++){
            EdLog.info("column Earn : " + cursor.getColumnName(i));
        }

        cursor = utils.testDebtTable();
        count = cursor.getColumnCount();
        for(int i = 0; i < count; i++){
            EdLog.info("column Debt : " + cursor.getColumnName(i));
        }
    }

    /**
     * Must run before init, because init reads mMainListView, mListViewImage, viewPager, viewGroup
     * and the buttons found here.
     */
    private void findViewId(){
        viewPager = (ViewPager)findViewById(R.id.main_active_viewpage);
        viewGroup = (ViewGroup)findViewById(R.id.main_active_viewgroup);
        mImageButton = (ImageButton)findViewById(R.id.main_activity_userimage);
        mTakeNoteButton = (Button)findViewById(R.id.main_activity_takenotebtn);
        mAccountButton = (ImageButton)findViewById(R.id.activity_main_accountbtn);
        mDetailButton = (ImageButton)findViewById(R.id.activity_main_detailbtn);
        mFriendButton = (ImageButton)findViewById(R.id.activity_main_friendbtn);
        mTendencyButton = (ImageButton)findViewById(R.id.activity_main_tendencybtn);

        mMainListView = (ListView)findViewById(R.id.main_activity_listview);
        mListViewImage = (ImageView)findViewById(R.id.main_activity_listviewimage);

    }

    private void initSlideMenu(){
        Window window = getWindow();
        // Makes the status bar translucent, then the tint manager paints the area behind it with
        // main_bg_blue so it matches the screen header.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.main_bg_blue);

        // The menu slides in from the left over the content, with a shadow, a fade and a behind
        // offset taken from resources.
        mSlideMenu = new SlidingMenu(this);
        mSlideMenu.setMode(SlidingMenu.LEFT);
        mSlideMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        mSlideMenu.setShadowWidthRes(R.dimen.shadow_width);
        mSlideMenu.setShadowDrawable(R.drawable.shadow);
        mSlideMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        mSlideMenu.setFadeDegree(0.35f);
        mSlideMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        mSlideMenu.setMenu(R.layout.activity_main_leftmenu);

        // These controls belong to the menu layout, not to activity_main, so they are looked up on
        // mSlideMenu, and only after setMenu has loaded that layout.
        mSaveDBButton = (Button)mSlideMenu.findViewById(R.id.actmainleft_savedbbtn);
        mRecoverDBButton = (Button)mSlideMenu.findViewById(R.id.actmainleft_recoverdbbtn);
        mSaveCSVButton = (Button)mSlideMenu.findViewById(R.id.actmainleft_savescvbtn);
        mCategoryButton = (Button)mSlideMenu.findViewById(R.id.actmainleft_categorybtn);
        mLoginButton = (Button)mSlideMenu.findViewById(R.id.actmainleft_loginbtn);
        mLoginImage = (ImageView)mSlideMenu.findViewById(R.id.actmainleft_loginimage);

        // A non-empty stored "username" counts as logged in and switches the button text and
        // image; a missing key reads as "", which counts as logged out.
        SharedPreferences sp = getSharedPreferences("user_info",MODE_PRIVATE);
        String strusername = sp.getString("username","");
        if(strusername != null && strusername.length()>0){
            mLoginButton.setText("切换用户");
            mLoginImage.setImageResource(R.drawable.logined_image);
        }else{
            mLoginButton.setText("登录");
            mLoginImage.setImageResource(R.drawable.unlogin_image);
        }


        mSaveDBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs on the UI thread on each tap.
                DatabaseTool.saveDBtoSD(MainActivity.this);
            }
        });

        mRecoverDBButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //恢复
                try{
                    // A failed copy is logged and told in a toast. The data on screen is not
                    // reloaded here.
                    DatabaseTool.recoverDBfromSD(MainActivity.this);
                }catch (IOException e){
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "数据库恢复失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mSaveCSVButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // utils is set in onCreate before this listener exists, so the check only guards
                // against a later reset.
                if(utils != null){
                    DatabaseTool.exportDataToCSV(MainActivity.this,utils);
                }
            }
        });

        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,LoginActivity.class);
                // The result comes back to onActivityResult with this request code, where a
                // successful login updates the menu button and image.
                startActivityForResult(intent,ConstantType.REQUEST_LOGING_ACTIVITY);
            }
        });

        mCategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,CategoryActivity.class);
                startActivity(intent);
            }
        });

    }

    private void init(){
        // Opens the database helper with name "earntable" and version 1.
        db = new SqlDataBase(this, "earntable", null, 1);
        // Order matters here: defaults are seeded before today's records are read, and today's
        // list is loaded before initListView decides whether to show the list or the placeholder.
        initDefaultData();
        initCurDayData();
        initSlideMenu();

        // initSlideMenu has already set this flag on every version; on KitKat and later it is
        // added again here.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Sets the pager's TextViews, which refreshViewPage in onResume needs.
        initViewPage();
        initListView();

        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user button toggles the sliding menu: it closes the menu when open and opens
                // it otherwise.
                if(mSlideMenu.isMenuShowing()){
                    mSlideMenu.showContent();
                }else{
                    mSlideMenu.showMenu();
                }
            }
        });

        mTakeNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,TakenoteActivity.class);
                startActivity(intent);
            }
        });

        mAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,AccountActivity.class);
                startActivity(intent);
            }
        });

        mDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,DetailActivity.class);
                startActivity(intent);
            }
        });

        mTendencyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,TendencyActivity.class);
                startActivity(intent);
            }
        });

        mFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this,FriendActivity.class);
                startActivity(intent);
            }
        });
    }

    private void refreshViewPage(){
        // Pattern "0.00" always prints two decimals and no grouping: 1234.5 becomes "1234.50" and
        // 3 becomes "3.00".
        DecimalFormat decf = new DecimalFormat("0.00");

        monthEarnPageView.setText(decf.format(utils.earnCurMonthSum()));
        monthConsumePageView.setText(decf.format(utils.consumeCurMonthSum()));
        totalEarnPageView.setText(decf.format(utils.earnAllSum()));
        totalConsumePageView.setText(decf.format(utils.consumeAllSum()));
        weekEarnPageView.setText(decf.format(utils.earnCurWeekSum()));
        weekConsumePageView.setText(decf.format(utils.consumeCurWeekSum()));

    }

    private void initViewPage(){

        //获取布局文件管理服务
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();

        // The three pages are inflated once and kept in pageViews; the adapter reuses these same
        // views and never inflates again.
        View v1 = inflater.inflate(R.layout.main_viewpage_month,null);
        View v2 = inflater.inflate(R.layout.main_viewpage_total,null);
        View v3 = inflater.inflate(R.layout.main_viewpage_week,null);

        monthEarnPageView = (TextView)v1.findViewById(R.id.viewpage_month_lmoney);
        monthConsumePageView = (TextView)v1.findViewById(R.id.viewpage_month_rmoney);
        totalEarnPageView = (TextView)v2.findViewById(R.id.viewpage_total_lmoney);
        totalConsumePageView = (TextView)v2.findViewById(R.id.viewpage_total_rmoney);
        weekEarnPageView = (TextView)v3.findViewById(R.id.viewpage_week_lmoney);
        weekConsumePageView = (TextView)v3.findViewById(R.id.viewpage_week_rmoney);

        // Fills the sums right away, so the pages show figures before onResume refreshes them
        // again.
        refreshViewPage();

        //将页面装载到视图数组当中
        pageViews.add(v1);
        pageViews.add(v2);
        pageViews.add(v3);

        //设置viewPager的适配器
        viewPager.setAdapter(new GuidePageAdapter());
        //设置页面切换监听
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        //设置小圆点
        viewGroup.removeAllViews();
        //创建有数量的imageview
        imageViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            imageView = new ImageView(this);
            // The dot size 25 by 18 and its 20 padding are given in raw pixels.
            imageView.setLayoutParams(new DrawerLayout.LayoutParams(25,18));
            imageView.setPadding(0,20,0,20);
            imageViews[i] = imageView;
            // The first dot starts focused because the pager opens on page 0.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.page_indicator);
            }
            viewGroup.addView(imageViews[i]);
        }

    }


    /**
     * Serves the fixed prebuilt pages: instantiateItem adds the stored view and returns that view
     * as its key, isViewFromObject compares by identity, and destroyItem removes the same view, so
     * a page keeps its TextViews across swipes.
     */
    private class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //得到对象的位置，当notifyDataSetChanged()的时候会用到
        @Override
        public int getItemPosition(Object object) {
            // The base PagerAdapter answer keeps every page in place on notifyDataSetChanged; new
            // sums reach the pages through their TextViews instead.
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved or restored; restoreState ignores its arguments.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }
    }

    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Marks the selected dot focused and every other dot plain; for example, selecting
            // position 2 leaves dots 0 and 1 plain and dot 2 focused.
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[position].setBackgroundResource(R.drawable.page_indicator_focused);
                //不是当前选中的page，其小圆点设置为未选中的状态
                if (position != i) {
                    imageViews[i].setBackgroundResource(R.drawable.page_indicator);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only a login result with the success code changes the screen; any other result code, or
        // request code 0, leaves the menu as it was.
        switch (requestCode){
            case ConstantType.REQUEST_LOGING_ACTIVITY:
                if(resultCode == ConstantType.RESULT_LOGIN_ACTIVITY_SUCCESS){
                    mLoginButton.setText("切换用户");
                    mLoginImage.setImageResource(R.drawable.logined_image);
                }

                break;
            case 0:
                break;
        }
    }

}
