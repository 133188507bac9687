/*
 * Robolectric tests for RegisterActivity, LoginActivity, ForgetActivity and FriendActivity talking
 * over HTTP to an MgwebServer. Each test starts its own server, puts its URL in the moneygo.server
 * system property and builds MainActivity; the other screens are opened by clicking buttons and
 * building the activity each click starts. Requests run on the screen's OkHttp client, so reply
 * waits until that client has no running calls and then idles the main looper, letting the screen
 * show its result and toast. Checks read the latest toast, the user name stored in the user_info
 * preferences, or the rows the feedback list shows.
 */
package com.syveria.moneygo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;

import mgweb.MgwebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Sign-in, password and feedback screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {

    /**
     * A fresh server per test, so the accounts and reports of one test never reach another.
     */
    private MgwebServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new MgwebServer(0);
        // Set before the main screen is built; the unreachable-server test replaces it with
        // another address later.
        System.setProperty("moneygo.server", server.url());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the property keep the next test from reaching this
        // one's address.
        server.stop();
        System.clearProperty("moneygo.server");
    }

    @Test
    public void registerChecksTheFormInOrderThenRegisters() throws Exception {
        RegisterActivity reg = open(loginScreen(), R.id.actlogin_registerbtn);
        // Each row is the expected toast followed by user name, password, confirmation and real
        // name, so the rows check name, password, matching passwords and real name in that order.
        String[][] steps = {{"用户名不能为空", "", "", "", ""}, {"密码不能为空", "amy", "", "", ""},
                {"两次密码不一致，请重新输入", "amy", "pw1", "pw2", ""}, {"真实姓名不能为空", "amy", "pw1", "pw1", ""}};
        for (String[] s : steps) {
            submitRegister(reg, s[1], s[2], s[3], s[4]);
            // These toasts are read without waiting for any reply.
            assertEquals(s[0], ShadowToast.getTextOfLatestToast());
        }
        submitRegister(reg, "amy", "pw1", "pw1", "王小美");
        // The complete form sends a request, so its reply is awaited before the toast is read.
        reply(reg);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // A name already taken: the server says false
        reg.findViewById(R.id.actregister_submitbtn).performClick();
        // The same filled form goes again with its user name now taken.
        reply(reg);
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginStoresTheUserAndTheMenuButtonSwitches() throws Exception {
        // The login button sits in the main screen's side menu, reached through the decor view.
        Button menuLogin = (Button) main.getWindow().getDecorView().findViewById(R.id.actmainleft_loginbtn);
        assertEquals("登录", menuLogin.getText().toString());
        LoginActivity login = loginScreen();
        // The account has to exist on the server before logging in.
        register(login, "amy", "pw1");

        submitLogin(login, "", "pw1");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "amy", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong password is refused: the screen stays open and nothing is stored.
        submitLogin(login, "amy", "wrong");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("", storedUser());

        submitLogin(login, "amy", "pw1");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("amy", storedUser());
        assertTrue(login.isFinishing());
        // A successful login stores the user name and finishes with result code 1.
        assertEquals(1, shadowOf(login).getResultCode());
        // Handing that result to the main screen changes the menu button's label.
        shadowOf(main).receiveResult(login.getIntent(), 1, null);
        assertEquals("切换用户", menuLogin.getText().toString());
    }

    @Test
    public void forgetShowsTheStoredPassword() throws Exception {
        LoginActivity login = loginScreen();
        register(login, "amy", "pw1");
        ForgetActivity forget = open(login, R.id.actlogin_forgetbtn);
        TextView password = (TextView) forget.findViewById(R.id.actforget_password);

        // An empty name only brings a toast.
        forget.findViewById(R.id.actforget_submitbtn).performClick();
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.actforget_username, "amy");
        forget.findViewById(R.id.actforget_submitbtn).performClick();
        reply(forget);
        // For a known user the reply fills the password field with the stored password.
        assertEquals("pw1", password.getText().toString());
        assertEquals("获取密码成功", ShadowToast.getTextOfLatestToast());

        type(forget, R.id.actforget_username, "nobody");
        forget.findViewById(R.id.actforget_submitbtn).performClick();
        reply(forget);
        // An unknown name gets the failure toast.
        assertEquals("获取密码失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsAddedAndListedAllAndMine() throws Exception {
        FriendActivity friend = open(main, R.id.activity_main_friendbtn);
        friend.findViewById(R.id.actfriend_submitbtn).performClick();
        // The name is checked first, then the content.
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        addReport(friend, "bob", "");
        assertEquals("请输入您的宝贵建议", ShadowToast.getTextOfLatestToast());
        // Seconds, to bracket the server's time stamps on the reports added below.
        long from = System.currentTimeMillis() / 1000;
        addReport(friend, "bob", "加个导出");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful submit clears the content box.
        assertEquals("", ((EditText) friend.findViewById(R.id.actfriend_contentedit)).getText().toString());
        // Before login the own-list item shows no rows and asks the user to log in.
        assertEquals("[]", menu(friend, R.id.actfriend_showmybugmenu));
        assertEquals("您还没有登录，请先登录!", ShadowToast.getTextOfLatestToast());

        LoginActivity login = loginScreen();
        register(login, "amy", "pw1");
        submitLogin(login, "amy", "pw1");
        friend = open(main, R.id.activity_main_friendbtn);
        // After login the name box starts filled with the stored user name.
        assertEquals("amy", ((EditText) friend.findViewById(R.id.actfriend_nameedit)).getText().toString());
        addReport(friend, "amy", "界面太暗");
        long to = System.currentTimeMillis() / 1000;

        // times replaces each stamp with T; every row shows its content after a prefix, the
        // background #FFEEEEEE and no visible answer.
        assertEquals("[T 建议：加个导出 #FFEEEEEE -, T 建议：界面太暗 #FFEEEEEE -]",
                times(menu(friend, R.id.actfriend_showbugmenu), from, to));
        // Only the report sent under the logged-in name is in the user's own list.
        assertEquals("[T 建议：界面太暗 #FFEEEEEE -]", times(menu(friend, R.id.actfriend_showmybugmenu), from, to));
    }

    @Test
    public void myListWithNoReportsEmptiesTheListShown() throws Exception {
        FriendActivity friend = open(main, R.id.activity_main_friendbtn);
        addReport(friend, "qiuyue", "图表太小");
        addReport(friend, "qiuyue", "加个预算");
        LoginActivity login = loginScreen();
        register(login, "zhoumin", "pw2");
        submitLogin(login, "zhoumin", "pw2");
        friend = open(main, R.id.activity_main_friendbtn);
        // Both reports from before the login are listed, so the list shows two rows before the own
        // list is asked for.
        assertEquals(2, menu(friend, R.id.actfriend_showbugmenu).split(", ").length);
        // This user has sent nothing, so the own list must replace the two rows with none.
        assertEquals("[]", menu(friend, R.id.actfriend_showmybugmenu));
    }

    @Test
    public void anUnreachableServerShowsEachScreensFailure() throws Exception {
        // Starting a server and stopping it at once gives an address nothing answers, so every
        // request fails.
        MgwebServer gone = new MgwebServer(0);
        System.setProperty("moneygo.server", gone.url());
        gone.stop();
        LoginActivity login = loginScreen();
        submitLogin(login, "amy", "pw1");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        RegisterActivity reg = open(login, R.id.actlogin_registerbtn);
        submitRegister(reg, "amy", "pw1", "pw1", "实名");
        reply(reg);
        assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
        ForgetActivity forget = open(login, R.id.actlogin_forgetbtn);
        type(forget, R.id.actforget_username, "amy");
        forget.findViewById(R.id.actforget_submitbtn).performClick();
        reply(forget);
        assertEquals("获取密码失败", ShadowToast.getTextOfLatestToast());
        FriendActivity friend = open(main, R.id.activity_main_friendbtn);
        addReport(friend, "bob", "加个导出");
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        // The list stays empty and the list failure toast shows.
        assertEquals("[]", menu(friend, R.id.actfriend_showbugmenu));
        assertEquals("获取Bug列表失败", ShadowToast.getTextOfLatestToast());
    }

    private LoginActivity loginScreen() throws Exception {
        // The side-menu button starts LoginActivity, whose intent is then built into a live
        // activity.
        main.getWindow().getDecorView().findViewById(R.id.actmainleft_loginbtn).performClick();
        return build(shadowOf(main).getNextStartedActivity());
    }

    private <T extends Activity> T open(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        // The started screen is built from the intent the button sent, so its extras arrive as in
        // the app.
        return build(shadowOf(from).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T build(Intent intent) throws Exception {
        // The class comes from the intent's component; if it is not T, the caller's assignment
        // fails with a ClassCastException.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void register(LoginActivity login, String name, String password) throws Exception {
        RegisterActivity reg = open(login, R.id.actlogin_registerbtn);
        // Password and confirmation are the same, and the real name is fixed.
        submitRegister(reg, name, password, password, "实名");
        reply(reg);
        // Asserting success here makes registering one name twice in a test fail at this point.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    private static void submitRegister(RegisterActivity reg, String name, String pw, String confirm, String realName) {
        type(reg, R.id.actregister_username, name);
        type(reg, R.id.actregister_password, pw);
        type(reg, R.id.actregister_confirmpasswd, confirm);
        type(reg, R.id.actregister_realname, realName);
        reg.findViewById(R.id.actregister_submitbtn).performClick();
    }

    private static void submitLogin(LoginActivity login, String name, String password) throws Exception {
        type(login, R.id.actlogin_username, name);
        type(login, R.id.actlogin_password, password);
        login.findViewById(R.id.actlogin_submitbtn).performClick();
        reply(login);
    }

    private static void addReport(FriendActivity friend, String name, String content) throws Exception {
        type(friend, R.id.actfriend_nameedit, name);
        type(friend, R.id.actfriend_contentedit, content);
        friend.findViewById(R.id.actfriend_submitbtn).performClick();
        reply(friend);
    }

    /**
     * Picks a popup menu item, waits for the list, and gives the rows it shows as "time content colour answer".
     * Until the main thread takes the reply, the adapter holds the rows the shown list was told of.
     */
    private static String menu(FriendActivity friend, int item) throws Exception {
        // Robolectric keeps the last popup shown; the item's listener is called directly, as a tap
        // would.
        friend.findViewById(R.id.actfriend_popupbtn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        ListView list = (ListView) friend.findViewById(R.id.actfriend_buglistview);
        // The list's count reflects the rows it was last told of.
        int told = list.getCount();
        await(friend);
        assertEquals(told, list.getAdapter().getCount());
        // Running the posted reply lets the adapter change and the list lay out its new rows.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<String>();
        // Only rows the list has laid out as children are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView answer = (TextView) row.findViewById(R.id.actfriend_listitem_answer);
            // %08X writes the background colour as eight hex digits, alpha first, e.g. 0xFFEEEEEE
            // as #FFEEEEEE; a hidden answer is written as "-".
            rows.add(((TextView) row.findViewById(R.id.actfriend_listitem_time)).getText() + " "
                    + ((TextView) row.findViewById(R.id.actfriend_listitem_content)).getText() + " "
                    + String.format("#%08X", ((ColorDrawable) row.findViewById(R.id.actfriend_listitem_linear).getBackground()).getColor())
                    + " " + (answer.getVisibility() == View.VISIBLE ? answer.getText() : "-"));
        }
        return rows.toString();
    }

    /** Checks that each row's time lies between from and to (seconds), then writes it as T. */
    private static String times(String rows, long from, long to) throws Exception {
        // Matches the yyyy-MM-dd HH:mm:ss stamps inside the row strings.
        Matcher m = Pattern.compile("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d").matcher(rows);
        while (m.find()) {
            // Parsed in the default time zone and cut to seconds to compare with from and to,
            // which were taken in seconds.
            long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(m.group()).getTime() / 1000;
            assertTrue(m.group(), t >= from && t <= to);
        }
        // replaceAll resets the matcher and replaces every stamp, so rows compare without their
        // times.
        return m.replaceAll("T");
    }

    private static void type(Activity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private String storedUser() {
        // The user name saved by a successful login, or "" when none was saved.
        return main.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("username", "");
    }

    /** Waits until the screen's calls are done, then runs what they posted to the main looper. */
    private static void reply(Activity act) throws Exception {
        // Replies post their results to the main looper; idling it lets the screen act on them.
        await(act);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Activity act) throws Exception {
        // getDeclaredField finds only fields declared on the screen's own class, so each screen
        // must declare mOkClient itself.
        Field field = act.getClass().getDeclaredField("mOkClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(act);
        // At most 200 rounds of 25 ms, about five seconds; a call still running after that is left
        // alone and the later assertions catch it.
        for (int i = 0; i < 200 && client.getDispatcher().getRunningCallCount() > 0; i++) {
            Thread.sleep(25);
        }
    }
}
