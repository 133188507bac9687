/*
 * Drives the category screens under Robolectric. Each test opens the category list from the main
 * screen's slide-menu button, then builds each following activity from the intent the previous one
 * started, clicks its views and checks list rows, toasts, dialogs and stored data through
 * DaoUtils. The helpers read rows by calling the list adapter's getView directly, and settle runs
 * the main looper so dialog clicks and delayed delete results take effect. Expected names are the
 * categories present at start: five spending and two income categories with their sub-categories.
 */
package com.syveria.moneygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.EarnTable;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private static final String CONSUME_WARN = "如果删除该分类，该分类的支出项也会被删除";
    private static final String EARN_WARN = "如果删除该分类，该分类的收入项也会被删除";

    private ActivityController<CategoryActivity> ctrl;
    private CategoryActivity act;
    private DaoUtils utils;

    /**
     * Each test starts from a fresh MainActivity. Because next checks the started class, every
     * test also confirms that the slide-menu button opens CategoryActivity.
     */
    @Before
    public void openFromSlideMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getWindow().getDecorView().findViewById(R.id.actmainleft_categorybtn).performClick();
        ctrl = Robolectric.buildActivity(CategoryActivity.class, next(main, CategoryActivity.class)).setup();
        act = ctrl.get();
        // The assertions rely on utils reading and writing the same data the screens show.
        utils = new DaoUtils(act);
    }

    @Test
    public void listShowsSpendingThenIncomeThenSpending() {
        String spending = "[日常开支, 休闲娱乐, 人情往来, 学习进修, 其他杂项]";
        assertEquals(spending, rows(act, R.id.actcategory_listview));
        // Switching kinds twice checks that the spending list comes back unchanged, not only on
        // first load.
        click(act, R.id.actcategory_earnbtn);
        assertEquals("[职业收入, 其他收入]", rows(act, R.id.actcategory_listview));
        click(act, R.id.actcategory_consumebtn);
        assertEquals(spending, rows(act, R.id.actcategory_listview));
    }

    @Test
    public void addTakesShownKindAndRejectsEmptyName() {
        click(act, R.id.actcategory_earnbtn);
        click(act, R.id.actcategory_addbtn);
        Intent intent = next(act, CategoryAddActivity.class);
        // The add screen learns which kind to add only from this extra, and the title asserted
        // next depends on it.
        assertEquals(1, intent.getIntExtra("category_type", -1));
        CategoryAddActivity add = Robolectric.buildActivity(CategoryAddActivity.class, intent).setup().get();
        assertEquals("收入类别", text(add, R.id.actcategory_add_titletext));

        // An empty name must raise the toast, keep the screen open and store nothing, leaving two
        // income categories.
        click(add, R.id.actcategory_add_submitbtn);
        assertEquals("名字填写不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(2, utils.fatypeEarnAllQuery().size());

        ((EditText) add.findViewById(R.id.actcategory_add_nameedit)).setText("租金收入");
        ((Switch) add.findViewById(R.id.actcategory_add_visible)).setChecked(false);
        click(add, R.id.actcategory_add_savebtn);
        assertEquals("分类添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The list is checked after a pause and resume, which is when the screen is expected to
        // reload its rows.
        ctrl.pause().resume();
        assertEquals("[职业收入, 其他收入, 租金收入]", rows(act, R.id.actcategory_listview));
        FatypeTable fa = utils.fatypeQueryName("租金收入");
        // Both flags are joined into one string so a failure shows both values at once.
        assertEquals("ecswitch 0 visible 0", "ecswitch " + fa.getEcswitch() + " visible " + fa.getVisible());

        // the spending side writes ecswitch 1
        click(act, R.id.actcategory_consumebtn);
        click(act, R.id.actcategory_addbtn);
        add = Robolectric.buildActivity(CategoryAddActivity.class, next(act, CategoryAddActivity.class)).setup().get();
        assertEquals("消费类别", text(add, R.id.actcategory_add_titletext));
        ((EditText) add.findViewById(R.id.actcategory_add_nameedit)).setText("交通出行");
        // This add uses the submit button rather than save; both are expected to store the
        // category.
        click(add, R.id.actcategory_add_submitbtn);
        ctrl.pause().resume();
        assertEquals(6, utils.fatypeConsumeAllQuery().size());
        assertEquals(1, (int) utils.fatypeQueryName("交通出行").getEcswitch());
    }

    @Test
    public void editFillsFormAndSavesChange() {
        long id = utils.fatypeQueryName("日常开支").getId();
        rowButton(act, R.id.actcategory_listview, 0, R.id.actcategory_listitem_editbtn).performClick();
        Intent intent = next(act, CategoryEditActivity.class);
        // The edit screen gets both the kind and the row's id, and the id must match the stored
        // 日常开支.
        assertEquals(3, intent.getIntExtra("category_type", -1));
        assertEquals(id, intent.getLongExtra("category_typeid", -1));
        CategoryEditActivity edit = Robolectric.buildActivity(CategoryEditActivity.class, intent).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.actcategory_edit_nameedit);
        Switch visible = (Switch) edit.findViewById(R.id.actcategory_edit_visible);
        assertEquals("日常开支", name.getText().toString());
        assertTrue(visible.isChecked());

        // an emptied name saves nothing and keeps the screen open
        name.setText("");
        click(edit, R.id.actcategory_edit_savebtn);
        assertFalse(edit.isFinishing());
        assertEquals("日常开支", utils.fatypeQueryId(id).getName());

        name.setText("日常生活");
        visible.setChecked(false);
        click(edit, R.id.actcategory_edit_savebtn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        ctrl.pause().resume();
        // substring(1, 5) takes the first name in the printed list "[日常生活, ...]", the four
        // characters after the opening bracket.
        assertEquals("日常生活", rows(act, R.id.actcategory_listview).substring(1, 5));
        assertEquals(0, (int) utils.fatypeQueryId(id).getVisible());
    }

    @Test
    public void deleteWithoutRecordsRemovesCategoryAndItsSubs() {
        long id = utils.fatypeQueryName("其他杂项").getId();
        // Row 4 is 其他杂项. With no records it is deleted without a dialog, so settle alone must
        // bring the toast.
        rowButton(act, R.id.actcategory_listview, 4, R.id.actcategory_listitem_deletebtn).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[日常开支, 休闲娱乐, 人情往来, 学习进修]", rows(act, R.id.actcategory_listview));
        assertEquals(0, utils.sontypeFaIdQuery(id).size());
    }

    @Test
    public void deleteWithRecordsWarnsCancelKeepsConfirmCascades() {
        FatypeTable daily = utils.fatypeQueryName("日常开支");
        FatypeTable fun = utils.fatypeQueryName("休闲娱乐");
        // Two records sit under 日常开支 on different sub-categories and one under 休闲娱乐, which must
        // survive the cascade.
        consume(daily, 0);
        consume(daily, 1);
        consume(fun, 0);

        rowButton(act, R.id.actcategory_listview, 0, R.id.actcategory_listitem_deletebtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(CONSUME_WARN, shadowOf(dialog).getTitle().toString());
        // Cancel is checked by counts: all five categories and all three records remain.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(5, utils.fatypeConsumeAllQuery().size());
        assertEquals(3, utils.consumeAllQuery().size());

        rowButton(act, R.id.actcategory_listview, 0, R.id.actcategory_listitem_deletebtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[休闲娱乐, 人情往来, 学习进修, 其他杂项]", rows(act, R.id.actcategory_listview));
        assertEquals(0, utils.sontypeFaIdQuery(daily.getId()).size());
        // Only the 休闲娱乐 record is left, so the cascade removed nothing outside the deleted
        // category.
        assertEquals(1, utils.consumeAllQuery().size());
        assertEquals(fun.getId(), utils.consumeAllQuery().get(0).getFatypeid());

        // an income category warns about its income records
        FatypeTable job = utils.fatypeQueryName("职业收入");
        earn(job, 0);
        // Switching to income makes 职业收入 row 0 for the delete below.
        click(act, R.id.actcategory_earnbtn);
        rowButton(act, R.id.actcategory_listview, 0, R.id.actcategory_listitem_deletebtn).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(EARN_WARN, shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("[其他收入]", rows(act, R.id.actcategory_listview));
        assertEquals(0, utils.earnAllQuery().size());
        assertEquals(0, utils.sontypeFaIdQuery(job.getId()).size());
    }

    /** Both warnings open at once; the second confirm still deletes the first row's category. */
    @Test
    public void deleteWithIncomeAndSpendingConfirmsBothWarningsForTheSameCategory() {
        // 日常开支 gets both a spending and an income record, so its delete opens both warnings. The
        // income record under 休闲娱乐 is the one expected to remain.
        FatypeTable daily = utils.fatypeQueryName("日常开支");
        consume(daily, 0);
        earn(daily, 0);
        earn(utils.fatypeQueryName("休闲娱乐"), 0);
        rowButton(act, R.id.actcategory_listview, 0, R.id.actcategory_listitem_deletebtn).performClick();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Clicks confirm on the last two shown dialogs, newest first, with i running from size - 1
        // down to size - 2, and settles after each.
        for (int i = dialogs.size() - 1; i >= dialogs.size() - 2; i--) {
            ((AlertDialog) dialogs.get(i)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            settle();
        }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[休闲娱乐, 人情往来, 学习进修, 其他杂项]", rows(act, R.id.actcategory_listview));
        // "0 1" means no spending records and only the 休闲娱乐 income record left.
        assertEquals("0 1", utils.consumeAllQuery().size() + " " + utils.earnAllQuery().size());
    }

    /** Opened without a parent id, the screen shows an empty list and its add button starts nothing. */
    @Test
    public void subCategoryScreenWithoutParentIdOpensEmpty() {
        // Built with no intent, so no category_typeid extra is present.
        CategorySonActivity son = Robolectric.buildActivity(CategorySonActivity.class).setup().get();
        click(son, R.id.actcategory_son_addbtn);
        assertNull(shadowOf(son).getNextStartedActivity());
        assertNull(((ListView) son.findViewById(R.id.actcategory_son_listview)).getAdapter());
    }

    @Test
    public void subCategoriesAddEditAndDeleteWithWarning() {
        FatypeTable daily = utils.fatypeQueryName("日常开支");
        ListView lv = (ListView) act.findViewById(R.id.actcategory_listview);
        // Clicking row 0 opens the sub-category screen, and its id must arrive as category_typeid.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Intent intent = next(act, CategorySonActivity.class);
        assertEquals((long) daily.getId(), intent.getLongExtra("category_typeid", -1));
        ActivityController<CategorySonActivity> sonCtrl =
                Robolectric.buildActivity(CategorySonActivity.class, intent).setup();
        CategorySonActivity son = sonCtrl.get();
        int list = R.id.actcategory_son_listview;
        assertEquals("[三餐, 零食, 衣服, 家居物业]", rows(son, list));

        click(son, R.id.actcategory_son_addbtn);
        intent = next(son, CategoryAddActivity.class);
        assertEquals(4, intent.getIntExtra("category_type", -1));
        CategoryAddActivity add = Robolectric.buildActivity(CategoryAddActivity.class, intent).setup().get();
        // For a sub-category add, the title shows the parent category's name rather than a kind.
        assertEquals("日常开支", text(add, R.id.actcategory_add_titletext));
        ((EditText) add.findViewById(R.id.actcategory_add_nameedit)).setText("水果");
        click(add, R.id.actcategory_add_savebtn);
        assertEquals("分类添加成功", ShadowToast.getTextOfLatestToast());
        sonCtrl.pause().resume();
        assertEquals("[三餐, 零食, 衣服, 家居物业, 水果]", rows(son, list));

        // Row 1 is 零食.
        rowButton(son, list, 1, R.id.actcategory_listitem_editbtn).performClick();
        intent = next(son, CategoryEditActivity.class);
        assertEquals(5, intent.getIntExtra("category_type", -1));
        CategoryEditActivity edit = Robolectric.buildActivity(CategoryEditActivity.class, intent).setup().get();
        EditText name = (EditText) edit.findViewById(R.id.actcategory_edit_nameedit);
        Switch visible = (Switch) edit.findViewById(R.id.actcategory_edit_visible);
        assertEquals("零食", name.getText().toString());
        assertTrue(visible.isChecked());
        name.setText("饮料");
        visible.setChecked(false);
        // Sub-category edits use the submit button; it must save the same way save does for main
        // categories.
        click(edit, R.id.actcategory_edit_submitbtn);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        sonCtrl.pause().resume();
        assertEquals("[三餐, 饮料, 衣服, 家居物业, 水果]", rows(son, list));
        assertEquals(0, (int) utils.sontypeFaIdQuery(daily.getId()).get(1).getVisible());

        // 三餐 has records: warn, cancel keeps, confirm deletes them with it
        SontypeTable meals = utils.sontypeFaIdQuery(daily.getId()).get(0);
        // Sub 0 is 三餐 and sub 1 is now 饮料, so one record must survive deleting 三餐.
        consume(daily, 0);
        consume(daily, 1);
        rowButton(son, list, 0, R.id.actcategory_listitem_deletebtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(CONSUME_WARN, shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(5, utils.sontypeFaIdQuery(daily.getId()).size());
        assertEquals(2, utils.consumeAllQuery().size());
        rowButton(son, list, 0, R.id.actcategory_listitem_deletebtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[饮料, 衣服, 家居物业, 水果]", rows(son, list));
        assertEquals(1, utils.consumeAllQuery().size());
        // The remaining record is the 饮料 one, not one tied to the deleted 三餐.
        assertFalse(meals.getId().equals(utils.consumeAllQuery().get(0).getSontypeid()));
    }

    @Test
    public void incomeSubCategoryDeleteWarnsAboutIncomeOrDeletesStraightAway() {
        FatypeTable job = utils.fatypeQueryName("职业收入");
        earn(job, 0);
        click(act, R.id.actcategory_earnbtn);
        ListView lv = (ListView) act.findViewById(R.id.actcategory_listview);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        CategorySonActivity son = Robolectric.buildActivity(CategorySonActivity.class,
                next(act, CategorySonActivity.class)).setup().get();
        int list = R.id.actcategory_son_listview;

        // Row 3 carries no records, since the only income record is on sub 0, so it is deleted
        // without a dialog.
        rowButton(son, list, 3, R.id.actcategory_listitem_deletebtn).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[工资收入, 奖金收入, 投资收入]", rows(son, list));

        // Row 0 holds the income record, so its delete must show the income warning before
        // removing both.
        rowButton(son, list, 0, R.id.actcategory_listitem_deletebtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(EARN_WARN, shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("[奖金收入, 投资收入]", rows(son, list));
        assertEquals(0, utils.earnAllQuery().size());
    }

    /** A record on the category's sub-category at index sub. */
    private void consume(FatypeTable fa, int sub) {
        // Picks the sub-category by its position in sontypeFaIdQuery's order; the tests treat that
        // order as the screen's row order.
        long sonId = utils.sontypeFaIdQuery(fa.getId()).get(sub).getId();
        utils.consumeInsert(new ConsumeTable(null, new Date(), 10f, 0f, 0f, 1L, fa.getId(), sonId, "", null));
    }

    private void earn(FatypeTable fa, int sub) {
        long sonId = utils.sontypeFaIdQuery(fa.getId()).get(sub).getId();
        utils.earnInsert(new EarnTable(null, new Date(), 10f, 0f, 0f, 1L, fa.getId(), sonId, "", null));
    }

    private static Intent next(Activity from, Class<?> to) {
        // Takes the pending started intent and fails unless it targets the expected class; a later
        // call sees only intents started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Dialog clicks arrive through the looper; the delete handlers post their result 100 ms later. */
    private static void settle() {
        // idle runs the queued click handlers, then idleFor advances the clock 100 ms so the
        // delayed results run too.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View rowButton(Activity a, int list, int row, int button) {
        ListView lv = (ListView) a.findViewById(list);
        // The row is built fresh by getView(row, null, lv), so clicking its button fires the
        // adapter's listener without the ListView laying out.
        return lv.getAdapter().getView(row, null, lv).findViewById(button);
    }

    private static String rows(Activity a, int list) {
        ListView lv = (ListView) a.findViewById(list);
        List<String> out = new ArrayList<String>();
        // The result reads like List.toString, for example "[其他收入]", which the assertions compare
        // as text.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.actcategory_listitem_name)).getText().toString());
        }
        return out.toString();
    }
}
