/*
 * Starts MainActivity on an empty database and checks what its first start leaves behind: the
 * spending and income categories with their subcategory counts, four members, the day list hidden
 * behind its placeholder image, and zero on all six totals. pageTexts reads those totals in a
 * fixed order.
 */
package com.syveria.moneygo;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.syveria.bean.FatypeTable;
import com.syveria.data.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartSeedsCategoriesAndMembersAndShowsEmptyTotals() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        DaoUtils utils = new DaoUtils(act);

        // Each entry is a parent name and the number of its subcategories, in query order.
        assertEquals("[日常开支:4, 休闲娱乐:4, 人情往来:4, 学习进修:3, 其他杂项:2]",
                groups(utils, utils.fatypeConsumeAllQuery()));
        assertEquals("[职业收入:4, 其他收入:4]", groups(utils, utils.fatypeEarnAllQuery()));
        assertEquals(4, utils.memberAllQuery().size());

        // With no records the list is gone and the placeholder image shows in its place.
        assertEquals(View.GONE, act.findViewById(R.id.main_activity_listview).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.main_activity_listviewimage).getVisibility());
        assertEquals("[0.00, 0.00, 0.00, 0.00, 0.00, 0.00]", pageTexts(act));
    }

    /** Month, total and week pages: income then spending of each. */
    static String pageTexts(MainActivity act) {
        TextView[] views = {act.monthEarnPageView, act.monthConsumePageView, act.totalEarnPageView,
                act.totalConsumePageView, act.weekEarnPageView, act.weekConsumePageView};
        List<String> out = new ArrayList<String>();
        for (TextView v : views) {
            out.add(v.getText().toString());
        }
        return out.toString();
    }

    private static String groups(DaoUtils utils, List<FatypeTable> list) {
        List<String> out = new ArrayList<String>();
        for (FatypeTable fa : list) {
            // Counts subcategories by the parent's id.
            out.add(fa.getName() + ":" + utils.sontypeFaIdQuery(fa.getId()).size());
        }
        return out.toString();
    }
}
