/*
 * Signs a user in against a remote endpoint and reports the outcome to the activity that started
 * this one. onClick validates the name and password, and doPostAsync posts them as a JSON object
 * through the client from ServerSetting.client(). The OkHttp callback forwards the reply to
 * mHandler. When "result" is "true", the handler stores the name in the user_info preferences,
 * sets RESULT_LOGIN_ACTIVITY_SUCCESS and finishes. mStrUserName is written at submit time and read
 * later by the handler, so the saved name is the one submitted, not whatever the field holds when
 * the reply arrives.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.syveria.util.ConstantType;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	
	private EditText mUserNameEdit = null;
	private EditText mPasswordEdit = null;
	private String mStrUserName = "";
	private OkHttpClient mOkClient = ServerSetting.client();
	/**
	 * Content type of the request body, so the server receives the credentials as UTF-8 JSON.
	 */
	public static final MediaType JSON 
		= MediaType.parse("application/json; charset=utf-8");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		findViewId();
		init();
	}
	private void findViewId() {
		mUserNameEdit = (EditText)findViewById(R.id.actlogin_username);
		mPasswordEdit = (EditText)findViewById(R.id.actlogin_password);
		// All five buttons use this activity as their listener, and onClick dispatches on the view
		// id.
		findViewById(R.id.actlogin_submitbtn).setOnClickListener(this);
		findViewById(R.id.actlogin_cancelbtn).setOnClickListener(this);
		findViewById(R.id.actlogin_rebackbtn).setOnClickListener(this);
		findViewById(R.id.actlogin_registerbtn).setOnClickListener(this);
		findViewById(R.id.actlogin_forgetbtn).setOnClickListener(this);
	}
	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	private void doPostAsync(String json) {
		String strurl = "https://ledger-server.example/download/mgweb/index?app=mg&act=login";
		// The body is the JSON text built in onClick, of the form {"name": …, "passwd": …} with
		// the typed values.
		RequestBody formBody = RequestBody.create(JSON, json);
		Request request = new Request.Builder()
				.url(strurl)
				.post(formBody)
				.build();
		// enqueue runs the call off the main thread. Results are posted to mHandler so that toasts
		// and finish() run on the main thread. Message codes: 1 is a reply body, 2 is a network
		// failure or a non-2xx reply, 3 is an empty name, 4 is an empty password.
		mOkClient.newCall(request).enqueue(new Callback() {
			public void onFailure(Request request, IOException e) {
				mHandler.sendEmptyMessage(2);
			}
			@Override
			public void onResponse(Response response) throws IOException {
				// A non-2xx reply is closed and shown as a failure.
				if (response.isSuccessful()) {
					System.out.println(response.code());
			        // string() reads the whole body and closes it, so only the failure branch
			        // needs an explicit close.
			        String body = response.body().string();
			        System.out.println(body);
			        Message msg = new Message();
			        msg.what = 1;
			        msg.obj = body;
			        mHandler.sendMessage(msg);
				} else {
					response.body().close();
					mHandler.sendEmptyMessage(2);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actlogin_submitbtn:
			{
				mStrUserName = mUserNameEdit.getText().toString();
				String strpasswd = mPasswordEdit.getText().toString();
				JSONObject jsonObject = new JSONObject ();
				// The name is checked first, so an empty name reports only the name toast even
				// when the password is also empty. These toasts go through mHandler codes 3 and 4,
				// like the network results.
				if (mStrUserName == null || mStrUserName.length() <= 0) {
					mHandler.sendEmptyMessage(3);
				} else {
					if (strpasswd == null || strpasswd.length() <= 0) {
						mHandler.sendEmptyMessage(4);
					} else {
						try {
							jsonObject.put("name", mStrUserName);
							jsonObject.put("passwd", strpasswd);
							doPostAsync(jsonObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}	
					}	
				}
			}
			break;
		case R.id.actlogin_cancelbtn:
			// Cancel and the back button both set RESULT_LOGIN_ACTIVITY_FAILED, so the starting
			// activity gets the same failure code for either.
			setResult(ConstantType.RESULT_LOGIN_ACTIVITY_FAILED);
			finish();
			break;
		case R.id.actlogin_rebackbtn:
			setResult(ConstantType.RESULT_LOGIN_ACTIVITY_FAILED);
			finish();
			break;
		case R.id.actlogin_registerbtn: //注册
			{
				// The register and forget-password screens are started on top of this one without
				// finishing it, so leaving them returns here.
				Intent intent = new Intent(this, RegisterActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.actlogin_forgetbtn:
			{
				Intent intent = new Intent(this, ForgetActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
	/* Send message to main thread and dispose it */
	private Handler mHandler = new Handler () {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created as a field, so it binds to the thread that constructs the
			// activity, which is the main thread. That is why the toasts and finish() can run
			// here.
			switch (msg.what) {
			case 1: //登录成功
				String strjson = (String)msg.obj;
				if (strjson != null && strjson.length() > 0) {
					try {
						String result
							= new JSONObject(strjson).getString("result");
						// Only the exact string "true" counts as success. Any other value, a
						// missing "result" key or a reply that is not JSON shows the failure.
						if (result != null && result.equals("true")) {
							SharedPreferences sp
								= getSharedPreferences("user_info", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("username", mStrUserName);
							// commit writes the preference synchronously before the result is set
							// and the activity finishes, so the name is already stored when the
							// caller resumes.
							editor.commit();
							Toast.makeText(LoginActivity.this, "登录成功",
									Toast.LENGTH_SHORT).show();
							setResult(ConstantType.RESULT_LOGIN_ACTIVITY_SUCCESS);
							finish();
						} else {
							Toast.makeText(LoginActivity.this, "登录失败",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(LoginActivity.this, "登录失败",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LoginActivity.this, "登录失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Toast.makeText(LoginActivity.this, "登录失败",
						Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(LoginActivity.this, "用户名不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(LoginActivity.this, "密码不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
