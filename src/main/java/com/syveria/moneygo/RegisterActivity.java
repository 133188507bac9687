/*
 * Collects account details, checks them locally and posts them as a JSON object to a remote
 * registration endpoint. The submit listener set in init validates the name, the password, the
 * matching confirmation and the real name, then calls doPostAsync. Its OkHttp callback forwards
 * the reply body or a failure code to mHandler, which shows a success or failure toast. Unlike
 * login, a successful registration neither stores anything nor closes the screen, so the user
 * stays on the form.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class RegisterActivity extends Activity {
	
	private EditText mUserNameEdit = null;
	private EditText mPasswdEdit = null;
	private EditText mConfirmPasswdEdit = null;
	private EditText mPhoneNumEdit = null;
	private EditText mRealNameEdit = null;
	
	private ImageButton mRebackButton = null;
	private Button mSubmitButton = null;
	
	private OkHttpClient mOkClient = ServerSetting.client();
	public static final MediaType JSON 
		= MediaType.parse("application/json; charset=utf-8");
	
	/**
	 * Code 1 carries the reply body and code 2 marks a network failure or a non-2xx reply. Both are
	 * posted from OkHttp's background thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, because the handler was created along with the activity.
			// The callback thread never shows toasts itself.
			switch (msg.what) {
			case 1:
				String strjson = (String)msg.obj;
				if (strjson != null && strjson.length() > 0) {
					try {
						String result = new JSONObject(strjson).getString("result");
						// Only the exact string "true" shows success. Any other value, a reply
						// without "result" or a reply that is not JSON shows the failure.
						if (result != null && result.equals("true")) {
							Toast.makeText(RegisterActivity.this, "注册成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(RegisterActivity.this, "注册失败",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(RegisterActivity.this, "注册失败",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(RegisterActivity.this, "注册失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				Toast.makeText(RegisterActivity.this, "注册失败",
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		findViewId();
		init();
	}
	private void findViewId() {
		mUserNameEdit = (EditText)findViewById(R.id.actregister_username);
		mPasswdEdit = (EditText)findViewById(R.id.actregister_password);
		mConfirmPasswdEdit = (EditText)findViewById(R.id.actregister_confirmpasswd);
		mPhoneNumEdit = (EditText)findViewById(R.id.actregister_phonenumber);
		mRealNameEdit = (EditText)findViewById(R.id.actregister_realname);
		mRebackButton = (ImageButton)findViewById(R.id.actregister_rebackbtn);
		mSubmitButton = (Button)findViewById(R.id.actregister_submitbtn);
	}
	private void doPostAsync(String json) {
		String strurl = "https://ledger-server.example/download/mgweb/index?app=mg&act=register";
		// The body is the JSON text from the submit listener, with the keys name, passwd, realname
		// and phonenum.
		RequestBody formBody = RequestBody.create(JSON, json);
		Request request = new Request.Builder()
				.url(strurl)
				.post(formBody)
				.build();
		// enqueue returns at once and runs the call on an OkHttp worker thread. The callbacks
		// therefore only post messages to mHandler instead of touching views.
		mOkClient.newCall(request).enqueue(new Callback() {
			public void onFailure(Request request, IOException e) {
				mHandler.sendEmptyMessage(2);
			}
			@Override
			public void onResponse(Response response) throws IOException {
				// A non-2xx reply is closed and shown as a failure.
				if (response.isSuccessful()) {
					System.out.println(response.code());
			        // string() reads the full body and closes the response, so only the else
			        // branch closes it explicitly.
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
	/**
	 * Listeners are attached here rather than in findViewId, which runs first and must already
	 * have filled the button fields.
	 */
	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		mRebackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String strname = mUserNameEdit.getText().toString();
				String strpasswd = mPasswdEdit.getText().toString();
				String strconfirmpw = mConfirmPasswdEdit.getText().toString();
				String strrealname = mRealNameEdit.getText().toString();
				String strphonenum = mPhoneNumEdit.getText().toString();
				// Checks run in a fixed order and stop at the first failure, so each tap shows at
				// most one validation toast. An empty field fails the length test.
				if (strname == null || strname.length() == 0) {
					Toast.makeText(RegisterActivity.this, "用户名不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					if (strpasswd == null || strpasswd.length() == 0) {
						Toast.makeText(RegisterActivity.this, "密码不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						// equals compares the exact text, so a trailing space in only one of the
						// two fields counts as a mismatch.
						if (!strpasswd.equals(strconfirmpw)) {
							Toast.makeText(RegisterActivity.this, "两次密码不一致，请重新输入",
									Toast.LENGTH_SHORT).show();
						} else {
							// The phone number is never checked and is sent even when empty.
							if (strrealname == null || strrealname.length() == 0) {
								Toast.makeText(RegisterActivity.this, "真实姓名不能为空",
										Toast.LENGTH_SHORT).show();
							} else {
								JSONObject jsonObject = new JSONObject ();
								try {
									jsonObject.put("name", strname);
									jsonObject.put("passwd", strpasswd);
									jsonObject.put("realname", strrealname);
									jsonObject.put("phonenum", strphonenum);
									// The request runs in the background, and its outcome arrives
									// later as a toast through mHandler.
									doPostAsync(jsonObject.toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		});
	}

}
