/*
 * Drives TakenoteActivity under Robolectric through its spending, income and debt pages the way a
 * user does. Amounts are typed on the on-screen keyboard with Screens.keys, categories are chosen
 * by dragging the parent and sub-category wheels, and dates and times are set in the pickers
 * before submitting. Saved rows are read back through DaoUtils. When the entry screen was opened
 * from MainActivity by open, the main screen is restarted and its day list and page totals are
 * checked. Other tests cover the keyboard's formula rules, page switching by keyboard keys, state
 * kept over a stop and start, and the refusal of a negative total or a missing debt name. Small
 * helpers read view text, find wheel rows by text and turn category names into id pairs.
 */
package com.syveria.moneygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.DebtTable;
import com.syveria.bean.EarnTable;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import layout.ConsumeFragment;
import layout.DebtFragment;
import layout.EarnFragment;

@RunWith(RobolectricTestRunner.class)
public class TakenoteActivityTest {

    /**
     * Read once when the class loads. pick takes today's date from it and TODAY formats the same
     * day, so expected timestamps match what the pickers set.
     */
    private static final Calendar NOW = Calendar.getInstance();
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(NOW.getTime());

    @Test
    public void spendingIsTypedOnTheKeyboardSavedAndShownOnTheMainScreen() {
        // open needs a set-up main screen, because the entry screen is started from its take-note
        // button.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TakenoteActivity t = open(main);
        // The first category is chosen when the page starts.
        assertEquals("日常开支->三餐", text(t, R.id.fragconsume_category));
        // 12+3.5-2 evaluates to 13.5, shown with two decimals; the formula field keeps the typed
        // text.
        Screens.keys(t, R.id.fragconsume_keyboardview, "12+3.5-2");
        assertEquals("12+3.5-2 13.50", text(t, R.id.fragconsume_formulate) + " " + text(t, R.id.fragconsume_moneysum));

        // Tapping the category field opens the wheel panel that the drags below act on.
        t.findViewById(R.id.fragconsume_category).performClick();
        assertEquals(View.VISIBLE, t.findViewById(R.id.fragconsume_categorylinear).getVisibility());
        WheelView son = (WheelView) t.findViewById(R.id.fragconsume_discategory);
        // Dragging the parent wheel one row selects the second parent and resets the sub wheel to
        // that parent's first sub-category, which the sub wheel's third child row then shows.
        Screens.drag(t.findViewById(R.id.fragconsume_sumcategory), 1);
        assertEquals("休闲娱乐->运动健身", text(t, R.id.fragconsume_category));
        assertEquals("运动健身", ((TextView) son.getChildAt(2)).getText().toString());
        // A two-row drag on the sub wheel moves from 运动健身 to 宠物宝贝 under the same parent.
        Screens.drag(son, 2);
        assertEquals("休闲娱乐->宠物宝贝", text(t, R.id.fragconsume_category));

        // Hour 0, minute 5 on today's date, checked below as TODAY 00:05:00.
        pick(t, R.id.fragconsume_date, R.id.fragconsume_time, 0, 5);
        ((EditText) t.findViewById(R.id.fragconsume_description)).setText("猫粮");
        // A valid submit saves the row and finishes the entry screen.
        t.findViewById(R.id.fragconsume_submitbtn).performClick();

        assertTrue(t.isFinishing());
        DaoUtils utils = new DaoUtils(t);
        ConsumeTable c = utils.consumeAllQuery().get(0);
        // ids turns names into fatype:sontype id pairs, so the check does not depend on which ids
        // the seeded categories got.
        assertEquals("13.5 " + ids(utils, "休闲娱乐", "宠物宝贝") + " " + TODAY + " 00:05:00 猫粮", c.getMoney() + " "
                + c.getFatypeid() + ":" + c.getSontypeid() + " " + time(c.getConsumetime()) + " " + c.getDescription());
        // restart then resume reloads the main screen, so the new row appears in its list and
        // totals.
        main.restart().resume();
        assertEquals("[休闲娱乐->宠物宝贝 13.5]", dayList(main.get()));
        // pageTexts alternates income and spending; every spending figure is 13.50 because this is
        // the only saved row.
        assertEquals("[0.00, 13.50, 0.00, 13.50, 0.00, 13.50]", MainActivityTest.pageTexts(main.get()));
    }

    @Test
    public void incomeIsSavedFromTheTitleBarButtonAndShownOnTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TakenoteActivity t = open(main);
        t.findViewById(R.id.acttakenote_earnbtn).performClick();
        // Switching pages replaces the fragment; idling the main looper runs that transaction
        // before the new page's views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The income page's keyboard has the id keyboard_view, not the spending page's
        // fragconsume_keyboardview.
        Screens.keys(t, R.id.keyboard_view, "3000");
        assertEquals("3000.00", text(t, R.id.fragearn_moneysum));
        t.findViewById(R.id.fragearn_category).performClick();
        Screens.drag(t.findViewById(R.id.fragearn_sumcategory), 1);
        assertEquals("其他收入->礼金收入", text(t, R.id.fragearn_category));
        pick(t, R.id.fragearn_date, R.id.fragearn_time, 0, 20);
        ((EditText) t.findViewById(R.id.fragearn_description)).setText("红包");
        // The title bar's right button submits the current page, just as the income page's own
        // submit button does in the next test.
        t.findViewById(R.id.acttakenote_rightbtn).performClick();

        assertTrue(t.isFinishing());
        DaoUtils utils = new DaoUtils(t);
        EarnTable e = utils.earnAllQuery().get(0);
        assertEquals("3000.0 " + ids(utils, "其他收入", "礼金收入") + " " + TODAY + " 00:20:00 红包", e.getMoney() + " "
                + e.getFatypeid() + ":" + e.getSontypeid() + " " + time(e.getRectime()) + " " + e.getDescription());
        main.restart().resume();
        // The day list shows the income amount as a plain float (3000.0), unlike the two-decimal
        // totals.
        assertEquals("[其他收入->礼金收入 3000.0]", dayList(main.get()));
        assertEquals("[3000.00, 0.00, 3000.00, 0.00, 3000.00, 0.00]", MainActivityTest.pageTexts(main.get()));
    }

    @Test
    public void incomeCategoryWithoutSubCategoriesIsSavedWithSubIdMinusOne() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DaoUtils utils = new DaoUtils(main.get());
        // A new income parent with no sub-categories, reached below as the third row of the parent
        // wheel; its returned id is compared with the saved row.
        long fa = utils.fatypeInsert(new FatypeTable(null, 0, "理财", 1, null, 0));
        TakenoteActivity t = open(main);
        t.findViewById(R.id.acttakenote_earnbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.keys(t, R.id.keyboard_view, "60");
        t.findViewById(R.id.fragearn_category).performClick();
        Screens.drag(t.findViewById(R.id.fragearn_sumcategory), 2);
        // With no sub-category the text ends at the arrow, and the saved row carries -1 as its sub
        // id.
        assertEquals("理财->", text(t, R.id.fragearn_category));
        t.findViewById(R.id.fragearn_submitbtn).performClick();

        assertTrue(t.isFinishing());
        EarnTable e = utils.earnAllQuery().get(0);
        assertEquals(fa + ":-1 60.0", e.getFatypeid() + ":" + e.getSontypeid() + " " + e.getMoney());
    }

    @Test
    public void pagesStartOnTheFirstCategoryWithTheParentRowLevelWithTheSubRow() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DaoUtils utils = new DaoUtils(main.get());
        // Adding another parent must not change which category the income page opens on.
        utils.fatypeInsert(new FatypeTable(null, 1, "旅行", 1, null, 0));
        TakenoteActivity t = open(main);
        t.findViewById(R.id.acttakenote_earnbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("职业收入->工资收入", text(t, R.id.fragearn_category));
        t.findViewById(R.id.fragearn_category).performClick();
        // Idling lets the wheels lay out, so the row tops compared below are real positions.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView fa = (WheelView) t.findViewById(R.id.fragearn_sumcategory);
        // The selected parent row sits at the same height as the selected sub row.
        assertEquals(top(t, R.id.fragearn_discategory, "工资收入"), top(fa, "职业收入"));
        // The next parent row lies exactly one row height lower, so parent rows are stacked
        // without gaps.
        assertEquals(top(fa, "职业收入") + fa.getChildAt(0).getHeight(), top(fa, "其他收入"));

        // C switches to the spending page, and 5 types an amount so that the submit below is
        // accepted.
        Screens.keys(t, R.id.keyboard_view, "C5");
        assertEquals("日常开支->三餐", text(t, R.id.fragconsume_category));
        t.findViewById(R.id.fragconsume_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same alignment is expected on the spending page's two wheels.
        assertEquals(top(t, R.id.fragconsume_discategory, "三餐"), top(t, R.id.fragconsume_sumcategory, "日常开支"));
        t.findViewById(R.id.fragconsume_submitbtn).performClick();
        ConsumeTable c = utils.consumeAllQuery().get(0);
        assertEquals(ids(utils, "日常开支", "三餐"), c.getFatypeid() + ":" + c.getSontypeid());
    }

    @Test
    public void emptiedFirstParentOpensWithoutSubCategoryAndItsEmptyWheelIgnoresADrag() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DaoUtils utils = new DaoUtils(main.get());
        long fa = utils.fatypeQueryName("日常开支").getId();
        // Emptying the sub-categories of both first parents makes each page open on a parent that
        // has no sub-category.
        utils.sontypeDeleteByFatype(fa);
        utils.sontypeDeleteByFatype(utils.fatypeQueryName("职业收入").getId());
        TakenoteActivity t = open(main);
        // E on the spending keyboard switches to the income page.
        Screens.keys(t, R.id.fragconsume_keyboardview, "E");
        assertEquals("职业收入->", text(t, R.id.fragearn_category));
        Screens.keys(t, R.id.keyboard_view, "C");
        assertEquals("日常开支->", text(t, R.id.fragconsume_category));
        // 8 gives a positive amount so that the submit below succeeds.
        Screens.keys(t, R.id.fragconsume_keyboardview, "8");
        t.findViewById(R.id.fragconsume_category).performClick();
        // Dragging the empty sub wheel must leave the category text unchanged rather than fail.
        Screens.drag(t.findViewById(R.id.fragconsume_discategory), 1);
        assertEquals("日常开支->", text(t, R.id.fragconsume_category));
        t.findViewById(R.id.fragconsume_submitbtn).performClick();
        ConsumeTable c = utils.consumeAllQuery().get(0);
        // The saved row keeps the parent id and -1 as its sub id.
        assertEquals(fa + ":-1", c.getFatypeid() + ":" + c.getSontypeid());
    }

    /** Top of the wheel row that shows the text, -1 when no row shows it. */
    private static int top(Activity a, int wheel, String item) {
        return top((ViewGroup) a.findViewById(wheel), item);
    }

    /**
     * Searches only the rows currently laid out as children, so an item scrolled out of view also
     * gives -1; non-text children are skipped.
     */
    private static int top(ViewGroup wheel, String item) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            if (row instanceof TextView && item.equals(((TextView) row).getText().toString())) {
                return row.getTop();
            }
        }
        return -1;
    }

    @Test
    public void debtIsSavedWithNameKindAndDates() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TakenoteActivity t = open(main);
        t.findViewById(R.id.acttakenote_debtbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The lend and borrow radio buttons relabel the name caption and the start-time caption.
        t.findViewById(R.id.fragdebt_radiolend).performClick();
        assertEquals("欠款人 欠款时间", text(t, R.id.fragdebt_bowlend_nametext) + " " + text(t, R.id.fragdebt_starttimetext));
        t.findViewById(R.id.fragdebt_radiobow).performClick();
        assertEquals("借款人 借款时间", text(t, R.id.fragdebt_bowlend_nametext) + " " + text(t, R.id.fragdebt_starttimetext));
        // Lend is chosen last, and it is saved as blswitch 1.
        t.findViewById(R.id.fragdebt_radiolend).performClick();
        ((EditText) t.findViewById(R.id.fragdebt_bowlend_name)).setText("小王");
        Screens.keys(t, R.id.fragdebt_keyboardview, "500");
        pick(t, R.id.fragdebt_startdate, R.id.fragdebt_starttime, 0, 30);
        // The month is zero-based as in Calendar, so 0 is January and the deadline is saved as
        // 2030-01-15.
        Screens.pickDate(t, R.id.fragdebt_deaddate, 2030, 0, 15);
        Screens.pickTime(t, R.id.fragdebt_deadtime, 18, 45);
        ((EditText) t.findViewById(R.id.fragdebt_description)).setText("房租");
        t.findViewById(R.id.fragdebt_submitbtn).performClick();

        assertTrue(t.isFinishing());
        DebtTable d = new DaoUtils(t).debtAllQuery().get(0);
        assertEquals("小王 1 500.0 " + TODAY + " 00:30:00 2030-01-15 18:45:00 房租", d.getName() + " " + d.getBlswitch()
                + " " + d.getMoney() + " " + time(d.getCreatetime()) + " " + time(d.getDeadtime()) + " " + d.getDescription());
        main.restart().resume();
        // A debt shows in the day list as 贷款: followed by the name and the amount.
        assertEquals("[贷款: 小王 500.0]", dayList(main.get()));
    }

    @Test
    public void keyboardKindKeysSwitchToAFreshPage() {
        // Built directly, without the main screen, since only the entry screen's own state is
        // checked.
        TakenoteActivity t = Robolectric.buildActivity(TakenoteActivity.class).setup().get();
        Fragment first = page(t);
        ((EditText) t.findViewById(R.id.fragconsume_description)).setText("旧");
        // 7 types an amount, then E switches to the income page.
        Screens.keys(t, R.id.fragconsume_keyboardview, "7E");
        assertTrue(page(t) instanceof EarnFragment);
        // The title bar button of the current page is disabled and the others are enabled.
        assertFalse(t.findViewById(R.id.acttakenote_earnbtn).isEnabled());
        assertTrue(t.findViewById(R.id.acttakenote_consumebtn).isEnabled());
        // The typed amount is kept: the keyboard state is shared by the pages.
        assertEquals("7.00", text(t, R.id.fragearn_moneysum));
        Screens.keys(t, R.id.keyboard_view, "D");
        assertTrue(page(t) instanceof DebtFragment);
        assertFalse(t.findViewById(R.id.acttakenote_debtbtn).isEnabled());
        // Returning to spending creates a new fragment, so the description typed earlier is gone.
        Screens.keys(t, R.id.fragdebt_keyboardview, "C");
        assertTrue(page(t) instanceof ConsumeFragment);
        assertNotSame(first, page(t));
        assertEquals("", text(t, R.id.fragconsume_description));
        assertFalse(t.findViewById(R.id.acttakenote_consumebtn).isEnabled());
        assertTrue(t.findViewById(R.id.acttakenote_debtbtn).isEnabled());
    }

    @Test
    public void keyboardFormulaRules() {
        TakenoteActivity t = Robolectric.buildActivity(TakenoteActivity.class).setup().get();
        int kv = R.id.fragconsume_keyboardview;
        // A leading 0 is replaced, a second point is ignored, a third decimal is dropped.
        Screens.keys(t, kv, "07..123");
        // While there is no operator, the formula field stays empty and only the sum shows, hence
        // the leading space.
        assertEquals(" 7.12", formula(t));
        // < drops the last digit (7.12 to 7.1), and the second operator replaces the first,
        // leaving 7.1-.
        Screens.keys(t, kv, "<+-");
        assertEquals("7.1- 7.10", formula(t));
        // Back over an operator restores the number and the sum before it.
        Screens.keys(t, kv, "2+<");
        assertEquals("7.1-2 5.10", formula(t));
        Screens.keys(t, kv, "+4");
        assertEquals("7.1-2+4 9.10", formula(t));
        // X clears everything. 1+2+ then back removes the last +, and -4 gives 1+2-4 = -1.
        Screens.keys(t, kv, "X1+2+<-4");
        assertEquals("1+2-4 -1.00", formula(t));
        // Back over the first operator leaves the number alone, its decimals still counted.
        Screens.keys(t, kv, "X3.5+<79");
        assertEquals(" 3.57", formula(t));
        Screens.keys(t, kv, "+3");
        assertEquals("3.57+3 6.57", formula(t));
        // An operator on an empty amount counts it as 0, so going back over it works.
        Screens.keys(t, kv, "X+<5");
        assertEquals(" 5.00", formula(t));
    }

    /** Taking or picking a picture stops the page and starts it again; what the user chose stays. */
    @Test
    public void chosenDatesAndCategoryOutliveAStopAndStart() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_activity_takenotebtn).performClick();
        // The controller is kept so the test can drive the screen's lifecycle itself; the intent
        // is the one the main screen's click started.
        ActivityController<TakenoteActivity> c = Robolectric.buildActivity(TakenoteActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        TakenoteActivity t = c.get();
        t.findViewById(R.id.acttakenote_debtbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.pickDate(t, R.id.fragdebt_startdate, 2020, 2, 5);
        Screens.pickTime(t, R.id.fragdebt_deadtime, 18, 0);
        // Month 2 is March. The picked start date and deadline time must still show after the
        // pause, stop, restart and resume.
        c.pause().stop().restart().resume();
        assertEquals("2020-03-05 18:00:00", text(t, R.id.fragdebt_startdate) + " " + text(t, R.id.fragdebt_deadtime));

        // E switches to income, where a date and a category are chosen that must survive the same
        // cycle.
        Screens.keys(t, R.id.fragdebt_keyboardview, "E");
        Screens.pickDate(t, R.id.fragearn_date, 2020, 2, 5);
        t.findViewById(R.id.fragearn_category).performClick();
        Screens.drag(t.findViewById(R.id.fragearn_sumcategory), 1);
        c.pause().stop().restart().resume();
        assertEquals("2020-03-05 其他收入->礼金收入",
                text(t, R.id.fragearn_date) + " " + text(t, R.id.fragearn_category));

        // C returns to spending, and 9 gives an amount so the page can be saved at the end.
        Screens.keys(t, R.id.keyboard_view, "C9");
        Screens.pickTime(t, R.id.fragconsume_time, 9, 7);
        t.findViewById(R.id.fragconsume_category).performClick();
        Screens.drag(t.findViewById(R.id.fragconsume_sumcategory), 1);
        c.pause().stop().restart().resume();
        assertEquals("09:07:00 休闲娱乐->运动健身",
                text(t, R.id.fragconsume_time) + " " + text(t, R.id.fragconsume_category));
        t.findViewById(R.id.fragconsume_submitbtn).performClick();
        DaoUtils utils = new DaoUtils(t);
        ConsumeTable s = utils.consumeAllQuery().get(0);
        // The saved row keeps the category and the time chosen before the last stop.
        assertEquals(ids(utils, "休闲娱乐", "运动健身") + " 09:07", s.getFatypeid() + ":" + s.getSontypeid()
                + " " + new SimpleDateFormat("HH:mm").format(s.getConsumetime()));
    }

    @Test
    public void negativeTotalOrMissingNameShowsErrorAndSavesNothing() {
        TakenoteActivity t = Robolectric.buildActivity(TakenoteActivity.class).setup().get();
        String error = t.getString(R.string.inputmessage_error);
        DaoUtils utils = new DaoUtils(t);
        // 1-3 totals -2, which the submit refuses with the error toast and without saving a row.
        Screens.keys(t, R.id.fragconsume_keyboardview, "1-3");
        assertEquals("-2.00", text(t, R.id.fragconsume_moneysum));
        t.findViewById(R.id.fragconsume_submitbtn).performClick();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(0, utils.consumeAllQuery().size());

        t.findViewById(R.id.acttakenote_earnbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast is reset so the next check sees only a toast raised by the income page.
        ShadowToast.reset();
        // The income page shows the same -2.00, because the keyboard total is shared across pages.
        assertEquals("-2.00", text(t, R.id.fragearn_moneysum));
        t.findViewById(R.id.fragearn_submitbtn).performClick();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(0, utils.earnAllQuery().size());

        t.findViewById(R.id.acttakenote_debtbtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        // X clears and 5 gives a positive amount, but the name is left empty, so the debt page
        // still refuses.
        Screens.keys(t, R.id.fragdebt_keyboardview, "X5");
        t.findViewById(R.id.fragdebt_submitbtn).performClick();
        assertEquals(error, ShadowToast.getTextOfLatestToast());
        assertEquals(0, utils.debtAllQuery().size());
        // Refused input keeps the entry screen open.
        assertFalse(t.isFinishing());
    }

    /** Taps 记一笔 on the main screen, which is then paused, and opens the started screen. */
    private static TakenoteActivity open(ActivityController<MainActivity> main) {
        main.get().findViewById(R.id.main_activity_takenotebtn).performClick();
        // Pausing and stopping the main screen matches it being covered, so a later
        // restart().resume() reloads its data.
        main.pause().stop();
        TakenoteActivity t = Robolectric.buildActivity(TakenoteActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // Idling runs any work posted during setup before the test touches the page.
        shadowOf(Looper.getMainLooper()).idle();
        return t;
    }

    private static String formula(Activity a) {
        return text(a, R.id.fragconsume_formulate) + " " + text(a, R.id.fragconsume_moneysum);
    }

    /** Picks today's date and the given time in the pickers behind the two fields. */
    private static void pick(Activity a, int dateId, int timeId, int hour, int minute) {
        // The date comes from NOW with a zero-based month, the form the date picker takes.
        Screens.pickDate(a, dateId, NOW.get(Calendar.YEAR), NOW.get(Calendar.MONTH), NOW.get(Calendar.DAY_OF_MONTH));
        Screens.pickTime(a, timeId, hour, minute);
    }

    private static Fragment page(Activity a) {
        // The current page is whichever fragment sits in the frame layout.
        return a.getFragmentManager().findFragmentById(R.id.acttakenote_framelay);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    /**
     * Returns faId:sonId. When no sub-category has that name it returns faId:?, so a mismatch
     * fails the comparison with a readable value.
     */
    private static String ids(DaoUtils utils, String fa, String son) {
        long faId = utils.fatypeQueryName(fa).getId();
        for (SontypeTable s : utils.sontypeFaIdQuery(faId)) {
            if (s.getName().equals(son)) {
                return faId + ":" + s.getId();
            }
        }
        return faId + ":?";
    }

    /** Category and amount of each row in the main screen's day list. */
    private static String dayList(MainActivity main) {
        ListView lv = (ListView) main.findViewById(R.id.main_activity_listview);
        // The list must be visible, not just populated.
        assertEquals(View.VISIBLE, lv.getVisibility());
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are built through the adapter rather than read from the list's children, so
            // every row is read whether or not it is laid out.
            ViewGroup row = (ViewGroup) lv.getAdapter().getView(i, null, lv);
            out.add(text(row, R.id.actmain_list_category) + " " + text(row, R.id.actmain_list_money));
        }
        return out.toString();
    }

    /**
     * Looks the id up inside a single list row rather than the whole activity.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
