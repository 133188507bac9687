/*
 * Screen for sending a suggestion and viewing submitted entries, with a popup menu that switches
 * between an input form and a list. The form posts a name, a Unix-seconds time and text to the
 * addbug action; the list shows either every entry or those for the username saved in user_info.
 * Each network call is queued on OkHttp, and its callback only sends a message to mHandler: what 1
 * and 2 report the add result, what 3 carries a parsed ArrayList of BugInfoStruct, and what 4
 * reports a list failure. mList, shown through FriendActListAdapter, is only changed inside
 * mHandler on the main thread. onCreate runs findViewId before init, because init wires listeners
 * to the bound views and builds the adapter and the menu.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.syveria.adapt.FriendActListAdapter;
import com.syveria.util.BugInfoStruct;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendActivity extends Activity{
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private ImageButton mRebackButton;
    private Button mSubmitButton;
    private Button mCancelButton;
    private EditText mNameEdit;
    private EditText mContentEdit;
    private ListView mBugListview;
    private LinearLayout mAddBugLinear;
    private Button mPopupButton;

    private PopupMenu mPopupMenu = null;
    private Menu mMenu = null;
    private FriendActListAdapter mAdapter = null;

    /**
     * List handed to the adapter in init; it is cleared and refilled in place, never reassigned,
     * and the adapter is notified after each change.
     */
    private ArrayList<BugInfoStruct> mList = new ArrayList<>();

    private OkHttpClient mOkClient = ServerSetting.client();

    /**
     * Created with the activity on the main thread. Codes: 1 means the add succeeded and the
     * content box is cleared, 2 means the add failed, 3 means a new list is in obj, 4 means
     * fetching a list failed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:{
                    Toast.makeText(FriendActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    mContentEdit.setText("");
                    break;
                }

                case 2:{
                    Toast.makeText(FriendActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
                    break;
                }

                case 3:{
                    mList.clear();
                    // Unchecked cast; only doGetAsync and doPostMyselfAsync send what 3, and both
                    // put an ArrayList of BugInfoStruct in obj.
                    mList.addAll((ArrayList<BugInfoStruct>) msg.obj);
                    // The adapter must be told after the in-place change so the ListView redraws
                    // with the new rows.
                    mAdapter.notifyDataSetChanged();
                    break;
                }

                case 4:{
                    Toast.makeText(FriendActivity.this, "获取Bug列表失败", Toast.LENGTH_SHORT).show();
                    break;
                }

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        findViewId();
        init();
    }

    private void findViewId() {
        mRebackButton = (ImageButton) findViewById(R.id.actfriend_rebackbtn);
        mSubmitButton = (Button) findViewById(R.id.actfriend_submitbtn);
        mCancelButton = (Button) findViewById(R.id.actfriend_cancelbtn);

        mNameEdit = (EditText) findViewById(R.id.actfriend_nameedit);
        mContentEdit = (EditText) findViewById(R.id.actfriend_contentedit);
        mBugListview = (ListView) findViewById(R.id.actfriend_buglistview);
        mAddBugLinear = (LinearLayout) findViewById(R.id.actfriend_addbuglinear);

        mPopupButton = (Button) findViewById(R.id.actfriend_popupbtn);

    }

    /**
     * Fetches the full list from getbuglist with a plain GET; the result comes back as what 3, or
     * what 4 on any failure.
     */
    private void doGetAsync(){

        String strurl = "http://app-server.example/download/mgweb/index?app=mg&act=getbuglist";

        Request request = new Request.Builder()
                .url(strurl)
                .build();

        mOkClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()){

                    System.out.println(response.code());

                    // Built on the worker thread and handed over whole in one message, so mList
                    // itself is only touched by mHandler.
                    ArrayList<BugInfoStruct> list = new ArrayList<>();

                    String body = response.body().string();
                    try {
                        // The body must be a top-level JSON array; any other shape throws and is
                        // reported as what 4.
                        JSONArray jsonArray = new JSONArray(body);

                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

                            // The server sends seconds and Date expects milliseconds, so
                            // 1500000000 becomes 1500000000000.
                            long timemils = jsonObject.getLong("time")*1000;
                            int state = jsonObject.getInt("state");

                            // getString throws when the key is missing, so a single entry without
                            // answer fails the whole list with what 4 rather than reaching the
                            // empty-string default.
                            String answer = jsonObject.getString("answer");
                            if (answer == null) {
                                answer = "";
                            }

                            Date date = new Date(timemils);
                            list.add(new BugInfoStruct(date,
                                    jsonObject.getString("content"),
                                    state,
                                    answer));
                        }

                        // obtainMessage takes a pooled Message with what and obj already set, and
                        // sendToTarget queues it on mHandler.
                        mHandler.obtainMessage(3, list).sendToTarget();

                    }catch (JSONException j){
                        j.printStackTrace();
                        mHandler.sendEmptyMessage(4);
                    }
                } else {
                    // Closing the unread body releases the connection before the failure is
                    // reported.
                    response.body().close();
                    mHandler.sendEmptyMessage(4);
                }

            }
        });

    }

    /**
     * Parses the response exactly as doGetAsync does, but POSTs the given JSON, which holds the
     * saved username, to getmybuglist.
     */
    private void doPostMyselfAsync(String json){

        String strurl = "http://app-server.example/download/mgweb/index?app=mg&act=getmybuglist";

        RequestBody formBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(strurl)
                .post(formBody)
                .build();

        mOkClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()){

                    System.out.println(response.code());

                    ArrayList<BugInfoStruct> list = new ArrayList<>();

                    String body = response.body().string();
                    try {
                        JSONArray jsonArray = new JSONArray(body);

                        for (int i=0; i<jsonArray.length(); i++){
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);

                            long timemils = jsonObject.getLong("time")*1000;
                            int state = jsonObject.getInt("state");

                            String answer = jsonObject.getString("answer");
                            if (answer == null) {
                                answer = "";
                            }

                            Date date = new Date(timemils);
                            list.add(new BugInfoStruct(date,
                                    jsonObject.getString("content"),
                                    state,
                                    answer));
                        }

                        mHandler.obtainMessage(3, list).sendToTarget();

                    }catch (JSONException j){
                        j.printStackTrace();
                        mHandler.sendEmptyMessage(4);
                    }
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(4);
                }

            }
        });

    }

    /**
     * Posts a new entry to addbug; any 2xx response counts as success, and the body is only
     * printed, never inspected.
     */
    private void doPostAsync(String json){

        String strurl = "http://app-server.example/download/mgweb/index?app=mg&act=addbug";

        RequestBody formBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(strurl)
                .post(formBody)
                .build();

        mOkClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Failure codes here are 2, not 4, so the handler shows the add-failure toast and
                // keeps the typed content.
                if (response.isSuccessful()){
                    System.out.println(response.code());

                    String body = response.body().string();
                    System.out.println(body);

                    mHandler.sendEmptyMessage(1);
                } else {
                    response.body().close();
                    mHandler.sendEmptyMessage(2);
                }
            }
        });

    }

    /**
     * Builds the popup menu anchored on the popup button; each item shows either the form or the
     * list and relabels the button with the chosen mode.
     */
    private void initPopMenu() {
        PopupMenu.OnMenuItemClickListener pop = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch(menuItem.getItemId()) {
                    case R.id.actfriend_addbugmenu:
                        mAddBugLinear.setVisibility(View.VISIBLE);
                        mBugListview.setVisibility(View.GONE);
                        mPopupButton.setText("添加");
                        break;

                    case R.id.actfriend_showbugmenu:
                        mAddBugLinear.setVisibility(View.GONE);
                        mBugListview.setVisibility(View.VISIBLE);
                        mPopupButton.setText("查看");
                        // The full list is fetched again each time this item is picked, so it
                        // reflects the server at that moment.
                        doGetAsync();
                        break;

                    case R.id.actfriend_showmybugmenu:
                        mAddBugLinear.setVisibility(View.GONE);
                        mBugListview.setVisibility(View.VISIBLE);
                        mPopupButton.setText("自己");

                        // The saved username is read at click time rather than in init, so a value
                        // stored after the screen opened is still used; an empty value shows a
                        // toast and sends no request.
                        SharedPreferences share = FriendActivity.this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
                        String username = share.getString("username", "");

                        if (username.length() <= 0) {
                            Toast.makeText(FriendActivity.this, "您还没有登录，请先登录!", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("username", username);

                            doPostMyselfAsync(jsonObject.toString());
                        }catch (JSONException j){
                            j.printStackTrace();
                        }


                        break;

                    default:
                        break;
                }

                // Returning false reports the click as not consumed; the switch above has already
                // acted on it.
                return false;
            }
        };

        mPopupMenu = new PopupMenu(this, findViewById(R.id.actfriend_popupbtn));
        mMenu = mPopupMenu.getMenu();

        MenuInflater menuInflater = getMenuInflater();
        // Items are inflated straight into the popup's own menu, which is why mMenu is fetched
        // from mPopupMenu first.
        menuInflater.inflate(R.menu.actfriend_menu, mMenu);

        mPopupMenu.setOnMenuItemClickListener(pop);
    }

    private void init() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        initPopMenu();

        // Prefills the name box from the same user_info preference that the own-list query uses;
        // the box stays blank when nothing is stored.
        SharedPreferences share = FriendActivity.this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String username = share.getString("username", "");
        if (username != null && username.length()>0){
            mNameEdit.setText(username);
        }

        // The adapter must exist before any list request can deliver what 3, since the handler
        // calls notifyDataSetChanged on it.
        mAdapter = new FriendActListAdapter(this, mList);
        mBugListview.setAdapter(mAdapter);

        mRebackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strname = mNameEdit.getText().toString();
                String strcontent = mContentEdit.getText().toString();

                // Both fields are only checked for emptiness; text made only of spaces passes and
                // is sent as typed.
                if (strname == null || strname.length() == 0) {
                    Toast.makeText(FriendActivity.this, "请输入名字", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (strcontent == null || strcontent.length() == 0) {
                    Toast.makeText(FriendActivity.this, "请输入您的宝贵建议", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 提交
                JSONObject jsonObject = new JSONObject();
                // Whole seconds, the unit the list parsing multiplies by 1000; for example
                // 1500000000123 ms becomes 1500000000.
                long time = System.currentTimeMillis()/1000;

                try {
                    jsonObject.put("name", strname);
                    jsonObject.put("time", time);
                    jsonObject.put("content", strcontent);

                    doPostAsync(jsonObject.toString());
                }catch (JSONException j) {
                    j.printStackTrace();
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mPopupMenu was built earlier in init by initPopMenu, so it is set before this
                // listener can fire.
                mPopupMenu.show();
            }
        });

    }


}
