/*
 * Builds the month rows of a ledger list, where each element of mDatas is a ShowTitleEntity
 * holding a month label, its income, spending, borrow and lend sums, and a start/end date range.
 * Only the row whose position equals the static mParentItem, while mbShowChild is true, is
 * expanded. For that row getView calls refreshMonthData, which refills the single shared
 * mChildList with the range's income, spending and debt records, sorts them newest first and
 * labels the first item of each day with its day and weekday. That list goes to a new
 * ChildAdapter, and tapping a child opens the edit screen for its record type, passing its id.
 */
package com.syveria.adapt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.DebtTable;
import com.syveria.bean.EarnTable;
import com.syveria.data.DaoUtils;
import com.syveria.data.SqlDataBase;
import com.syveria.moneygo.ConsumeEditActivity;
import com.syveria.moneygo.DebtEditActivity;
import com.syveria.moneygo.EarnEditActivity;
import com.syveria.moneygo.R;
import com.syveria.util.ConstantType;
import com.syveria.util.EdLog;
import com.syveria.util.Entity;
import com.syveria.util.ShowItemEntity;
import com.syveria.util.ShowTitleEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ParentAdapter extends BaseObjectListAdapter {

    /**
     * Static, so the value is shared by every ParentAdapter instance; getView compares it with
     * each row position to decide which month is expanded.
     */
    public static int mParentItem = 0;      //父条目的位置
    /**
     * Also static; while it is false no row is expanded, whatever mParentItem holds.
     */
    public static boolean mbShowChild = true;      //父条目是否要展开的标识
    /**
     * One list reused for whichever month was refreshed last; the ChildAdapter and the child click
     * listener both index into it, so it must still hold the expanded month when a child is
     * tapped.
     */
    private ArrayList<ShowItemEntity> mChildList = new ArrayList<ShowItemEntity>();
    private SqlDataBase db;
    private DaoUtils utils;

    /**
     * Every element of datas is cast to ShowTitleEntity, here and in getView, so the list must
     * hold only that type; with an empty list nothing is loaded, otherwise the first month's items
     * are read up front.
     */
    public ParentAdapter(Context context, List<? extends Entity> datas) {
        super(context, datas);
        utils = new DaoUtils(mContext);

        // 初始化第一项的数据
        if (mDatas.size() > 0) {
            ShowTitleEntity tempEntity = (ShowTitleEntity) mDatas.get(0);
            refreshMonthData(tempEntity.start, tempEntity.end);
        }
    }

    /**
     * 读取当前月所有的数据
     */
    @SuppressWarnings("unused")
	private void initCurMonthData() {
        // Maps the current month's income, spending and debt records the same way refreshMonthData
        // does, but through the CurMonth queries and without setting any day labels.
        mChildList = new ArrayList<ShowItemEntity>();
        // 数据库操作
        db = new SqlDataBase(mContext, "earntable", null, 1);
        utils = new DaoUtils(mContext);
        mChildList.clear();

        // 读取当前月收入
        List<EarnTable> earnlist = utils.earnCurMonthQuery();
        for (EarnTable tmp : earnlist) {
            mChildList.add(new ShowItemEntity(ConstantType.EARN_TYPE, tmp.getId(), tmp.getMoney(), tmp.getFatypeTable() != null ? tmp.getFatypeTable().getName() : "", tmp.getSontypeTable() != null ? tmp.getSontypeTable().getName() : "", tmp.getRectime(), tmp.getDescription(), tmp.getMemberTable() != null ? tmp.getMemberTable().getName() : "", tmp.getLongitude(), tmp.getLatitude(), tmp.getImage()));
        }
        // 读取当前月支出
        List<ConsumeTable> consumelist = utils.consumeCurMonthQuery();
        for (ConsumeTable tmp : consumelist) {
            mChildList.add(new ShowItemEntity(ConstantType.CONSUME_TYPE, tmp.getId(), tmp.getMoney(), tmp.getFatypeTable() != null ? tmp.getFatypeTable().getName() : "", tmp.getSontypeTable() != null ? tmp.getSontypeTable().getName() : "", tmp.getConsumetime(), tmp.getDescription(), tmp.getMemberTable() != null ? tmp.getMemberTable().getName() : "", tmp.getLongitude(), tmp.getLatitude(), tmp.getImage()));
        }
        // 读取当前月债务
        List<DebtTable> debtlist = utils.debtCurMonthQuery();
        for (DebtTable tmp : debtlist) {
            mChildList.add(new ShowItemEntity(ConstantType.DEBT_TYPE, tmp.getId(), tmp.getMoney(), tmp.getName(), tmp.getBlswitch(), tmp.getCreatetime(), tmp.getDeadtime(), tmp.getDescription(), "", tmp.getLongitude(), tmp.getLatitude(), tmp.getImage()));
        }
        // 将当前Item按照时间排序
        Collections.sort(mChildList, new SortByDate());
    }

    /**
     * Turns a Monday-based weekday number (1 is Monday, 7 is Sunday) into its Chinese name; any
     * value outside 1 to 7 takes the default branch and yields Monday's name.
     */
    private String getWeekDayStr(int weekday) {
        String retval = "";
        switch (weekday) {
            case 1:
                retval = "星期一";
                break;
            case 2:
                retval = "星期二";
                break;
            case 3:
                retval = "星期三";
                break;
            case 4:
                retval = "星期四";
                break;
            case 5:
                retval = "星期五";
                break;
            case 6:
                retval = "星期六";
                break;
            case 7:
                retval = "星期天";
                break;
            default:
                retval = "星期一";
                break;
        }
        return retval;
    }

    /**
     * 指定读取时间段内的数据
     */
    private void refreshMonthData(Date start, Date end) {
        // Cleared first so items from a previously expanded month never mix with this range.
        mChildList.clear();

        // 读取当前月收入
        List<EarnTable> earnlist = utils.earnSectionQuery(start, end);
        for (EarnTable tmp : earnlist) {
            if (tmp == null) {
                EdLog.info("Earn Table is null");
            } else {
                EdLog.info("Earn Table is not null");
            }
            // 増加收入项
            long fatypekey = tmp.getFatypeid();
            EdLog.info("fatypeid: " + fatypekey);
            // A missing parent type, child type or member relation becomes an empty string, so
            // those name fields never receive null.
            mChildList.add(new ShowItemEntity(ConstantType.EARN_TYPE, tmp.getId(), tmp.getMoney(), tmp.getFatypeTable() != null ? tmp.getFatypeTable().getName() : "", tmp.getSontypeTable() != null ? tmp.getSontypeTable().getName() : "", tmp.getRectime(), tmp.getDescription(), tmp.getMemberTable() != null ? tmp.getMemberTable().getName() : "", tmp.getLongitude(), tmp.getLatitude(), tmp.getImage()));
        }
        // 读取当前月支出
        List<ConsumeTable> consumelist = utils.consumeSectionQuery(start, end);
        for (ConsumeTable tmp : consumelist) {
            // 増加支出项
            mChildList.add(new ShowItemEntity(ConstantType.CONSUME_TYPE, tmp.getId(), tmp.getMoney(), tmp.getFatypeTable() != null ? tmp.getFatypeTable().getName() : "", tmp.getSontypeTable() != null ? tmp.getSontypeTable().getName() : "", tmp.getConsumetime(), tmp.getDescription(), tmp.getMemberTable() != null ? tmp.getMemberTable().getName() : "", tmp.getLongitude(), tmp.getLatitude(), tmp.getImage()));
        }
        // 读取当前月债务
        List<DebtTable> debtlist = utils.debtSectionStartQuery(start, end);
        for (DebtTable tmp : debtlist) {
            // 增加债务项
            mChildList.add(new ShowItemEntity(ConstantType.DEBT_TYPE, tmp.getId(), tmp.getMoney(), tmp.getName(), tmp.getBlswitch(), tmp.getCreatetime(), tmp.getDeadtime(), tmp.getDescription(), "", tmp.getLongitude(), tmp.getLatitude(), tmp.getImage()));
        }
        // 将当前Item按照时间排序
        Collections.sort(mChildList, new SortByDate());

        // 设置相同天数的子项，是否要设置显示天数
        int curday = 0;
        Calendar cal = Calendar.getInstance();
        for (ShowItemEntity tmp : mChildList) {
            cal.setTime(tmp.starttime);
            // A day number different from the previous labelled one starts a new day group; later
            // items with the same day number are passed over.
            if (cal.get(Calendar.DAY_OF_MONTH) != curday) {
                tmp.setIsShowDayText(true);
                curday = cal.get(Calendar.DAY_OF_MONTH);
                // Calendar的星期从周日(1)开始，转换为周一为1、周日为7
                tmp.setDayTextStr(curday + "日 " + getWeekDayStr((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
            }
        }
    }

    /**
     * Holds a row's views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView textViewTime;        //   时间
        TextView textViewEarn;        //   收入
        TextView textViewConsume;    //   支出
        TextView textViewBorrow;    //   借入
        TextView textViewLend;        //   借出
        /**
         * Nested list that shows the expanded month's items.
         */
        ListView listViewItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        // A new row is inflated and its views cached in the tag; a recycled row reuses the cached
        // holder.
        if (convertView == null) {
            vHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.actdetail_mainlist_item, null);
            vHolder.textViewTime = (TextView) convertView.findViewById(R.id.detail_main_timetext);
            vHolder.textViewEarn = (TextView) convertView.findViewById(R.id.detail_main_moneyearn);
            vHolder.textViewConsume = (TextView) convertView.findViewById(R.id.detail_main_moneyconsume);
            vHolder.textViewBorrow = (TextView) convertView.findViewById(R.id.detail_main_moneyborrow);
            vHolder.textViewLend = (TextView) convertView.findViewById(R.id.detail_main_moneylend);
            vHolder.listViewItem = (ListView) convertView.findViewById(R.id.detail_childlistview);
            convertView.setTag(vHolder);
        } else {
            vHolder = (ViewHolder) convertView.getTag();
        }
        final ShowTitleEntity tempEntity = (ShowTitleEntity) mDatas.get(position);
        try {
            // strtime is parsed as year-month and shown as the two-digit month plus 月, so month 3
            // appears as "03月"; a parse failure is caught and printed, and the sums below are
            // still set.
            DateFormat df = new SimpleDateFormat("yyyy-MM");
            Date date = df.parse(tempEntity.strtime);
            DateFormat monthdf = new SimpleDateFormat("MM月");
            vHolder.textViewTime.setText(monthdf.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The four sums are concatenated as their values stand, with no number formatting.
        vHolder.textViewEarn.setText("收: " + tempEntity.earnsum);
        vHolder.textViewConsume.setText("支: " + tempEntity.consumesum);
        vHolder.textViewBorrow.setText("借: " + tempEntity.borrowsum);
        vHolder.textViewLend.setText("贷: " + tempEntity.lendsum);

        //根据mParentItem是否等于position的值来判定当前item是否要展开
        if (mParentItem == position && mbShowChild) {
            refreshMonthData(tempEntity.start, tempEntity.end);
            ChildAdapter tempAdapt = new ChildAdapter(mContext, mChildList);
            vHolder.listViewItem.setAdapter(tempAdapt);
            vHolder.listViewItem.setVisibility(View.VISIBLE);
            // 设置子项点击事件
            vHolder.listViewItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 获取点击项的类型：1收入，2支出，3债务
                    int tmptype = mChildList.get(position).notetype;
                    // 创建Intent对象
                    Intent intent;
                    // 创建Bundle对象
                    Bundle bundle = new Bundle();
                    // Each edit screen receives the record id under the key item_entity.
                    bundle.putLong("item_entity", mChildList.get(position).idnum);
                    // A notetype other than the three known types opens nothing.
                    if (tmptype == ConstantType.EARN_TYPE) {
                        intent = new Intent(mContext, EarnEditActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (tmptype == ConstantType.CONSUME_TYPE) {
                        intent = new Intent(mContext, ConsumeEditActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else if (tmptype == ConstantType.DEBT_TYPE) {
                        intent = new Intent(mContext, DebtEditActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // Hiding the list matters because a recycled row may have been the expanded one.
            vHolder.listViewItem.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Orders items newest first by starttime; equal times compare equal.
     */
    class SortByDate implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            ShowItemEntity item1 = (ShowItemEntity) arg0;
            ShowItemEntity item2 = (ShowItemEntity) arg1;

            // Raw Comparator, so an element that is not a ShowItemEntity fails the cast, and a
            // null starttime on either item throws NullPointerException.
            return item2.starttime.compareTo(item1.starttime);
        }
    }
}
