/*
 * Robolectric tests that fill the app's database through DaoUtils and check what MainActivity and
 * AccountActivity show: the paged income and spending totals, the list of today's records, the
 * page dots and the account sums. Records are inserted after the main screen is built, and a pause
 * then resume (or a stop then restart) of its controller makes it show them. Day, week and month
 * edges are tested by placing one record exactly on a boundary and another one millisecond before
 * it, with midnight and at building the times.
 */
package com.syveria.moneygo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.DebtTable;
import com.syveria.bean.EarnTable;
import com.syveria.data.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTotalsTest {

    @Test
    public void pagesAndDayListShowTodayAndRefreshOnReturn() {
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity act = ctl.get();
        // With nothing recorded yet the empty-list image is visible; once records are listed it
        // turns GONE.
        assertEquals(View.VISIBLE, act.findViewById(R.id.main_activity_listviewimage).getVisibility());

        // Records entered while another screen is in front; the main screen picks them up on return.
        act.findViewById(R.id.main_activity_takenotebtn).performClick();
        // The screen is paused and stopped before the inserts, so whatever it shows afterwards can
        // only come from reloading on restart.
        ctl.pause().stop();
        seed(new DaoUtils(act));
        ctl.restart().start().resume();

        Calendar cal = Calendar.getInstance();
        // On the first of the month yesterday's 23:59:59.999 records fall in the previous month,
        // and on a Sunday in the previous week, so the expected pair drops from 107.50/23.25
        // (100.5+7, 20.25+3) to 100.50/20.25.
        boolean monthHasYesterday = cal.get(Calendar.DAY_OF_MONTH) != 1;
        boolean weekHasYesterday = cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY;
        // Pages in order: month, a pair that also takes in the records from 40 days back
        // (100.5+7+1000 = 1107.50, 20.25+3+500 = 523.25), then week; the debts count in none of
        // them.
        assertEquals("[" + (monthHasYesterday ? "107.50, 23.25" : "100.50, 20.25") + ", 1107.50, 523.25, "
                + (weekHasYesterday ? "107.50, 23.25" : "100.50, 20.25") + "]", MainActivityTest.pageTexts(act));

        assertEquals(View.GONE, act.findViewById(R.id.main_activity_listviewimage).getVisibility());
        // Only today's four records are listed, in time order, with yesterday's last-millisecond
        // ones left out; the int argument of DebtTable, 0 or 1, picks which of the two labels a
        // debt row gets.
        assertEquals("[职业收入->工资收入 00:00 100.5, 日常开支->三餐 12:30 20.25, 借款: 张三 18:00 50.0, 贷款: 李四 19:05 30.0]",
                dayRows(act).toString());

        // Page dots follow the page.
        ViewGroup dots = (ViewGroup) act.findViewById(R.id.main_active_viewgroup);
        // 1 marks a dot drawn with the focused indicator; the first page starts focused.
        assertEquals("[1, 0, 0]", focused(dots));
        ((android.support.v4.view.ViewPager) act.findViewById(R.id.main_active_viewpage)).setCurrentItem(2);
        assertEquals("[0, 0, 1]", focused(dots));
        ((android.support.v4.view.ViewPager) act.findViewById(R.id.main_active_viewpage)).setCurrentItem(1);
        assertEquals("[0, 1, 0]", focused(dots));
    }

    @Test
    public void weekStartsSundayAndMonthOnTheFirstAtMidnight() {
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        DaoUtils u = new DaoUtils(ctl.get());
        Calendar week = midnight(0);
        // DAY_OF_WEEK counts from SUNDAY = 1, so on a Wednesday (4) this adds -3 days and lands on
        // that Sunday's midnight.
        week.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - week.get(Calendar.DAY_OF_WEEK));
        Calendar month = midnight(0);
        month.set(Calendar.DAY_OF_MONTH, 1);
        earn(u, week.getTime(), 1);
        // One millisecond before the week starts, so this 2 must stay out of the week total, just
        // as the 8 below must stay out of the month total.
        earn(u, new Date(week.getTimeInMillis() - 1), 2);
        consume(u, month.getTime(), 4);
        consume(u, new Date(month.getTimeInMillis() - 1), 8);
        // Pausing and resuming makes the screen read the totals again.
        ctl.pause().resume();

        assertEquals("1.00", ctl.get().weekEarnPageView.getText().toString());
        assertEquals("4.00", ctl.get().monthConsumePageView.getText().toString());
    }

    @Test
    public void dayWeekAndMonthEndBeforeTheNextStarts() {
        ActivityController<MainActivity> ctl = Robolectric.buildActivity(MainActivity.class).setup();
        DaoUtils u = new DaoUtils(ctl.get());
        // The Sunday found from seven days ahead starts next week, so the record on that instant
        // (1) is excluded and the one a millisecond earlier (2) is the last of this week.
        Calendar week = midnight(7);
        week.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - week.get(Calendar.DAY_OF_WEEK));
        Calendar month = midnight(0);
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Midnight on the first of next month: the 4 placed there is outside this month and the 8
        // a millisecond earlier is inside it.
        month.add(Calendar.MONTH, 1);
        earn(u, week.getTime(), 1);
        earn(u, new Date(week.getTimeInMillis() - 1), 2);
        consume(u, month.getTime(), 4);
        consume(u, new Date(month.getTimeInMillis() - 1), 8);
        u.debtInsert(new DebtTable(null, "张三", midnight(1).getTime(), 16f, 0f, 0f, null, 0, "", null));
        // The last millisecond of today shows as 23:59, while the debt at tomorrow's midnight must
        // not be listed.
        Date lastMs = new Date(midnight(1).getTimeInMillis() - 1);
        u.debtInsert(new DebtTable(null, "李四", lastMs, 32f, 0f, 0f, null, 0, "", null));
        ctl.pause().resume();

        assertEquals("2.00", ctl.get().weekEarnPageView.getText().toString());
        assertEquals("8.00", ctl.get().monthConsumePageView.getText().toString());
        String day = dayRows(ctl.get()).toString();
        // The row text is passed as the message so a failure shows what the list held.
        assertEquals(day, true, day.contains("借款: 李四 23:59 32.0") && !day.contains("张三"));
    }

    @Test
    public void accountShowsNetAssetBorrowedAndLent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        seed(new DaoUtils(main));
        main.findViewById(R.id.activity_main_accountbtn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // AccountActivity is built from the intent the account button started, as the system would
        // start it.
        AccountActivity act = Robolectric.buildActivity(AccountActivity.class, next).setup().get();

        // 1107.5 - 523.25 + 30 lent - 50 borrowed
        assertEquals("[￥564.25, 资产 ￥584.25, 负债 ￥50.00, 贷出 ￥30.00]", texts(act, R.id.actaccount_netassettext,
                R.id.actaccount_assettext, R.id.actaccount_borrowtext, R.id.actaccount_lendtext));

        // The back button finishes the account screen; the expected net asset is income minus
        // spending plus lent minus borrowed, while asset alone is 1107.5 - 523.25 = 584.25.
        act.findViewById(R.id.actaccount_rebackbtn).performClick();
        assertEquals(true, act.isFinishing());
    }

    /** Today: earn 100.5, spend 20.25, borrow 50, lend 30; yesterday 7 and 3; 40 days ago 1000 and 500. */
    private static void seed(DaoUtils u) {
        // Today at exactly 00:00, so the day list shows it as 00:00.
        earn(u, midnight(0).getTime(), 100.5f);
        consume(u, at(midnight(0), 12, 30), 20.25f);
        u.debtInsert(new DebtTable(null, "张三", at(midnight(0), 18, 0), 50f, 0f, 0f, null, 0, "", null));
        u.debtInsert(new DebtTable(null, "李四", at(midnight(0), 19, 5), 30f, 0f, 0f, null, 1, "", null));
        // One millisecond before today's midnight, 23:59:59.999 yesterday: outside the day list,
        // inside the month and week unless today starts either.
        earn(u, new Date(midnight(0).getTimeInMillis() - 1), 7);
        consume(u, new Date(midnight(0).getTimeInMillis() - 1), 3);
        // Forty days back always lies before this month and this week, since no month has more
        // than 31 days.
        earn(u, midnight(-40).getTime(), 1000);
        consume(u, midnight(-40).getTime(), 500);
    }

    /**
     * Today's midnight in the default time zone, then moved by days; add rolls across months and
     * years, e.g. -40 from the 10th of March lands in late January.
     */
    static Calendar midnight(int days) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal;
    }

    static Date at(Calendar day, int hour, int minute) {
        // Cloned so the caller's calendar stays unchanged; seconds and milliseconds are kept from
        // it, zero when it came from midnight.
        Calendar cal = (Calendar) day.clone();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        return cal.getTime();
    }

    /** Income under 职业收入->工资收入, as seeded by the main screen. */
    static void earn(DaoUtils u, Date time, float money) {
        // The parent category is found by name and its first subcategory used, so this relies on
        // those categories already being in the database.
        long fa = u.fatypeQueryName("职业收入").getId();
        u.earnInsert(new EarnTable(null, time, money, 0f, 0f, null, fa, u.sontypeFaIdQuery(fa).get(0).getId(), "", null));
    }

    /** Spending under 日常开支->三餐. */
    static void consume(DaoUtils u, Date time, float money) {
        long fa = u.fatypeQueryName("日常开支").getId();
        u.consumeInsert(new ConsumeTable(null, time, money, 0f, 0f, null, fa, u.sontypeFaIdQuery(fa).get(0).getId(), "", null));
    }

    private static List<String> dayRows(MainActivity act) {
        ListView list = (ListView) act.findViewById(R.id.main_activity_listview);
        List<String> out = new ArrayList<String>();
        // getView with no recycled view builds every row, including rows that would not fit on
        // screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // texts gives "[a, b, c]"; removing brackets and commas leaves "a b c".
            out.add(texts(row, R.id.actmain_list_category, R.id.actmain_list_time, R.id.actmain_list_money)
                    .replaceAll("[\\[\\],]", ""));
        }
        return out;
    }

    private static String focused(ViewGroup dots) {
        List<Integer> out = new ArrayList<Integer>();
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Robolectric's drawable shadow records the resource id the background was created
            // from.
            int res = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
            out.add(res == R.drawable.page_indicator_focused ? 1 : 0);
        }
        return out.toString();
    }

    static String texts(Object root, int... ids) {
        List<String> out = new ArrayList<String>();
        for (int id : ids) {
            // root must be a View or an Activity; anything else fails the cast.
            View v = root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
            out.add(((TextView) v).getText().toString());
        }
        return out.toString();
    }
}
