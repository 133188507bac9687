/*
 * Shows money records as a pie chart or a twelve-month line chart, with a list of the same figures
 * beside it, choosing the queries and layout from the numeric view-type code. onAttach takes the
 * host activity as a TendencyFragInterface, and onStart gets DaoUtils from it, resets cal to now
 * and calls setGraphView. setGraphView queries DaoUtils, refills mBarList and replaces the chart
 * inside mLinearLayout, using setPieViewAndData for pie codes and newCurveStruct for curve codes.
 * The arrow buttons move the shared Calendar cal by a month or a year and redraw through
 * setViewForLeftRightBtn. The chart and list checkboxes switch which of the two panels is visible.
 */
package layout;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syveria.adapt.MtrendListAdapter;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.moneygo.GraphListActivity;
import com.syveria.moneygo.R;
import com.syveria.util.ActGraphBundle;
import com.syveria.util.ConstantType;
import com.syveria.util.CurveLine;
import com.syveria.util.CurveStruct;
import com.syveria.util.EdLog;
import com.syveria.util.MtrendListEntity;
import com.syveria.view.AchartGraphView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link TendencyFragInterface} interface
 * to handle interaction events.
 */
public class MTrendFragment extends Fragment implements View.OnClickListener{
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    // view type digits: thousands = 1 income, 2 consume, 4 curve;
    // hundreds = 1 fatype, 2 sontype; tens = 1 all data, 2 current month, 3 month section
    private int    mChartGraphViewType;
    private int mNoteTypeFlag;
    /**
     * Host activity, set in onAttach and cleared in onDetach; onStart reads DaoUtils from it, so
     * it must be attached before onStart runs.
     */
    private TendencyFragInterface mListener;

    /**
     * Holds the one chart view; each redraw calls removeAllViews first, so charts never stack up.
     */
    private LinearLayout mLinearLayout;
    /**
     * Shows the period on screen, or for all-data codes the heading that setGraphView writes.
     */
    private TextView mTimeText;

    private LayoutInflater  inflater;
    private DaoUtils        utils;
    private Activity        mActivity;
    /**
     * The period being shown, shared by the draw code, the arrows and the item click. It is
     * created fresh in onStart, moved by the arrows, and set in place to midnight on day one by
     * the section cases and by a row click.
     */
    private Calendar        cal;
    private LinearLayout    mListLinearLayout;
    private TextView        mSummoneyDesTxt;
    private TextView        mSumMoneyTxt;
    private ListView        mBarListView;
    /**
     * The same list object goes to MtrendListAdapter in onStart, and after the constructor it is
     * only cleared and refilled, never reassigned, so the adapter keeps seeing the current rows.
     */
    private List<MtrendListEntity> mBarList;
    private MtrendListAdapter         mListAdapter;
    /**
     * Its background switches between a pie icon and a line icon to match the chart drawn, and its
     * checked state marks chart mode.
     */
    private CheckBox   mPieLineButton;
    private CheckBox mListButton;

    /**
     * Android recreates the fragment through this constructor, e.g. when the process is restored;
     * it shows the screen's first chart, monthly spending by category, until the activity puts in
     * its own.
     */
    public MTrendFragment() {
        this(ConstantType.TENDENCE_CONSUMECURMONTH_SUMCAT_CMD);
    }

    /**
     * The list is created here so that it exists before onStart hands it to the adapter.
     */
    public MTrendFragment(int viewtype) {
        mChartGraphViewType=viewtype;
        mNoteTypeFlag=2;
        mBarList=new ArrayList<MtrendListEntity>();
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param type Chart view type.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MTrendFragment.
     */
    public static MTrendFragment newInstance(int type,String param1, String param2) {
        // The view type goes only into the constructor; the arguments bundle carries just the two
        // strings.
        MTrendFragment fragment = new MTrendFragment(type);
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when no bundle was set, for example when the type constructor is used
        // directly.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mtrend, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The four buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        mLinearLayout=(LinearLayout)view.findViewById(R.id.mtrendfrag_linear);
        mTimeText=(TextView)view.findViewById(R.id.fragmtrend_timetxt);

        mListLinearLayout=(LinearLayout)view.findViewById(R.id.mtrendfrag_listlinear);
        mSummoneyDesTxt=(TextView)view.findViewById(R.id.mtrendfrag_summoney_description);
        mSumMoneyTxt=(TextView)view.findViewById(R.id.mtrendfrag_summoney);
        mBarListView=(ListView)view.findViewById(R.id.mtrendfrag_detaillist);

        view.findViewById(R.id.fragmtrend_leftbtn).setOnClickListener(this);
        view.findViewById(R.id.fragmtrend_rightbtn).setOnClickListener(this);
        mPieLineButton=(CheckBox)view.findViewById(R.id.fragmtrend_chartbtn);
        mPieLineButton.setOnClickListener(this);
        mListButton=(CheckBox)view.findViewById(R.id.fragmtrend_listbtn);
        mListButton.setOnClickListener(this);

        EdLog.info("onViewCreate");
    }
    @Override
    public void onStart() {
        super.onStart();
        // utils must be set before setGraphView, because every case in it queries DaoUtils.
        utils=mListener.getUtils();
        // A new Calendar on each onStart puts the period back to now, so a month or year picked
        // with the arrows is lost when the fragment restarts.
        cal=Calendar.getInstance();
        // Draws the code the fragment was created with, not the section code that the arrows
        // switch to later.
        setGraphView(mChartGraphViewType);

        // Calendar.MONTH counts from zero, so 1 is added for display.
        int curmonth=cal.get(Calendar.MONTH)+1;
        int curyear=cal.get(Calendar.YEAR);
        // The tens digit picks the period. All-data codes keep the heading setGraphView just
        // wrote; every other code overwrites it with a date range.
        if((mChartGraphViewType%100/10)!=ConstantType.TENDENCE_ALLDATE_TYPE) {
            // all data,don 't set this
            if((mChartGraphViewType%10000/1000)==ConstantType.EC_TYPE){
                // Curve codes cover the whole year, for example 1 to 12 of the current year.
                mTimeText.setText(curyear + ".1 - " + curyear + ".12");
            }else{
                // Month range up to the last day, for example month 4 with 30 days shows 4.1 -
                // 4.30.
                mTimeText.setText(curmonth + ".1 - " + curmonth + "." + cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        }
        // A new adapter is made on each onStart over the rows setGraphView filled just above.
        mListAdapter=new MtrendListAdapter(mActivity,mBarList,mChartGraphViewType);
        mBarListView.setAdapter(mListAdapter);
        mBarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The thousands digit marks curve codes, whose rows are months rather than
                // categories, so clicking one opens nothing.
                if((mChartGraphViewType%10000/1000)==ConstantType.EC_TYPE){
                    //for trend curve, ignore click event
                    return ;
                }
                //start of the selected month
                cal.set(Calendar.DAY_OF_MONTH,1);
                // These calls change cal itself, so the shown period also moves to midnight on day
                // one before its Date is taken for the bundle.
                cal.set(Calendar.HOUR_OF_DAY,0);
                cal.set(Calendar.SECOND,0);
                cal.set(Calendar.MINUTE,0);

                // Packs the view type, the clicked row's category id and the month start into one
                // serializable object for GraphListActivity under the key actgraph_bundle_type.
                ActGraphBundle pack=new ActGraphBundle(mChartGraphViewType,
                        mBarList.get(i).categoryid,cal.getTime());
                Bundle bundle=new Bundle();
                bundle.putSerializable("actgraph_bundle_type",pack);
                Intent listInt=new Intent(mActivity,GraphListActivity.class);
                listInt.putExtras(bundle);
                startActivity(listInt);
            }
        });
        // Refreshes the list after setGraphView refilled mBarList.
        mListAdapter.notifyDataSetChanged();
        // Only the checkbox states are set here; panel visibility stays as the layout or an
        // earlier showBarOrChart call left it.
        mPieLineButton.setChecked(true);
        mListButton.setChecked(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Keeps the two checkboxes exclusive like a radio pair, and shows exactly one of the chart
     * panel and the list panel.
     */
    private void showBarOrChart(boolean isChart){
        if(isChart){
            mPieLineButton.setChecked(true);
            mListButton.setChecked(false);

            mLinearLayout.setVisibility(View.VISIBLE);
            mListLinearLayout.setVisibility(View.GONE);
        }else{
            mPieLineButton.setChecked(false);
            mListButton.setChecked(true);

            mLinearLayout.setVisibility(View.GONE);
            mListLinearLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Sends the value 0 to the host only while one is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.mTrendFragListen(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // that names the activity.
            mListener = (TendencyFragInterface) activity;
            mActivity=activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity references so the detached fragment no longer holds the host.
        mListener = null;
        mActivity=null;
    }

    /**
     * Turns each cursor row into one pie slice and one list row. The hundreds digit picks the id
     * column, FATYPEID or SONTYPEID, and the table used to look up the name; a missing name gives
     * an empty title. Each row's share is money/summoney, for example 30 out of 120 gives 0.25.
     * The method closes the cursor, so callers must not use it afterwards.
     */
    private void setPieViewAndData(Cursor cursor,float summoney){
        List<String> mTitle=new ArrayList<String>();
        List<Integer> mColor=new ArrayList<Integer>();
        List<Double> mValue=new ArrayList<Double>();
        // Cleared first so that rows from the previous period do not remain.
        mBarList.clear();

        int i=0;
        mPieLineButton.setBackgroundResource(R.drawable.chart_pie_xml_btn);

        // Hundreds digit: father type grouping takes this branch, and any other value falls to the
        // son type branch.
        if((mChartGraphViewType%1000/100)==ConstantType.TENDENCE_FATYPE){
            // fatype
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                long categroyid=cursor.getLong(cursor.getColumnIndex("FATYPEID"));
                EdLog.info("categroyid: "+categroyid);
                if(utils==null)
                {
                    EdLog.info("utils is null");
                }
                FatypeTable table=utils.fatypeQueryId(categroyid);
                if(table!=null){
                    mTitle.add(table.getName());
                }else{
                    mTitle.add("");
                }
                // The column is read as a float and widened to double for the chart and the list.
                double money=cursor.getFloat(cursor.getColumnIndex("summoney"));
                double percent= money/summoney;
                mValue.add(money);
                // Colours repeat in a cycle: with COLOR_ARRAY_COUNT equal to n, row n takes the
                // same colour as row 0.
                mColor.add(ConstantType.COLOR_ARRAY[i % ConstantType.COLOR_ARRAY_COUNT]);
                i++;

                //for list view
                mBarList.add(new MtrendListEntity(categroyid,money,percent));
                cursor.moveToNext();
            }

        }
        else{
            //sontype
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                long categroyid=cursor.getLong(cursor.getColumnIndex("SONTYPEID"));
                SontypeTable table=utils.sontypeQueryId(categroyid);
                if(table!=null){
                    mTitle.add(table.getName());
                }else{
                    mTitle.add("");
                }
                double money=cursor.getFloat(cursor.getColumnIndex("summoney"));
                double percent=money/summoney;
                mValue.add(money);
                mColor.add(ConstantType.COLOR_ARRAY[i%ConstantType.COLOR_ARRAY_COUNT]);
                i++;

                //for list view
                mBarList.add(new MtrendListEntity(categroyid,money,percent));
                cursor.moveToNext();
            }

        }
        // Closed here, after both loops, whichever branch ran.
        cursor.close();
        mLinearLayout.removeAllViews();
        mLinearLayout.addView(AchartGraphView.createPieChartView(mActivity,mTitle,mValue,mColor));
        // Pattern 0.00 always prints two decimals, for example 1234.5 becomes 1234.50.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        mSumMoneyTxt.setText(decimalFormat.format(summoney));
        // The label is set only for the income and consume thousands digits; any other digit
        // leaves the earlier text.
        if((mChartGraphViewType%10000/1000)==ConstantType.EARN_TYPE){
            //income
            mSummoneyDesTxt.setText("总收入");
        }
        else if((mChartGraphViewType%10000/1000)==ConstantType.CONSUME_TYPE)
        {
            //consume
            mSummoneyDesTxt.setText("总支出");
        }
    }

    /**
     * Dispatches on the full view-type code. All-data cases use whole-table queries and write a
     * heading. Current-month cases use DaoUtils' own current-month queries, which do not read cal.
     * Section cases move cal to the first of its month and query from there to one month later.
     * Curve cases query the whole year held in cal. An unknown code falls to default and leaves
     * the previous chart on screen.
     */
    public void setGraphView(int graphtype) {
        Cursor cursor=null;
        Date starttime;
        Date endtime;
        float summoney=0;
        int i;

        switch (graphtype){
            case ConstantType.TENDENCE_CONSUMESUMCAT_CMD:
                // All-data codes show this heading in place of a date range, because onStart skips
                // the range for them.
                mTimeText.setText("大类总支出");
                cursor = utils.consumeAllGroupByFatype();
                summoney=utils.consumeAllSum();
                setPieViewAndData(cursor,summoney);
                break;
            case ConstantType.TENDENCE_CONSUMECURMONTH_SUMCAT_CMD:
                cursor = utils.consumeCurMonthGroupByFatype();
                summoney=utils.consumeCurMonthSum();
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_CONSUMESECTION_SUMCAT_CMD:
                //select current time and next month
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND,0);
                cal.set(Calendar.MINUTE,0);
                cal.set(Calendar.DAY_OF_MONTH,1);
                starttime=cal.getTime();
                // A separate copy gives the end one month later while cal stays at the start, for
                // example month 5 day 1 00:00 to month 6 day 1 00:00.
                Calendar nextCal=Calendar.getInstance();
                nextCal.setTime(cal.getTime());
                nextCal.add(Calendar.MONTH, 1);
                endtime = nextCal.getTime();
                cursor = utils.consumeSectionGroupByFatype(starttime,endtime);
                summoney=utils.consumeSectionSum(starttime,endtime);
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_CONSUMEDETAILCAT_CMD:
                mTimeText.setText("小类总支出");
                cursor = utils.consumeAllGroupBySontype();
                summoney=utils.consumeAllSum();
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_CONSUMECURMONTH_DETAILCAT_CMD:
                cursor = utils.consumeCurMonthGroupBySontype();
                summoney=utils.consumeCurMonthSum();
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_CONSUMESECTION_DETAILCAT_CMD:
                //select current time and next month
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.SECOND,0);
                cal.set(Calendar.MINUTE,0);
                cal.set(Calendar.DAY_OF_MONTH,1);
                starttime=cal.getTime();
                Calendar cal1=Calendar.getInstance();
                cal1.setTime(cal.getTime());
                cal1.add(Calendar.MONTH, 1);
                endtime = cal1.getTime();
                cursor = utils.consumeSectionGroupBySontype(starttime,endtime);
                summoney=utils.consumeSectionSum(starttime,endtime);
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_EARNSUMCAT_CMD:
                mTimeText.setText("大类总收入");
                cursor = utils.earnAllGroupByFatype();
                summoney=utils.earnAllSum();
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_EARNCURMONTH_SUMCAT_CMD:
                cursor = utils.earnCurMonthGroupByFatype();
                summoney=utils.earnCurMonthSum();
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_EARNSECTION_SUMCAT_CMD:
                //select current time and next month
                cal.set(Calendar.HOUR_OF_DAY,0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.DAY_OF_MONTH,1);
                starttime=cal.getTime();
                Calendar cal2=Calendar.getInstance();
                cal2.setTime(cal.getTime());
                cal2.add(Calendar.MONTH, 1);
                endtime = cal2.getTime();
                cursor = utils.earnSectionGroupByFatype(starttime,endtime);
                summoney=utils.earnSectionSum(starttime,endtime);
                setPieViewAndData(cursor, summoney);
                break;

            case ConstantType.TENDENCE_EARNDETAILCAT_CMD:
                mTimeText.setText("小类总收入");
                cursor  = utils.earnAllGroupBySontype();
                summoney=utils.earnAllSum();
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_EARNCURMONTH_DETAILCAT_CMD:
                cursor = utils.earnCurMonthGroupBySontype();
                summoney=utils.earnCurMonthSum();
                setPieViewAndData(cursor, summoney);
                break;
            case ConstantType.TENDENCE_EARNSECTION_DETAILCAT_CMD:
                //select current time and next month
                cal.set(Calendar.HOUR_OF_DAY,0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.DAY_OF_MONTH,1);
                starttime=cal.getTime();
                Calendar cal3=Calendar.getInstance();
                cal3.setTime(cal.getTime());
                cal3.add(Calendar.MONTH, 1);
                endtime = cal3.getTime();
                cursor = utils.earnSectionGroupBySontype(starttime,endtime);
                summoney=utils.earnSectionSum(starttime,endtime);
                setPieViewAndData(cursor, summoney);
                break;

            // Two lines, income and consume, for each of the twelve months of cal's year.
            case ConstantType.TENDENCE_ECMONCURVE_CMD:
                //all income and consume curve
                double yearsummoney=0;
                // Starting at 100 keeps the Y axis at least 0 to 100 even when a year has little
                // or no data.
                double maxmoney=100;
                // Both lines start as twelve zeros, so months without records plot as 0.
                CurveStruct mcurveStruct=newCurveStruct(2);
                mcurveStruct.title="收支曲线";
                mPieLineButton.setBackgroundResource(R.drawable.chart_line_xml_btn);

                // The year window runs from the first second of 1 January to the last second of 31
                // December, parsed in the device's default time zone.
                String strstart=cal.get(Calendar.YEAR)+"-"+"01-01 00:00:00";
                String strend=cal.get(Calendar.YEAR)+"-"+"12-31 23:59:59";
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    starttime = df.parse(strstart);
                    endtime = df.parse(strend);
                    mcurveStruct.lines.get(0).title="收入";
                    cursor=utils.earnSumGroupByMonthSection(starttime,endtime);
                    cursor.moveToFirst();
                    int month=0;
                    double curmoney=0;
                    while(!cursor.isAfterLast()){
                        // monthtime is parsed as a month number 1 to 12 and used as index month-1,
                        // so "03" fills slot 2; months with no rows keep the 0 that
                        // newCurveStruct put there.
                        month=Integer.parseInt(cursor.getString(cursor.getColumnIndex("monthtime")));
                        curmoney=cursor.getFloat(cursor.getColumnIndex("summoney"));
                        if(curmoney>maxmoney){
                            maxmoney=curmoney;
                        }
                        mcurveStruct.lines.get(0).values.set(month-1,curmoney);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    //consume data
                    mcurveStruct.lines.get(1).title="支出";
                    cursor=utils.consumeSumGroupByMonthSection(starttime,endtime);
                    cursor.moveToFirst();
                    month=0;
                    curmoney=0;
                    while(!cursor.isAfterLast()){
                        month=Integer.parseInt(cursor.getString(cursor.getColumnIndex("monthtime")));
                        curmoney=cursor.getFloat(cursor.getColumnIndex("summoney"));
                        if(curmoney>maxmoney){
                            maxmoney=curmoney;
                        }
                        mcurveStruct.lines.get(1).values.set(month-1,curmoney);
                        cursor.moveToNext();
                    }
                    cursor.close();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The two-line curve has no single total, so both total views are hidden.
                mSummoneyDesTxt.setVisibility(View.GONE);
                mSumMoneyTxt.setVisibility(View.GONE);

                mBarList.clear();
                // One list row for each month, 1 to 12, carrying that month's income and spending.
                for(i=0;i<12;i++){
                    double income=mcurveStruct.lines.get(0).values.get(i);
                    double consume=mcurveStruct.lines.get(1).values.get(i);
                    mBarList.add(new MtrendListEntity(i+1,income,consume,0.0));
                }

                //set data
                mLinearLayout.removeAllViews();
                mLinearLayout.addView(AchartGraphView.createLineChartView(mActivity, mcurveStruct,
                        0, maxmoney));
                break;
            // Plots income minus spending for each month. Income is written first, then each
            // spending row is subtracted in place, so 500 income and 800 spending gives -300.
            case ConstantType.TENDENCE_ECDIFFMONCURVE_CMD:
                // Starting at 0 for the minimum and 100 for the maximum keeps zero inside the Y
                // range.
                double minmoney=0;
                maxmoney=100;
                mcurveStruct=newCurveStruct(1);
                mcurveStruct.title="收支差额曲线";
                mPieLineButton.setBackgroundResource(R.drawable.chart_line_xml_btn);

                strstart=cal.get(Calendar.YEAR)+"-"+"01-01 00:00:00";
                strend=cal.get(Calendar.YEAR)+"-"+"12-31 23:59:59";
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    starttime = df.parse(strstart);
                    endtime = df.parse(strend);
                    mcurveStruct.lines.get(0).title="差额";

                    //for everymonth money
                    //income data
                    cursor=utils.earnSumGroupByMonthSection(starttime,endtime);
                    cursor.moveToFirst();
                    int month=0;
                    double curmoney=0;
                    while(!cursor.isAfterLast()){
                        month=Integer.parseInt(cursor.getString(cursor.getColumnIndex("monthtime")));
                        curmoney=cursor.getFloat(cursor.getColumnIndex("summoney"));
                        mcurveStruct.lines.get(0).values.set(month-1,curmoney);
                        cursor.moveToNext();
                    }
                    cursor.close();
                    //consume data
                    cursor=utils.consumeSumGroupByMonthSection(starttime,endtime);
                    cursor.moveToFirst();
                    month=0;
                    while(!cursor.isAfterLast()){
                        month=Integer.parseInt(cursor.getString(cursor.getColumnIndex("monthtime")));
                        curmoney=cursor.getFloat(cursor.getColumnIndex("summoney"));
                        // A month with spending but no income row goes negative, because its slot
                        // still holds 0 from newCurveStruct.
                        curmoney=mcurveStruct.lines.get(0).values.get(month-1)-curmoney;
                        mcurveStruct.lines.get(0).values.set(month-1,curmoney);
                        cursor.moveToNext();
                    }
                    cursor.close();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                //set data
                mBarList.clear();
                mSumMoneyTxt.setVisibility(View.GONE);
                mSummoneyDesTxt.setVisibility(View.GONE);

                // The range is found after the subtraction, since only the final differences can
                // be negative.
                for(i=0;i<12;i++){
                    double curmoneydif=mcurveStruct.lines.get(0).values.get(i);
                    mBarList.add(new MtrendListEntity(i+1,curmoneydif,0.0));
                    if(maxmoney<curmoneydif){
                        maxmoney=curmoneydif;
                    }
                    if(minmoney>curmoneydif){
                        minmoney=curmoneydif;
                    }
                }

                mLinearLayout.removeAllViews();
                mLinearLayout.addView(AchartGraphView.createLineChartView(mActivity, mcurveStruct,
                        minmoney, maxmoney));
            break;
            // A single income line for cal's year, with the yearly total shown and each month's
            // share of it in the list.
            case ConstantType.TENDENCE_EARNMONCURVE_CMD:
                yearsummoney=0;
                maxmoney=100;
                mcurveStruct=newCurveStruct(1);
                mcurveStruct.title="收入曲线";
                mPieLineButton.setBackgroundResource(R.drawable.chart_line_xml_btn);

                strstart=cal.get(Calendar.YEAR)+"-"+"01-01 00:00:00";
                strend=cal.get(Calendar.YEAR)+"-"+"12-31 23:59:59";
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    starttime = df.parse(strstart);
                    endtime = df.parse(strend);
                    mcurveStruct.lines.get(0).title="收入";

                    //for all money
                    yearsummoney=utils.earnSectionSum(starttime,endtime);

                    //income data
                    cursor=utils.earnSumGroupByMonthSection(starttime,endtime);
                    cursor.moveToFirst();
                    int month=0;
                    float curmoney=0;
                    while(!cursor.isAfterLast()){
                        month=Integer.parseInt(cursor.getString(cursor.getColumnIndex("monthtime")));
                        curmoney=cursor.getFloat(cursor.getColumnIndex("summoney"));
                        if(curmoney>maxmoney){
                            maxmoney=curmoney;
                        }
                        mcurveStruct.lines.get(0).values.set(month-1,(double)curmoney);
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                mSummoneyDesTxt.setText("年收入");
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                // The true total is printed before the floor below is applied.
                mSumMoneyTxt.setText(decimalFormat.format(yearsummoney));

                mBarList.clear();
                // The floor of 0.01 keeps the share division finite. A zero year gives every month
                // 0/0.01 = 0, and 300 out of 1200 gives 0.25.
                if(yearsummoney<0.01){
                    yearsummoney=0.01;
                }
                for(i=0;i<12;i++){
                    double monthmoney=mcurveStruct.lines.get(0).values.get(i);
                    mBarList.add(new MtrendListEntity(i+1,monthmoney,monthmoney/yearsummoney));
                }

                //set data
                mLinearLayout.removeAllViews();
                mLinearLayout.addView(AchartGraphView.createLineChartView(mActivity, mcurveStruct,
                        0, maxmoney));
                break;
            // Mirrors the income curve, using the spending queries and labels.
            case ConstantType.TENDENCE_CONSUMEMONCURVE_CMD:
                yearsummoney=0;
                maxmoney=100;
                mcurveStruct=newCurveStruct(1);
                mcurveStruct.title="支出曲线";
                mPieLineButton.setBackgroundResource(R.drawable.chart_line_xml_btn);

                strstart=cal.get(Calendar.YEAR)+"-"+"01-01 00:00:00";
                strend=cal.get(Calendar.YEAR)+"-"+"12-31 23:59:59";
                df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    starttime = df.parse(strstart);
                    endtime = df.parse(strend);
                    mcurveStruct.lines.get(0).title="支出";



                    //for all money
                    yearsummoney=utils.consumeSectionSum(starttime,endtime);

                    //consume data
                    cursor=utils.consumeSumGroupByMonthSection(starttime,endtime);
                    cursor.moveToFirst();
                    int month=0;
                    float curmoney=0;
                    while(!cursor.isAfterLast()){
                        month=Integer.parseInt(cursor.getString(cursor.getColumnIndex("monthtime")));
                        curmoney=cursor.getFloat(cursor.getColumnIndex("summoney"));
                        if(curmoney>maxmoney){
                            maxmoney=curmoney;
                        }
                        mcurveStruct.lines.get(0).values.set(month-1,(double)curmoney);
                        cursor.moveToNext();
                    }
                    cursor.close();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                mSummoneyDesTxt.setText("年支出");
                decimalFormat = new DecimalFormat("0.00");
                mSumMoneyTxt.setText(decimalFormat.format(yearsummoney));

                mBarList.clear();
                // Same floor as the income curve, so a year with no spending gives shares of 0.
                if(yearsummoney<0.01){
                    yearsummoney=0.01;
                }
                for(i=0;i<12;i++){
                    double monthmoney=mcurveStruct.lines.get(0).values.get(i);
                    mBarList.add(new MtrendListEntity(i + 1, monthmoney, monthmoney/yearsummoney));
                }

                //set data
                mLinearLayout.removeAllViews();
                mLinearLayout.addView(AchartGraphView.createLineChartView(mActivity, mcurveStruct,
                        0, maxmoney));
                break;
            // Codes not listed change nothing.
            default:
                break;
        }
    }

    /**
     * Arrow buttons always redraw as the month-section code (tens digit 3) of the same income or
     * consume and grouping, whatever tens digit the fragment was created with. Curves (thousands
     * digit 4) redraw as the same curve for the year now held in cal.
     */
    private void setViewForLeftRightBtn(){
        if((mChartGraphViewType%10000/1000)==ConstantType.EARN_TYPE)
        {
            if(((mChartGraphViewType%1000/100))==ConstantType.TENDENCE_SONTYPE){
                setGraphView(ConstantType.TENDENCE_EARNSECTION_DETAILCAT_CMD);
            }else{
                setGraphView(ConstantType.TENDENCE_EARNSECTION_SUMCAT_CMD);
            }
        }
        else if((mChartGraphViewType%10000/1000)==ConstantType.CONSUME_TYPE)
        {
            if(((mChartGraphViewType%1000/100))==ConstantType.TENDENCE_SONTYPE){
                setGraphView(ConstantType.TENDENCE_CONSUMESECTION_DETAILCAT_CMD);
            }else{
                setGraphView(ConstantType.TENDENCE_CONSUMESECTION_SUMCAT_CMD);
            }
        }
        else if((mChartGraphViewType%10000/1000)==ConstantType.EC_TYPE)
        {
            setGraphView(mChartGraphViewType);
        }
    }
    /**
     * Builds a chart model with X values 1 to 12 and the given number of zero-filled lines. Counts
     * outside 1 to 4 return null; the callers here pass 1 or 2, and each line's colour and point
     * style come from index i of the ConstantType arrays.
     */
    private CurveStruct newCurveStruct(int linecount){
        if(linecount<=0 || linecount>4){
            return null;
        }

        List<Double> tmpvalue=new ArrayList<Double>();
        List<CurveLine> curveLineList=new ArrayList<CurveLine>();
        // X positions 1.0 to 12.0 stand for the months, matching the month-1 indexes that the
        // callers fill.
        for(int j=0;j<12;j++){
            tmpvalue.add(j,(double)(j+1));
        }

        for(int i=0;i<linecount;i++){
            List<Double> listdata=new ArrayList<Double>();
            // Twelve zeros are needed because the callers use List.set(month-1, ...), which throws
            // on an index that does not exist yet.
            for(int k=0;k<12;k++){
                listdata.add(k,(double)0);
            }
            curveLineList.add(new CurveLine("", ConstantType.LINE_COLOR_ARRAY[i],
                    ConstantType.LINE_POINTSTYLE_ARRAY[i], listdata));
        }

        // The callers replace this chart title and the empty line titles right after creating it.
        return new CurveStruct("曲线","月","元", tmpvalue, curveLineList);
    }

    /**
     * Handles the two arrow buttons and the two view-mode checkboxes by view id.
     */
    @Override
    public void onClick(View view) {
        int month=0;
        int year=0;

        switch (view.getId()){

            case R.id.fragmtrend_leftbtn:
                // All-data codes have no period to step through, so the arrows do nothing.
                if((mChartGraphViewType%100/10)==ConstantType.TENDENCE_ALLDATE_TYPE){
                    //all data
                    return ;
                }
                if((mChartGraphViewType%10000/1000)==ConstantType.EC_TYPE){
                    //curve moves back one year
                    cal.add(Calendar.YEAR, -1);
                }else{
                    //other moves back one month
                    cal.add(Calendar.MONTH, -1);
                }
                // For a month step the day can be clamped by Calendar.add, for example day 31 into
                // a 30-day month, but only the month and year are read here.
                month=cal.get(Calendar.MONTH)+1;
                year=cal.get(Calendar.YEAR);
                if((mChartGraphViewType%10000/1000)==ConstantType.EC_TYPE){
                    mTimeText.setText(year+".1-"+year+".12");
                }else{
                    // Shows the new month's range, with its real last day.
                    mTimeText.setText(month+".1 - "+month+"."+cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                }

                // Redraws as the section code for month steps, or as the same curve for the new
                // year.
                setViewForLeftRightBtn();
                // The list rows were refilled by the redraw, so the adapter must refresh.
                mListAdapter.notifyDataSetChanged();
                break;
            // Mirror of the left arrow, one month or one year forward.
            case R.id.fragmtrend_rightbtn:
                if((mChartGraphViewType%100/10)==ConstantType.TENDENCE_ALLDATE_TYPE){
                    //all data
                    return ;
                }
                if((mChartGraphViewType%10000/1000)==ConstantType.EC_TYPE){
                    //curve moves forward one year
                    cal.add(Calendar.YEAR,1);
                }else{
                    //other moves forward one month
                    cal.add(Calendar.MONTH,1);
                }
                month=cal.get(Calendar.MONTH)+1;
                year=cal.get(Calendar.YEAR);
                if((mChartGraphViewType%10000/1000)==ConstantType.EC_TYPE){
                    mTimeText.setText(year+".1-"+year+".12");
                }else{
                    mTimeText.setText(month+".1 - "+month+"."+cal.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                setViewForLeftRightBtn();
                mListAdapter.notifyDataSetChanged();
                break;
            case R.id.fragmtrend_chartbtn:
                // The checkboxes only switch panel visibility; both panels were already filled by
                // the last redraw.
                showBarOrChart(true);
                break;
            case R.id.fragmtrend_listbtn:
                showBarOrChart(false);
                break;
            default:
                break;
        }
    }

}
