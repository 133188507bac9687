/*
 * Checks the month-by-month detail screen, which is reached from the main screen's detail button,
 * against records seeded through DaoUtils and the earn and consume helpers of MainTotalsTest. Each
 * test renders every month row, and every record row of an open month, into one string per row
 * with rows or monthRows, then compares the whole list. Which month opens first comes from static
 * fields of ParentAdapter, so startApp resets them before any activity is built. Searches go
 * through SearchActivity, and its result is handed back to the detail screen with the same intent
 * that started it.
 */
package com.syveria.moneygo;

import static com.syveria.moneygo.MainTotalsTest.consume;
import static com.syveria.moneygo.MainTotalsTest.earn;
import static com.syveria.moneygo.MainTotalsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.syveria.adapt.ParentAdapter;
import com.syveria.bean.DebtTable;
import com.syveria.data.DaoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailSearchTest {

    private MainActivity main;
    private DaoUtils u;

    @Before
    public void startApp() {
        // As on a fresh start: the expanded-month state is static in ParentAdapter.
        ParentAdapter.mParentItem = 0;
        // These static fields outlive each test's activities. Set before setup, index 0 with
        // showing on makes the newest month open expanded, as the first assertion of the first
        // test expects.
        ParentAdapter.mbShowChild = true;
        // Built before the DaoUtils, so the categories it stores on its first start exist before
        // any record is seeded.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        u = new DaoUtils(main);
    }

    @Test
    public void monthsNewestFirstExpandByDayAndOpenTheRecord() {
        seed();
        DetailActivity act = openDetail();
        // December, the newest month, opens with its records newest first and a bracketed day
        // header before the first record of each day. The December debt lists as a record, but its
        // 50.00 stays out of the month's two sums. Closed months show only their sums.
        assertEquals("[12月 收: 1.0 支: 2.0, [13日 星期天] 借款: 张三 09:00 50.00, [12日 星期六] 日常开支->三餐 20:00 2.00, "
                + "职业收入->工资收入 10:00 1.00, 03月 收: 30.0 支: 7.0, 02月 收: 20.0 支: 0.0, 01月 收: 10.0 支: 5.0]",
                rows(act).toString());

        ListView months = (ListView) act.findViewById(R.id.actdetail_mainlist);
        // Position 1 is the March row. Opening it also closes December.
        months.performItemClick(null, 1, 1);
        assertEquals("[12月 收: 1.0 支: 2.0, 03月 收: 30.0 支: 7.0, [20日 星期五] 职业收入->工资收入 18:30 30.00, "
                + "[5日 星期四] 日常开支->三餐 12:00 7.00, 02月 收: 20.0 支: 0.0, 01月 收: 10.0 支: 5.0]", rows(act).toString());

        // Tapping a record opens its edit screen.
        View march = months.getAdapter().getView(1, null, months);
        ((ListView) march.findViewById(R.id.detail_childlistview)).performItemClick(null, 1, 1);
        // The record tap starts the edit screen, and Robolectric records that intent instead of
        // launching it.
        Intent edit = shadowOf(act).getNextStartedActivity();
        assertEquals(ConsumeEditActivity.class.getName(), edit.getComponent().getClassName());
        // The spendings were seeded January, March, December, so index 1 is expected to be the
        // March 5 spending, which sits at child position 1 below the March 20 income. The default
        // of -1 makes a missing extra fail.
        assertEquals(u.consumeAllQuery().get(1).getId().longValue(), edit.getLongExtra("item_entity", -1));
        // Starting the edit screen from that intent checks that it opens with the passed id
        // without failing.
        Robolectric.buildActivity(ConsumeEditActivity.class, edit).setup();

        // A second tap on the open month closes it.
        months.performItemClick(null, 1, 1);
        assertEquals("[12月 收: 1.0 支: 2.0, 03月 收: 30.0 支: 7.0, 02月 收: 20.0 支: 0.0, 01月 收: 10.0 支: 5.0]",
                rows(act).toString());
    }

    @Test
    public void searchKeepsOnlyTheRangeAndTrimsFirstAndLastMonth() {
        seed();
        DetailActivity act = openDetail();
        act.findViewById(R.id.actdetail_researchbtn).performClick();
        // The same intent is later passed to receiveResult, so the detail screen gets back the
        // request code it used.
        Intent intent = shadowOf(act).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // Months are zero-based: 0 is January and 2 is March, as the text check below shows.
        Screens.pickDate(search, R.id.actsearch_startdate, 2015, 0, 15);
        Screens.pickTime(search, R.id.actsearch_starttime, 8, 30);
        Screens.pickDate(search, R.id.actsearch_deaddate, 2015, 2, 10);
        Screens.pickTime(search, R.id.actsearch_deadtime, 23, 5);
        assertEquals("[2015-01-15, 08:30:00, 2015-03-10, 23:05:00]", texts(search, R.id.actsearch_startdate,
                R.id.actsearch_starttime, R.id.actsearch_deaddate, R.id.actsearch_deadtime));

        search.findViewById(R.id.actsearch_submitbtn).performClick();
        // Submitting finishes the search with result code 1 and puts the range in its result
        // intent.
        assertEquals(1, shadowOf(search).getResultCode());
        shadowOf(act).receiveResult(intent, 1, shadowOf(search).getResultIntent());
        // March is open: nothing after the 10th; then January, from 08:30 on the 15th.
        assertEquals("[03月 收: 0.0 支: 7.0, [5日 星期四] 日常开支->三餐 12:00 7.00, 02月 收: 20.0 支: 0.0, "
                + "01月 收: 0.0 支: 5.0]", rows(act).toString());
        ((ListView) act.findViewById(R.id.actdetail_mainlist)).performItemClick(null, 2, 2);
        // Position 2 is January. Only the 08:30 spending on the 15th remains, so the start bound
        // includes its exact minute. The January 10 income is left out, and the month's income sum
        // reads 0.0.
        assertEquals("[03月 收: 0.0 支: 7.0, 02月 收: 20.0 支: 0.0, 01月 收: 0.0 支: 5.0, "
                + "[15日 星期四] 日常开支->三餐 08:30 5.00]", rows(act).toString());
    }

    @Test
    public void monthsShowBorrowedAndLentAndDebtOnlyMonthsAlsoAfterASearch() {
        seed();
        // The eighth argument picks the side: 1 is summed under 贷 and 0 under 借, as the December
        // sums below show.
        u.debtInsert(new DebtTable(null, "李四", date(2015, 11, 1, 9, 0), 200f, 0f, 0f, null, 1, "", null));
        // Month 8 is September, a month holding only this debt. It still gets a row, with zero
        // income and spending.
        u.debtInsert(new DebtTable(null, "王五", date(2015, 8, 20, 9, 0), 700f, 0f, 0f, null, 0, "", null));
        DetailActivity act = openDetail();
        assertEquals("[12月 收: 1.0 支: 2.0 借: 50.0 贷: 200.0, 09月 收: 0.0 支: 0.0 借: 700.0 贷: 0.0]",
                monthRows(act).subList(0, 2).toString());

        // The range uses the yyyy-MM-dd HH:mm:ss form of the search screen's fields and is handed
        // in directly as its result, with request and result code 1.
        Intent range = new Intent().putExtra("start_date", "2015-09-10 00:00:00")
                .putExtra("end_date", "2015-12-12 23:59:59");
        act.onActivityResult(1, 1, range);
        // The end bound drops the December 13 debt, so 借 falls to 0.0 while the December 1 debt
        // stays. The start bound keeps September 20 and removes January to March, which leaves two
        // rows.
        assertEquals("[12月 收: 1.0 支: 2.0 借: 0.0 贷: 200.0, 09月 收: 0.0 支: 0.0 借: 700.0 贷: 0.0]",
                monthRows(act).toString());
    }

    @Test
    public void cancelAndBackLeaveTheList() {
        seed();
        DetailActivity act = openDetail();
        String before = rows(act).toString();
        // 0 marks the pass that uses the system back key instead of a button.
        for (int button : new int[] {R.id.actsearch_cancelbtn, R.id.actsearch_rebackbtn, 0}) {
            act.findViewById(R.id.actdetail_researchbtn).performClick();
            Intent intent = shadowOf(act).getNextStartedActivity();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            Screens.pickDate(search, R.id.actsearch_startdate, 2015, 0, 15);
            if (button == 0) {
                search.onBackPressed();
            } else {
                search.findViewById(button).performClick();
            }
            assertEquals(true, search.isFinishing());
            // The search's own result code is delivered, whatever it is. The list must still equal
            // the one captured before.
            shadowOf(act).receiveResult(intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            assertEquals(before, rows(act).toString());
        }
    }

    @Test
    public void monthWithManyRecordsAtTheSameMinuteOpensNewestFirst() {
        // 30 incomes two to a minute and 2 spendings at the first minute: enough for TimSort to
        // notice a comparator that never says "equal".
        for (int i = 0; i < 30; i++) {
            // i / 2 gives minutes 0 to 14, each used twice, so the newest record is at 08:14.
            earn(u, date(2015, 5, 1, 8, i / 2), 1);
        }
        consume(u, date(2015, 5, 1, 8, 0), 2);
        consume(u, date(2015, 5, 1, 8, 0), 2);
        List<String> rows = rows(openDetail());
        // One month row plus 32 records, with a day header only on the first record.
        assertEquals(33, rows.size());
        assertEquals("[06月 收: 30.0 支: 4.0, [1日 星期一] 职业收入->工资收入 08:14 1.00]", rows.subList(0, 2).toString());
        // Records start at index 1, and 28 of them fall from 08:14 down to 08:01, so index 30 is
        // the second 08:00 income. At a tied minute the incomes list before the spendings.
        assertEquals("[职业收入->工资收入 08:00 1.00, 日常开支->三餐 08:00 2.00, 日常开支->三餐 08:00 2.00]",
                rows.subList(30, 33).toString());
    }

    /** 2015: Jan 10 and 15, Feb 5, Mar 5 and 20, Dec 12 (a Saturday) and a debt on Dec 13. */
    private void seed() {
        earn(u, date(2015, 0, 10, 10, 0), 10);
        consume(u, date(2015, 0, 15, 8, 30), 5);
        earn(u, date(2015, 1, 5, 8, 0), 20);
        consume(u, date(2015, 2, 5, 12, 0), 7);
        earn(u, date(2015, 2, 20, 18, 30), 30);
        earn(u, date(2015, 11, 12, 10, 0), 1);
        consume(u, date(2015, 11, 12, 20, 0), 2);
        // Side 0 lists the debt as 借款 with the name, as the first test's December rows show.
        u.debtInsert(new DebtTable(null, "张三", date(2015, 11, 13, 9, 0), 50f, 0f, 0f, null, 0, "", null));
    }

    private DetailActivity openDetail() {
        main.findViewById(R.id.activity_main_detailbtn).performClick();
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // Clearing first zeroes seconds and milliseconds, so every seeded time is an exact minute.
        // The month argument is zero-based.
        cal.clear();
        cal.set(year, month, day, hour, minute);
        return cal.getTime();
    }

    /** Month rows with their four sums. */
    private static List<String> monthRows(DetailActivity act) {
        ListView months = (ListView) act.findViewById(R.id.actdetail_mainlist);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            // Reads all five texts of a month row, including the borrowed and lent sums that rows
            // leaves out.
            out.add(flat(texts(months.getAdapter().getView(i, null, months), R.id.detail_main_timetext,
                    R.id.detail_main_moneyearn, R.id.detail_main_moneyconsume, R.id.detail_main_moneyborrow,
                    R.id.detail_main_moneylend)));
        }
        return out;
    }

    /** Month rows, each followed by its records while it is open ("[day header] " before a new day). */
    private static List<String> rows(DetailActivity act) {
        ListView months = (ListView) act.findViewById(R.id.actdetail_mainlist);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < months.getAdapter().getCount(); i++) {
            View row = months.getAdapter().getView(i, null, months);
            // Takes only the month label and the income and spending sums, so borrowed and lent
            // amounts never appear in rows output.
            out.add(flat(texts(row, R.id.detail_main_timetext, R.id.detail_main_moneyearn, R.id.detail_main_moneyconsume)));
            ListView records = (ListView) row.findViewById(R.id.detail_childlistview);
            // A closed month keeps its record list hidden, so its records are skipped.
            if (records.getVisibility() != View.VISIBLE) {
                continue;
            }
            for (int j = 0; j < records.getAdapter().getCount(); j++) {
                View rec = records.getAdapter().getView(j, null, records);
                View day = rec.findViewById(R.id.detail_childlist_daytext);
                // texts returns a bracketed list, so its brackets are stripped and put back around
                // the day header alone. This gives, for example, "[13日 星期天] " before the category,
                // time and amount.
                out.add((day.getVisibility() == View.VISIBLE ? "[" + texts(rec, R.id.detail_childlist_daytext)
                        .replaceAll("[\\[\\]]", "") + "] " : "") + flat(texts(rec, R.id.detail_childlist_category,
                        R.id.detail_childlist_time, R.id.detail_childlist_money)));
            }
        }
        return out;
    }

    private static String flat(String list) {
        // Turns a list string such as "[03月, 收: 0.0, 支: 7.0]" into "03月 收: 0.0 支: 7.0". A ", "
        // inside a single text would also become a space.
        return list.replaceAll("^\\[|\\]$", "").replace(", ", " ");
    }}
