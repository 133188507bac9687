/*
 * Edits and deletes one record of each kind through the screens a user reaches. setUp builds the
 * main activity and a small PNG, and each test stores a record at today 00:05. openRow then taps
 * that record in the main day list and builds the edit screen from the started intent. Fields are
 * changed through the Screens helpers and a save or delete button is clicked. The result is
 * checked three ways: the toast, the stored row read back through DaoUtils, and the first row of
 * the refreshed day list. The local texts joins view texts with "|", unlike the list string from
 * MainTotalsTest.
 */
package com.syveria.moneygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.DebtTable;
import com.syveria.bean.EarnTable;
import com.syveria.data.DaoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Editing and deleting a record of each kind, opened from a row of the main screen's day list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditRecordTest {

    /**
     * The patterns match the date and time fields of the edit screens, so formatted stored times
     * compare directly with what those fields show.
     */
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat FULL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Kept as a controller so pause and resume can make the main screen rebuild its day list after
     * each change.
     */
    private ActivityController<MainActivity> main;
    private DaoUtils utils;
    /**
     * PNG bytes of a 3x2 bitmap, stored with records so that a save can be checked to keep the
     * picture.
     */
    private byte[] picture;
    private Date stored;   // today 00:05, so the record is in the day list
    private Calendar today;  // edited dates stay today, so the record stays in the day list
    private int nextYear;  // due dates go to next year

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        utils = new DaoUtils(main.get());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Native graphics mode makes compress produce real PNG bytes that decode back to 3x2.
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        picture = out.toByteArray();
        Calendar cal = Calendar.getInstance();
        // Seconds are set to 0 here. Milliseconds, which set leaves at their current value, are
        // zeroed next, so the stored time is exactly 00:05:00.000.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE), 0, 5, 0);
        cal.set(Calendar.MILLISECOND, 0);
        stored = cal.getTime();
        today = cal;
        // The debt test's due date goes in this year, so it stays after the start time whatever
        // today is.
        nextYear = cal.get(Calendar.YEAR) + 1;
    }

    @Test
    public void incomeRowEditsWithSubmitAndDeletesWithDeleteButton() {
        long fa = utils.fatypeQueryName("职业收入").getId();
        long id = utils.earnInsert(new EarnTable(null, stored, 12.5f, 0f, 0f, null, fa,
                utils.sontypeFaIdQuery(fa).get(1).getId(), "年终", picture));
        Activity act = openRow(EarnEditActivity.class);
        assertEquals("12.50|职业收入->奖金收入|" + DAY.format(stored) + "|00:05:00|年终", texts(act,
                R.id.actearnedit_moneysum, R.id.actearnedit_category, R.id.actearnedit_date,
                R.id.actearnedit_time, R.id.actearnedit_description));

        // The key sequence turns 12.50 into 88.00, as the next check shows.
        Screens.keys(act, R.id.actearnedit_keyboardview, "X88");
        act.findViewById(R.id.actearnedit_category).performClick();
        Screens.drag(act.findViewById(R.id.actearnedit_sumcategory), -1);   // 其他收入 -> 职业收入
        Screens.drag(act.findViewById(R.id.actearnedit_discategory), 2);    // 工资收入 -> 投资收入
        pickToday(act, R.id.actearnedit_date);
        Screens.pickTime(act, R.id.actearnedit_time, 9, 7);
        ((TextView) act.findViewById(R.id.actearnedit_description)).setText("投资");
        assertEquals("88.00|职业收入->投资收入|" + DAY.format(stored) + "|09:07:00", texts(act,
                R.id.actearnedit_moneysum, R.id.actearnedit_category, R.id.actearnedit_date,
                R.id.actearnedit_time));
        act.findViewById(R.id.actearnedit_submitbtn).performClick();
        // The expected toast comes from the same string resource, so the check holds in any
        // locale's wording.
        assertEquals(act.getString(R.string.updateitem_success), ShadowToast.getTextOfLatestToast());

        EarnTable earn = utils.earnQueryId(id);
        // The saved subcategory is index 2, which matches the 投资收入 label after the drags. The date
        // part stays today.
        assertEquals(DAY.format(stored) + " 09:07:00|88.0|投资|" + utils.sontypeFaIdQuery(fa).get(2).getId(),
                FULL.format(earn.getRectime()) + "|" + earn.getMoney() + "|" + earn.getDescription()
                        + "|" + earn.getSontypeid());
        // Editing does not touch the picture, so it must still decode as 3x2.
        assertPicture(earn.getImage());
        // The day list prints the amount as a float and the time without seconds.
        assertEquals("职业收入->投资收入 88.0 09:07", row());

        // The record is reopened from the day list, so the delete runs on the edited record.
        openRow(EarnEditActivity.class).findViewById(R.id.actearnedit_deletebtn).performClick();
        assertEquals(act.getString(R.string.deleteitem_success), ShadowToast.getTextOfLatestToast());
        assertNull(utils.earnQueryId(id));
        // row gives an empty string once the day list is hidden, which is how the main screen
        // shows a day with no records.
        assertEquals("", row());
    }

    @Test
    public void spendingRowEditsWithRightButtonKeepingPictureAndDeletesWithRubbish() {
        long fa = utils.fatypeQueryName("日常开支").getId();
        long id = utils.consumeInsert(new ConsumeTable(null, stored, 30f, 0f, 0f, null, fa,
                utils.sontypeFaIdQuery(fa).get(1).getId(), "咖啡", picture));
        Activity act = openRow(ConsumeEditActivity.class);
        assertEquals("30.00|日常开支->零食|" + DAY.format(stored) + "|00:05:00|咖啡", texts(act,
                R.id.actconsumeedit_moneysum, R.id.actconsumeedit_category, R.id.actconsumeedit_date,
                R.id.actconsumeedit_time, R.id.actconsumeedit_description));

        // "+5" adds 5 to 30.00.
        Screens.keys(act, R.id.actconsumeedit_keyboardview, "+5");
        act.findViewById(R.id.actconsumeedit_category).performClick();
        Screens.drag(act.findViewById(R.id.actconsumeedit_sumcategory), 1);  // 休闲娱乐 -> 人情往来
        Screens.drag(act.findViewById(R.id.actconsumeedit_discategory), 1);  // 送礼请客 -> 孝敬家长
        pickToday(act, R.id.actconsumeedit_date);
        Screens.pickTime(act, R.id.actconsumeedit_time, 23, 59);
        ((TextView) act.findViewById(R.id.actconsumeedit_description)).setText("礼物");
        assertEquals("35.00|人情往来->孝敬家长", texts(act, R.id.actconsumeedit_moneysum,
                R.id.actconsumeedit_category));
        // The right button saves the same way as submit.
        act.findViewById(R.id.actconsumeedit_rightbtn).performClick();
        assertEquals(act.getString(R.string.updateitem_success), ShadowToast.getTextOfLatestToast());

        ConsumeTable consume = utils.consumeQueryId(id);
        // The names come through the record's related category rows, so the check covers both
        // stored ids.
        assertEquals(DAY.format(stored) + " 23:59:00|35.0|礼物|人情往来->孝敬家长", FULL.format(consume.getConsumetime())
                + "|" + consume.getMoney() + "|" + consume.getDescription() + "|" + consume.getFatypeTable().getName()
                + "->" + consume.getSontypeTable().getName());
        assertPicture(consume.getImage());
        assertEquals("人情往来->孝敬家长 35.0 23:59", row());

        openRow(ConsumeEditActivity.class).findViewById(R.id.actconsumeedit_rubbishbtn).performClick();
        assertEquals(act.getString(R.string.deleteitem_success), ShadowToast.getTextOfLatestToast());
        assertNull(utils.consumeQueryId(id));
        assertEquals("", row());
    }

    @Test
    public void draggingOnlyTheSubWheelLabelsTheParentThatIsSaved() {
        long fa = utils.fatypeQueryName("日常开支").getId();
        long id = utils.consumeInsert(new ConsumeTable(null, stored, 9f, 0f, 0f, null, fa,
                utils.sontypeFaIdQuery(fa).get(0).getId(), "", null));
        Activity act = openRow(ConsumeEditActivity.class);
        act.findViewById(R.id.actconsumeedit_category).performClick();
        // Only the subcategory wheel moves, yet the label turns to 休闲娱乐 instead of the record's
        // 日常开支. The save must store that same parent.
        Screens.drag(act.findViewById(R.id.actconsumeedit_discategory), 1);
        assertEquals("休闲娱乐->腐败聚餐", texts(act, R.id.actconsumeedit_category));
        act.findViewById(R.id.actconsumeedit_submitbtn).performClick();
        ConsumeTable consume = utils.consumeQueryId(id);
        assertEquals("休闲娱乐->腐败聚餐", consume.getFatypeTable().getName() + "->"
                + consume.getSontypeTable().getName());
    }

    @Test
    public void debtRowEditsNameSideAndTimesThenDeletesWithRubbish() {
        // Due exactly one day after the start, so both times show 00:05:00.
        Date dead = new Date(stored.getTime() + 24L * 3600 * 1000);
        // Side 0 opens with the borrow radio checked and the borrow labels.
        long id = utils.debtInsert(new DebtTable(null, "老王", stored, 100f, 0f, 0f, dead, 0, "房租", picture));
        Activity act = openRow(DebtEditActivity.class);
        CompoundButton borrow = (CompoundButton) act.findViewById(R.id.actdebtedit_radioborrow);
        assertEquals("100.00|老王|借款人|借款时间|" + DAY.format(stored) + "|00:05:00|" + DAY.format(dead)
                + "|00:05:00|房租|true", debtTexts(act) + "|" + borrow.isChecked());

        // "-25" takes 25 off, giving 75.00.
        Screens.keys(act, R.id.actdebtedit_keyboardview, "-25");
        ((TextView) act.findViewById(R.id.actdebtedit_input_name)).setText("老李");
        // Switching to lend changes the name and time labels, and the record is saved with side 1.
        act.findViewById(R.id.actdebtedit_radiolend).performClick();
        pickToday(act, R.id.actdebtedit_startdate);
        Screens.pickTime(act, R.id.actdebtedit_starttime, 8, 30);
        // Month 5 is June, so the due date reads nextYear-06-30.
        Screens.pickDate(act, R.id.actdebtedit_deaddate, nextYear, 5, 30);
        Screens.pickTime(act, R.id.actdebtedit_deadtime, 18, 0);
        ((TextView) act.findViewById(R.id.actdebtedit_description)).setText("借出");
        assertEquals("75.00|老李|欠款人|欠款时间|" + DAY.format(stored) + "|08:30:00|" + nextYear
                + "-06-30|18:00:00|借出", debtTexts(act));
        act.findViewById(R.id.actdebtedit_submitbtn).performClick();
        assertEquals(act.getString(R.string.updateitem_success), ShadowToast.getTextOfLatestToast());

        DebtTable debt = utils.debtQueryId(id);
        assertEquals("老李|1|75.0|" + DAY.format(stored) + " 08:30:00|" + nextYear + "-06-30 18:00:00|借出",
                debt.getName() + "|" + debt.getBlswitch() + "|" + debt.getMoney() + "|"
                        + FULL.format(debt.getCreatetime()) + "|" + FULL.format(debt.getDeadtime()) + "|"
                        + debt.getDescription());
        assertPicture(debt.getImage());
        // A lent debt lists in the day list as 贷款 with the name, then the amount and time.
        assertEquals("贷款: 老李 75.0 08:30", row());

        openRow(DebtEditActivity.class).findViewById(R.id.actdebtedit_rubbishbtn).performClick();
        assertEquals(act.getString(R.string.deleteitem_success), ShadowToast.getTextOfLatestToast());
        assertNull(utils.debtQueryId(id));
        assertEquals("", row());
    }

    /** Where the decimal separator is a comma, amounts still read and save with a point. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void commaLocaleOpensAddsToAndSavesTheAmount() {
        long fa = utils.fatypeQueryName("日常开支").getId();
        long id = utils.consumeInsert(new ConsumeTable(null, stored, 12.5f, 0f, 0f, null, fa,
                utils.sontypeFaIdQuery(fa).get(0).getId(), "", null));
        Activity act = openRow(ConsumeEditActivity.class);
        Screens.keys(act, R.id.actconsumeedit_keyboardview, "+1");
        assertEquals("13.50", texts(act, R.id.actconsumeedit_moneysum));
        act.findViewById(R.id.actconsumeedit_submitbtn).performClick();
        assertEquals(13.5f, utils.consumeQueryId(id).getMoney(), 0);
    }

    /** Without a record id the save and delete buttons only report failure. */
    @Test
    public void screensWithoutRecordIdReportFailureAndChangeNothing() {
        long fa = utils.fatypeQueryName("职业收入").getId();
        // One record of each kind, all dated today. The sums and the list count afterwards then
        // show that the failing buttons changed and removed nothing.
        utils.earnInsert(new EarnTable(null, stored, 1f, 0f, 0f, null, fa, fa, "", null));
        utils.consumeInsert(new ConsumeTable(null, stored, 2f, 0f, 0f, null, fa, fa, "", null));
        utils.debtInsert(new DebtTable(null, "甲", stored, 3f, 0f, 0f, stored, 0, "", null));
        Object[][] cases = {
                {EarnEditActivity.class, R.id.actearnedit_submitbtn, R.string.updateitem_failed},
                {EarnEditActivity.class, R.id.actearnedit_rightbtn, R.string.updateitem_failed},
                {EarnEditActivity.class, R.id.actearnedit_deletebtn, R.string.deleteitem_failed},
                {EarnEditActivity.class, R.id.actearnedit_rubbishbtn, R.string.deleteitem_failed},
                {ConsumeEditActivity.class, R.id.actconsumeedit_submitbtn, R.string.updateitem_failed},
                {ConsumeEditActivity.class, R.id.actconsumeedit_deletebtn, R.string.deleteitem_failed},
                {DebtEditActivity.class, R.id.actdebtedit_submitbtn, R.string.updateitem_failed},
                {DebtEditActivity.class, R.id.actdebtedit_rightbtn, R.string.updateitem_failed},
                {DebtEditActivity.class, R.id.actdebtedit_deletebtn, R.string.deleteitem_failed},
                {DebtEditActivity.class, R.id.actdebtedit_rubbishbtn, R.string.deleteitem_failed}};
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Activity act = Robolectric.buildActivity((Class<Activity>) c[0]).setup().get();
            act.findViewById((Integer) c[1]).performClick();
            // The message names the class and button id, so a failing case can be identified.
            assertEquals(c[0] + " " + c[1], act.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("1.0 2.0 3.0", utils.earnAllQuery().get(0).getMoney() + " "
                + utils.consumeAllQuery().get(0).getMoney() + " " + utils.debtAllQuery().get(0).getMoney());
        main.pause().resume();
        // All three records are dated today, so a day list of 3 shows that none were deleted.
        assertEquals(3, ((ListView) main.get().findViewById(R.id.main_activity_listview)).getCount());
    }

    /** Back on the main screen, taps the first row of the day list and opens the started screen. */
    private Activity openRow(Class<? extends Activity> expected) {
        // Pausing and resuming the main screen makes it reload the day list before it is read.
        ListView list = (ListView) main.pause().resume().get().findViewById(R.id.main_activity_listview);
        // With one record stored today, row 0 is that record. Its view is passed as the clicked
        // view.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Asserting the class first makes a wrong screen fail here. The intent carries the record
        // id into the edit screen.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** First row of the main screen's day list after returning to it: category, money, time. */
    private String row() {
        ListView list = (ListView) main.pause().resume().get().findViewById(R.id.main_activity_listview);
        // The main screen hides the list when the day has no records, as MainActivityTest checks
        // on first start.
        if (list.getVisibility() != View.VISIBLE) {
            return "";
        }
        View v = list.getAdapter().getView(0, null, list);
        return texts(v, R.id.actmain_list_category) + " "
                + texts(v, R.id.actmain_list_money) + " " + texts(v, R.id.actmain_list_time);
    }

    private void pickToday(Activity act, int field) {
        Screens.pickDate(act, field, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
    }

    private static String debtTexts(Activity act) {
        return texts(act, R.id.actdebtedit_moneysum, R.id.actdebtedit_input_name,
                R.id.actdebtedit_input_nametext, R.id.actdebtedit_starttimetext, R.id.actdebtedit_startdate,
                R.id.actdebtedit_starttime, R.id.actdebtedit_deaddate, R.id.actdebtedit_deadtime,
                R.id.actdebtedit_description);
    }

    private static String texts(Object root, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // Accepts an Activity or any View, so one helper serves both whole screens and list
            // rows.
            View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
            // Joins with "|" and no leading separator, for example "88.00|职业收入->投资收入".
            sb.append(sb.length() > 0 ? "|" : "").append(((TextView) v).getText());
        }
        return sb.toString();
    }

    private static void assertPicture(byte[] image) {
        // Decoding the stored bytes and checking the size shows the saved picture is still the 3x2
        // PNG from setUp.
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
        assertEquals("3x2", bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
