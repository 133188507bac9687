/*
 * Runs the chart screen opened from MainActivity under Robolectric and checks what it shows. Each
 * test first stores spending or income records through DaoUtils, dated relative to the current
 * time by at(). It then opens the screen, switches chart types with choose() or steps periods with
 * the arrow buttons. Results are read back as strings: rows() flattens list mode into name, money
 * and percent plus the total, so one assertEquals covers a whole chart. The main looper is idled
 * after opening and after each chart-type tap so that posted work has run before anything is read.
 */
package com.syveria.moneygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.EarnTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.util.ActGraphBundle;
import com.syveria.util.ConstantType;
import com.syveria.util.ShowItemEntity;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Native graphics makes View.draw produce real pixels, which the first test counts by colour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TendencyActivityTest {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one; that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * Launches the chart screen through its button and serves as the Context for the DAO.
     */
    private MainActivity main;
    private DaoUtils utils;
    /**
     * Taken once per test instance; the expected month labels and the curve row prefix are derived
     * from it.
     */
    private final Calendar now = Calendar.getInstance();

    @Before
    public void seedCategories() {
        // A fully set-up MainActivity per test; add() needs the sub-categories it looks up by name
        // to exist by this point, or it fails with an AssertionError.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        utils = new DaoUtils(main);
    }

    @Test
    public void opensOnThisMonthsSpendingPieWithTotalAndList() {
        // Only this month's spending counts here: 300 and 100 fall under one parent category and
        // 100 under another, giving 400 and 100 of 500. The 900 spent a month earlier and the 900
        // income must both stay out.
        add("三餐", 300, at(0, 10, 12), null);
        add("零食", 100, at(0, 11, 12), null);
        add("运动健身", 100, at(0, 12, 12), null);
        add("三餐", 900, at(1, 10, 12), null);
        add("工资收入", 900, at(0, 10, 12), null);
        TendencyActivity act = openTendency();
        assertEquals("大类月支出", text(act, R.id.acttendency_titletxt));
        // For the current month, label() gives the form "m.1 - m.last", for example "4.1 - 4.30".
        assertEquals(label(now), text(act, R.id.fragmtrend_timetxt));

        // Drawn pie: one slice per category in its colour, 400 of 500 blue and 100 green.
        View chart = ((ViewGroup) act.findViewById(R.id.mtrendfrag_linear)).getChildAt(0);
        // The chart is drawn into an ARGB bitmap of its own size so that single pixels can be
        // compared with palette colours.
        Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // count[k] holds how many pixels exactly equal palette colour k; anti-aliased edge pixels
        // match none of them.
        int[] count = new int[ConstantType.COLOR_ARRAY.length];
        for (int pixel : pixels) {
            for (int k = 0; k < count.length; k++) {
                if (pixel == ConstantType.COLOR_ARRAY[k]) count[k]++;
            }
        }
        // A floor on the count rules out a blank or tiny drawing before the ratio is checked.
        assertTrue(count[0] > 1000);
        // 400 of 500 gives 0.8 of the pixels coloured by the two slices, within 0.01.
        assertEquals(0.8, count[0] / (double) (count[0] + count[1]), 0.01);
        // Palette colours 2 to 4 are absent, so exactly two slices were drawn.
        assertEquals(0, count[2] + count[3] + count[4]);

        act.findViewById(R.id.fragmtrend_listbtn).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.mtrendfrag_linear).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.mtrendfrag_listlinear).getVisibility());
        assertEquals("[日常开支 400.00 80.00%, 休闲娱乐 100.00 20.00%] 总支出 500.00", rows(act));
    }

    @Test
    public void eachChartTypeButtonShowsItsTitleAndRows() {
        // Records from 24 months back fall outside both the current month and the current year.
        // They therefore count only in the all-time charts.
        add("三餐", 300, at(0, 10, 12), null);
        add("零食", 100, at(0, 11, 12), null);
        add("运动健身", 100, at(0, 12, 12), null);
        add("三餐", 500, at(24, 10, 12), null);
        add("工资收入", 1000, at(0, 10, 12), null);
        add("礼金收入", 1000, at(24, 10, 12), null);
        TendencyActivity act = openTendency();
        // Prefix of the single current-month row in the curve charts; in April, for example, MONTH
        // is 3, giving "4月 ".
        String m = (now.get(Calendar.MONTH) + 1) + "月 ";
        // Each entry holds the button id, the expected title and the expected rows. For example,
        // all-time spending is 800 + 100 + 100 = 1000, split 900 and 100 by parent category, which
        // gives 90% and 10%.
        Object[][] cases = {
            {R.id.fragttrend_earnallsum_catogorybtn, "大类总收入", "[职业收入 1000.00 50.00%, 其他收入 1000.00 50.00%] 总收入 2000.00"},
            {R.id.fragttrend_earnsum_catogorybtn, "大类月收入", "[职业收入 1000.00 100.00%] 总收入 1000.00"},
            {R.id.fragttrend_earnalldetail_catogorybtn, "小类总收入", "[工资收入 1000.00 50.00%, 礼金收入 1000.00 50.00%] 总收入 2000.00"},
            {R.id.fragttrend_earndetail_catogorybtn, "小类月收入", "[工资收入 1000.00 100.00%] 总收入 1000.00"},
            {R.id.fragttrend_consumeallsum_catogorybtn, "大类总支出", "[日常开支 900.00 90.00%, 休闲娱乐 100.00 10.00%] 总支出 1000.00"},
            {R.id.fragttrend_consumesum_catogorybtn, "大类月支出", "[日常开支 400.00 80.00%, 休闲娱乐 100.00 20.00%] 总支出 500.00"},
            {R.id.fragttrend_consumealldetail_catogorybtn, "小类总支出",
                "[三餐 800.00 80.00%, 零食 100.00 10.00%, 运动健身 100.00 10.00%] 总支出 1000.00"},
            {R.id.fragttrend_consumedetail_catogorybtn, "小类月支出",
                "[三餐 300.00 60.00%, 零食 100.00 20.00%, 运动健身 100.00 20.00%] 总支出 500.00"},
            {R.id.fragttrend_ecmonth_curvebtn, "收支曲线", "[" + m + "收：1000.00   支:500.00]"},
            {R.id.fragttrend_ecdiffmonth_curvebtn, "收支差额曲线", "[" + m + "500.00]"},
            {R.id.fragttrend_earnmonth_curvebtn, "收入曲线", "[" + m + "1000.00 100.00%] 年收入 1000.00"},
            {R.id.fragttrend_consumemonth_curvebtn, "支出曲线", "[" + m + "500.00 100.00%] 年支出 500.00"},
        };
        // Every case runs on the same activity, in order; the title is passed as the failure
        // message so a mismatch names its case.
        for (Object[] c : cases) {
            choose(act, (Integer) c[0]);
            assertEquals(c[1], text(act, R.id.acttendency_titletxt));
            assertEquals(c[1].toString(), c[2], rows(act));
        }
    }

    @Test
    public void arrowsStepMonthPiesAndCurveYearsButNotAllTimeCharts() throws Exception {
        add("三餐", 300, at(0, 10, 12), null);
        add("运动健身", 200, at(1, 10, 12), null);
        // Lands in July of the previous year: in April (MONTH 3) this is 12 + 3 - 6 = 9 months
        // back.
        add("工资收入", 700, at(12 + now.get(Calendar.MONTH) - Calendar.JULY, 10, 12), null);
        TendencyActivity act = openTendency();
        Calendar prev = Calendar.getInstance();
        prev.add(Calendar.MONTH, -1);
        // The left arrow steps the month pie back one month, where only the 200 leisure record
        // lies.
        act.findViewById(R.id.fragmtrend_leftbtn).performClick();
        assertEquals(label(prev), text(act, R.id.fragmtrend_timetxt));
        assertEquals("[休闲娱乐 200.00 100.00%] 总支出 200.00", rows(act));
        act.findViewById(R.id.fragmtrend_rightbtn).performClick();
        assertEquals("[日常开支 300.00 100.00%] 总支出 300.00", rows(act));

        choose(act, R.id.fragttrend_earnmonth_curvebtn);
        int y = now.get(Calendar.YEAR);
        assertEquals(y + ".1 - " + y + ".12", text(act, R.id.fragmtrend_timetxt));
        // No income falls in the current year, so all twelve month rows read 0.00; rows() drops
        // them, leaving an empty list.
        assertEquals("[] 年收入 0.00", rows(act));
        act.findViewById(R.id.fragmtrend_leftbtn).performClick();
        // After a step the year label has no spaces around the dash, unlike the opening label;
        // both forms are pinned here.
        assertEquals((y - 1) + ".1-" + (y - 1) + ".12", text(act, R.id.fragmtrend_timetxt));
        assertEquals("[7月 700.00 100.00%] 年收入 700.00", rows(act));
        // Reads the private mChart field of the chart view, then that chart's mDataset, through
        // reflection, and takes the first series.
        XYSeries curve = ((XYMultipleSeriesDataset) field(field(
                ((ViewGroup) act.findViewById(R.id.mtrendfrag_linear)).getChildAt(0), "mChart"), "mDataset")).getSeriesAt(0);
        for (int i = 0; i < 12; i++) {
            // Index 6 is July with months counted from 0; every other month must be exactly zero.
            assertEquals(i == 6 ? 700 : 0, curve.getY(i), 0);
        }

        choose(act, R.id.fragttrend_consumeallsum_catogorybtn);
        act.findViewById(R.id.fragmtrend_leftbtn).performClick();
        // In an all-time chart the left arrow leaves the time text at the chart title, and the
        // rows still cover both months: 300 and 200, or 60% and 40%.
        assertEquals("大类总支出", text(act, R.id.fragmtrend_timetxt));
        assertEquals("[日常开支 300.00 60.00%, 休闲娱乐 200.00 40.00%] 总支出 500.00", rows(act));
    }

    @Test
    public void categoryRowOpensItsMonthsRecordsNewestFirstAndARecordOpensItsEditScreen() {
        // Only this month's three records in the first parent category (450 in total) should list.
        // The 80 belongs to another category, and the 70 is a month old.
        add("三餐", 300, at(0, 10, 12), null);
        long snack = add("零食", 100, at(0, 10, 18), null);
        add("衣服", 50, at(0, 12, 9), null);
        add("三餐", 70, at(1, 12, 9), null);
        add("运动健身", 80, at(0, 11, 9), null);
        TendencyActivity act = openTendency();
        act.findViewById(R.id.fragmtrend_listbtn).performClick();
        ListView cats = (ListView) act.findViewById(R.id.mtrendfrag_detaillist);
        // Row 0 is that first parent category, the larger of the two this month at 450 against 80.
        cats.performItemClick(cats.getAdapter().getView(0, null, cats), 0, 0);
        // The intent the click started is used to build the record list screen.
        GraphListActivity list = Robolectric.buildActivity(GraphListActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();

        assertEquals("日常开支", text(list, R.id.actgraphlist_titletext));
        ListView lv = (ListView) list.findViewById(R.id.actgraphlist_listview);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            TextView day = (TextView) row.findViewById(R.id.graphlist_item_daytext);
            // A record's day header is kept only when visible, which marks the first record of
            // each day.
            out.add((day.getVisibility() == View.VISIBLE ? day.getText() + " | " : "")
                    + text(row, R.id.graphlist_item_category) + " " + text(row, R.id.graphlist_item_time)
                    + " " + text(row, R.id.graphlist_item_money));
        }
        // Newest first: the 12th, then the 10th at 18:00 before 12:00. The second record on the
        // 10th shares the day header above it, so its own header is hidden.
        assertEquals("[12日 " + weekday(at(0, 12, 9)) + " | 日常开支->衣服 09:00 50.0, 10日 "
                + weekday(at(0, 10, 9)) + " | 日常开支->零食 18:00 100.0, 日常开支->三餐 12:00 300.0]", out.toString());

        // Position 1 is the 100 snack record from the 10th at 18:00.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(ConsumeEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the record's row id, as returned by add(), under "item_entity".
        assertEquals(snack, edit.getLongExtra("item_entity", -1));
        ConsumeEditActivity screen = Robolectric.buildActivity(ConsumeEditActivity.class, edit).setup().get();
        assertEquals("100.00", text(screen, R.id.actconsumeedit_moneysum));
    }

    @Test
    public void recycledRecordRowLosesOldPictureAndEqualTimesCompareEqual() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 3 PNG stored as the picture of the newest record; the other two records share the
        // time 11:00.
        Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        add("三餐", 10, at(0, 10, 12), png.toByteArray());
        add("零食", 20, at(0, 10, 11), null);
        add("衣服", 30, at(0, 10, 11), null);
        // Opens the record list directly, without going through the chart screen, for one parent
        // category's records.
        Intent intent = new Intent(main, GraphListActivity.class).putExtra("actgraph_bundle_type",
                new ActGraphBundle(ConstantType.TENDENCE_CONSUMESUMCAT_CMD, utils.fatypeQueryName("日常开支").getId(), null));
        GraphListActivity list = Robolectric.buildActivity(GraphListActivity.class, intent).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.actgraphlist_listview);

        View row = lv.getAdapter().getView(0, null, lv);
        ImageView image = (ImageView) row.findViewById(R.id.graphlist_item_image);
        // Row 0 is the 12:00 record, and its picture decodes back to width 3.
        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // Passing the row back as convertView must return the same view, reused for position 1.
        assertSame(row, lv.getAdapter().getView(1, row, lv));
        // The reused row's image must be reset to the default drawable; comparing constant states
        // shows it is the same resource.
        assertSame(list.getDrawable(R.drawable.imagedefault).getConstantState(), image.getDrawable().getConstantState());

        // SortByDate is an inner class, so it needs the list activity as its outer instance.
        GraphListActivity.SortByDate byDate = list.new SortByDate();
        Object newest = lv.getAdapter().getItem(0);
        Object a = lv.getAdapter().getItem(1);
        Object b = lv.getAdapter().getItem(2);
        assertEquals(((ShowItemEntity) a).starttime, ((ShowItemEntity) b).starttime);
        // Equal start times compare as 0 in both orders, while the newer record sorts before the
        // older one.
        assertEquals(0, byDate.compare(a, b));
        assertEquals(0, byDate.compare(b, a));
        assertTrue(byDate.compare(newest, a) < 0 && byDate.compare(a, newest) > 0);
    }

    @Test
    public void turningThePhoneKeepsTheScreenAndItsChart() {
        add("三餐", 300, at(0, 10, 12), null);
        main.findViewById(R.id.activity_main_tendencybtn).performClick();
        ActivityController<TendencyActivity> ctl = Robolectric.buildActivity(TendencyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TendencyActivity act = ctl.get();
        // Switches the qualifiers to landscape, and configurationChange then delivers the new
        // configuration to the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        ctl.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources()
                .getConfiguration()));
        // The same instance remains, so the screen was not recreated by the rotation.
        assertSame(act, ctl.get());
        // A single chart view remains in the container, so handling the change did not add a
        // second one.
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.mtrendfrag_linear)).getChildCount());
        assertEquals("[日常开支 300.00 100.00%] 总支出 300.00", rows(act));
    }

    @Test
    public void restoredScreenShowsItsChart() {
        add("三餐", 300, at(0, 10, 12), null);
        ActivityController<TendencyActivity> ctl = Robolectric.buildActivity(TendencyActivity.class).setup();
        // recreate destroys the activity and builds a new one from its saved state; that new one
        // must still show the chart rows.
        ctl.recreate();
        assertEquals("[日常开支 300.00 100.00%] 总支出 300.00", rows(ctl.get()));
    }

    private TendencyActivity openTendency() {
        main.findViewById(R.id.activity_main_tendencybtn).performClick();
        TendencyActivity act = Robolectric.buildActivity(TendencyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Lets work posted during setup finish before tests read the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return act;
    }

    /** Title tap opens the chart-type list, then one of its buttons. */
    private static void choose(Activity act, int button) {
        // Each tap is followed by an idle, so anything it posts has run before the next tap or
        // read.
        act.findViewById(R.id.acttendency_titlerel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        act.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** List mode rows "name money percent" (months without money left out), then the total. */
    private static String rows(Activity act) {
        // Switches to list mode before reading, so it works whichever mode the screen is in.
        act.findViewById(R.id.fragmtrend_listbtn).performClick();
        ListView lv = (ListView) act.findViewById(R.id.mtrendfrag_detaillist);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            String money = text(row, R.id.fragmtrend_listitem_money);
            // Skips rows whose money is zero, such as "0.00" or a pair of zeros like "收：0.00
            // 支:0.00". "1000.00" does not match, because \D* cannot consume leading digits.
            if (money.matches("\\D*0\\.00(\\D+0\\.00)?")) continue;
            View percent = row.findViewById(R.id.fragmtrend_listitem_percent);
            out.add(text(row, R.id.fragmtrend_listitem_category) + " " + money
                    + (percent.getVisibility() == View.VISIBLE ? " " + ((TextView) percent).getText() : ""));
        }
        View total = act.findViewById(R.id.mtrendfrag_summoney);
        // The total and its description are appended only while the total view is visible.
        return out + (total.getVisibility() == View.VISIBLE
                ? " " + text(act, R.id.mtrendfrag_summoney_description) + " " + ((TextView) total).getText() : "");
    }

    /** A record of the named sub-category, income or spending as its category is. */
    private long add(String son, float money, Date at, byte[] image) {
        // The first sub-category whose name matches decides both the parent category and the table
        // the record goes into.
        for (SontypeTable s : utils.sontypeAllQuery()) {
            if (!s.getName().equals(son)) continue;
            // The parent category's income or spending flag picks the table; the inserted row's id
            // is returned.
            if (utils.fatypeQueryId(s.getFatherid()).getEcswitch() == ConstantType.ECSWITCH_EARN_TYPE) {
                return utils.earnInsert(new EarnTable(null, at, money, 0f, 0f, 1L, s.getFatherid(), s.getId(), son, image));
            }
            return utils.consumeInsert(new ConsumeTable(null, at, money, 0f, 0f, 1L, s.getFatherid(), s.getId(), son, image));
        }
        // An unknown name fails the test, with the name as the message.
        throw new AssertionError(son);
    }

    /**
     * Counts whole months back from now, then fixes the day and the hour. For example, (1, 10, 12)
     * in April gives 10 March 12:00:00.000. Zeroed minutes, seconds and milliseconds make records
     * given the same hour compare equal.
     */
    private static Date at(int monthsBack, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -monthsBack);
        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    private static String label(Calendar c) {
        int m = c.get(Calendar.MONTH) + 1;
        // The last day comes from the calendar, for example "2.1 - 2.28" for February in a
        // non-leap year.
        return m + ".1 - " + m + "." + c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String weekday(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses;
        // setAccessible allows private fields to be read.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
