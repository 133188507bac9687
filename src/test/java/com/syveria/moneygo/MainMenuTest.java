/*
 * Checks the slide-out menu of MainActivity. The user image opens and closes the menu by shifting
 * the screen, and the login button's text and image follow a user name stored in shared
 * preferences. The CSV button writes the income, spending and debt tables to files under external
 * storage and toasts the outcome. Records are inserted through DaoUtils or, for a spending,
 * through the record screen. Each file is then read back whole as UTF-8 and compared with its
 * exact text.
 */
package com.syveria.moneygo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveria.bean.DebtTable;
import com.syveria.bean.EarnTable;
import com.syveria.bean.FatypeTable;
import com.syveria.data.DaoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** MainActivity's slide menu: the user button, the login label and the CSV export. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void userButtonSlidesMenuInAndOutAndLoginLabelFollowsStoredUser() {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = act.getWindow().getDecorView();
        Button login = decor.findViewById(R.id.actmainleft_loginbtn);
        // The menu is taken as the login button's grandparent, whose visibility shows whether the
        // menu is out.
        View menu = (View) login.getParent().getParent();
        View user = act.findViewById(R.id.main_activity_userimage);
        // The user image's starting x, used to measure how far the open menu pushes it.
        int x = screenX(user);
        assertEquals("登录", login.getText().toString());
        assertEquals(R.drawable.unlogin_image, loginImage(act));
        assertEquals(View.INVISIBLE, menu.getVisibility());

        user.performClick();
        // Idling the main looper for 300 ms lets the slide animation finish before positions are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The open menu sits at the left edge, and the user image moves right by the menu's width.
        assertEquals(0, screenX(menu));
        assertEquals(x + menu.getWidth(), screenX(user));

        user.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.INVISIBLE, menu.getVisibility());
        assertEquals(x, screenX(user));

        // Backup and restore copy between fixed device paths, so they are not clicked here.
        assertTrue(decor.findViewById(R.id.actmainleft_savedbbtn).hasOnClickListeners());
        assertTrue(decor.findViewById(R.id.actmainleft_recoverdbbtn).hasOnClickListeners());

        // commit writes the name at once, and a freshly built activity reads it when it is
        // created.
        act.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("username", "ann").commit();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        login = act.getWindow().getDecorView().findViewById(R.id.actmainleft_loginbtn);
        assertEquals("切换用户", login.getText().toString());
        assertEquals(R.drawable.logined_image, loginImage(act));
    }

    /** The spending is entered on the record page with the category it starts on. */
    @Test
    public void csvButtonWritesTheThreeTablesAndToasts() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        TakenoteActivity note = Robolectric.buildActivity(TakenoteActivity.class).setup().get();
        // The key presses type 12.5. The screen fills in date and time itself, so they are read
        // back for the expected CSV line.
        Screens.keys(note, R.id.fragconsume_keyboardview, "12.5");
        ((EditText) note.findViewById(R.id.fragconsume_description)).setText("午饭");
        String time = ((TextView) note.findViewById(R.id.fragconsume_date)).getText() + " "
                + ((TextView) note.findViewById(R.id.fragconsume_time)).getText();
        // The right button saves the spending.
        note.findViewById(R.id.acttakenote_rightbtn).performClick();

        DaoUtils utils = new DaoUtils(act);
        FatypeTable job = utils.fatypeQueryName("职业收入");
        long wage = utils.sontypeFaIdQuery(job.getId()).get(0).getId();
        // The second member, which the income row exports by name.
        long self = utils.memberAllQuery().get(1).getId();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date t1 = df.parse("2024-03-05 08:30:00");
        Date t2 = df.parse("2024-04-01 00:00:00");
        utils.earnInsert(new EarnTable(null, t1, 5000f, 0f, 0f, self, job.getId(), wage, "三月", null));
        utils.debtInsert(new DebtTable(null, "张三", t1, 300f, 0f, 0f, t2, 0, "饭钱", null));
        // Side 0 exports as 借款 and side 1 as 贷款.
        utils.debtInsert(new DebtTable(null, "李四", t1, 50f, 0f, 0f, t2, 1, "", null));

        // The button lives in the menu, so it is found through the window's decor view.
        act.getWindow().getDecorView().findViewById(R.id.actmainleft_savescvbtn).performClick();

        assertEquals("SCV导出成功", ShadowToast.getTextOfLatestToast());
        // The columns are number, parent, child, amount as a float, time, member and description,
        // and each line ends with a newline.
        assertEquals("编号,大类,小类,金额,时间,成员,说明\n"
                + "1,职业收入,工资收入,5000.0,2024-03-05 08:30:00,自己,三月\n", csv("earntable.csv"));
        assertEquals("编号,大类,小类,金额,时间,成员,说明\n"
                + "1,日常开支,三餐,12.5," + time + ",所有人,午饭\n", csv("consumetable.csv"));
        assertEquals("编号,借/贷,名字,金额,记录时间,截止时间,说明\n"
                + "1,借款,张三,300.0,2024-03-05 08:30:00,2024-04-01 00:00:00,饭钱\n"
                + "2,贷款,李四,50.0,2024-03-05 08:30:00,2024-04-01 00:00:00,\n", csv("debttable.csv"));
    }

    /** A record without description or deadline exports whole; a file that cannot be written fails. */
    @Test
    public void csvButtonWritesMissingFieldsEmptyAndToastsAFailedFile() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        Date t1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 08:30:00");
        new DaoUtils(act).debtInsert(new DebtTable(null, "张三", t1, 300f, 0f, 0f, null, 0, null, null));
        View csvButton = act.getWindow().getDecorView().findViewById(R.id.actmainleft_savescvbtn);
        csvButton.performClick();
        assertEquals("SCV导出成功", ShadowToast.getTextOfLatestToast());
        assertEquals("编号,借/贷,名字,金额,记录时间,截止时间,说明\n"
                + "1,借款,张三,300.0,2024-03-05 08:30:00,,\n", csv("debttable.csv"));

        // Replacing the first file with a directory of the same name makes writing it fail, which
        // must give the failure toast.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "earntable.csv").delete());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "earntable.csv").mkdir());
        csvButton.performClick();
        assertEquals("SCV导出失败", ShadowToast.getTextOfLatestToast());
    }

    static int loginImage(MainActivity act) {
        ImageView v = act.getWindow().getDecorView().findViewById(R.id.actmainleft_loginimage);
        // The resource id the image's drawable was created from, compared with the drawable
        // constants.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    static int screenX(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        return loc[0];
    }

    static String csv(String name) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), name);
        // Read as UTF-8 so the Chinese headers compare as text.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
