/*
 * Lets the user ask the server for the password of a typed username. A submit click wraps the name
 * in a JSON object, and doPostAsync posts it on an OkHttp background thread. The callback passes
 * either the response body (what 1) or a failure signal (what 2) to mHandler, which runs on the
 * main thread, fills the password view and shows a toast. The back and cancel buttons just finish
 * the activity. findViewId must run in onCreate before any click, so that the view fields are set
 * when the handler or onClick uses them.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetActivity extends Activity implements View.OnClickListener{
    /**
     * Media type used for every request body built here, so the server receives the JSON with a
     * UTF-8 charset.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private EditText mUsernameEdit;
    private TextView mPasswordText;

    /**
     * Client obtained from ServerSetting when the activity is constructed; every request in this
     * class is queued on it.
     */
    private OkHttpClient mOkClient = ServerSetting.client();

    /**
     * Created with the activity on the main thread, so its messages are handled there and may
     * touch views; what 1 carries the response body as a String, and what 2 carries nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    String strjson = (String)msg.obj;
                    // A null or empty body counts as failure before any JSON parsing is tried.
                    if (strjson == null || strjson.length() <= 0) {
                        Toast.makeText(ForgetActivity.this, "获取密码失败", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(strjson);
                        // Only a result value equal to the string true counts as success; a
                        // missing key makes getString throw, and the catch below shows the failure
                        // toast.
                        String result = jsonObject.getString("result");
                        if (result == null || !result.equals("true")) {
                            Toast.makeText(ForgetActivity.this, "获取密码失败", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        // A missing passwd key also throws into the catch, so the password view is
                        // filled only when both keys are present.
                        String strpasswd = jsonObject.getString("passwd");
                        if (strpasswd != null) {
                            mPasswordText.setText(strpasswd);
                        }

                        Toast.makeText(ForgetActivity.this, "获取密码成功", Toast.LENGTH_SHORT).show();

                    }catch (JSONException j) {
                        j.printStackTrace();
                        Toast.makeText(ForgetActivity.this, "获取密码失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }

                // Sent by the callback on network errors and on non-2xx responses.
                case 2: {
                    Toast.makeText(ForgetActivity.this, "获取密码失败", Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_forget);

        findViewId();
        init();
    }

    private void findViewId() {
        mUsernameEdit = (EditText) findViewById(R.id.actforget_username);
        mPasswordText = (TextView) findViewById(R.id.actforget_password);

        findViewById(R.id.actforget_rebackbtn).setOnClickListener(this);
        findViewById(R.id.actforget_submitbtn).setOnClickListener(this);
        findViewById(R.id.actforget_cancelbtn).setOnClickListener(this);

    }

    /**
     * Posts the given JSON to the getpasswd action and returns at once; the outcome arrives later
     * as a message to mHandler.
     */
    private void doPostAsync(String json){

        String strurl = "http://app-server.example/download/mgweb/index?app=mg&act=getpasswd";

        RequestBody formBody = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(strurl)
                .post(formBody)
                .build();

        // These callbacks run on an OkHttp worker thread, so they only send messages and leave all
        // view updates to mHandler.
        mOkClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()){
                    System.out.println(response.code());

                    // string() reads the whole body into memory and closes it, so it can be read
                    // only once.
                    String body = response.body().string();
                    System.out.println(body);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = body;
                    mHandler.sendMessage(msg);

                } else {
                    // The unread body of a failed response is closed to release its connection.
                    response.body().close();
                    mHandler.sendEmptyMessage(2);
                }
            }
        });

    }

    private void init() {
        // The translucent status bar flag is only added on KitKat (API 19) and later, the levels
        // that define it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.actforget_rebackbtn:{
                finish();
                break;
            }

            case R.id.actforget_submitbtn: {
                String strusername = mUsernameEdit.getText().toString();
                // Only an empty name is rejected, and the text is not trimmed; for example alice
                // becomes the body {"name":"alice"}.
                if (strusername == null || strusername.length() <= 0) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", strusername);

                    doPostAsync(jsonObject.toString());

                }catch (JSONException j){
                    j.printStackTrace();
                }

                break;
            }

            case R.id.actforget_cancelbtn:{
                finish();
                break;
            }

            default:
                break;
        }

    }
}
