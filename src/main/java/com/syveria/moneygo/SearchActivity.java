/*
 * Lets the user choose a start and an end date and time through picker dialogs, then returns both
 * to the caller as strings. onCreate binds the four text fields and three buttons, and then init
 * fills all four fields from one Calendar snapshot, so every field starts at the moment the screen
 * opened. Each picker writes only its own field. Submit reads the four fields back and joins each
 * date and time into the start_date and end_date extras. Cancel and back both finish with the
 * failure result and no data.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.syveria.util.ConstantType;

/**
 * 条件查询页面
 */
public class SearchActivity extends Activity implements OnClickListener {
	private TextView mCreateDateText, mCreateTimeText, mDeadDateText,
			mDeadTimeText;
	/**
	 * Snapshot taken once in init and never changed, so every picker opens at the screen's start
	 * time, not at the value the field currently shows.
	 */
	private Calendar cal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// Must run before init, because init writes text into the views looked up here.
		findViewId();
		init();
	}

	private void findViewId() {
		mCreateDateText = (TextView) findViewById(R.id.actsearch_startdate);
		mCreateDateText.setOnClickListener(this);
		mCreateTimeText = (TextView) findViewById(R.id.actsearch_starttime);
		mCreateTimeText.setOnClickListener(this);
		mDeadDateText = (TextView) findViewById(R.id.actsearch_deaddate);
		mDeadDateText.setOnClickListener(this);
		mDeadTimeText = (TextView) findViewById(R.id.actsearch_deadtime);
		mDeadTimeText.setOnClickListener(this);

		findViewById(R.id.actsearch_submitbtn).setOnClickListener(this);
		findViewById(R.id.actsearch_rebackbtn).setOnClickListener(this);
		findViewById(R.id.actsearch_cancelbtn).setOnClickListener(this);
	}

	private void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		cal = Calendar.getInstance();
		// Date and time are kept in separate fields with these shapes, which the picker callbacks
		// also produce, so submit always joins a date of year, two-digit month and day with a
		// two-digit hour, minute and second.
		DateFormat tmpdateformate = new SimpleDateFormat("yyyy-MM-dd");
		DateFormat tmptimeformate = new SimpleDateFormat("HH:mm:ss");

		mCreateDateText.setText(tmpdateformate.format(cal.getTime()));
		mCreateTimeText.setText(tmptimeformate.format(cal.getTime()));
		mDeadDateText.setText(tmpdateformate.format(cal.getTime()));
		mDeadTimeText.setText(tmptimeformate.format(cal.getTime()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Failure result with no intent, so the caller receives no dates.
		case R.id.actsearch_cancelbtn: {
			// 取消按钮
			setResult(ConstantType.RESULT_SEARCH_ACTIVITY_FAILED);
			finish();
		}
			break;
		case R.id.actsearch_submitbtn: {
			// 提交按钮
			String strcreatedate = mCreateDateText.getText().toString();
			String strcreatetime = mCreateTimeText.getText().toString();
			String strdeaddate = mDeadDateText.getText().toString();
			String strdeadtime = mDeadTimeText.getText().toString();

			// A single space separates date and time, giving each extra the form yyyy-MM-dd
			// HH:mm:ss; the text is sent exactly as displayed.
			String strstart = strcreatedate+" "+strcreatetime;
			String strend = strdeaddate+" "+strdeadtime;
			
			Intent intent = new Intent();
			intent.putExtra("start_date", strstart);
			intent.putExtra("end_date", strend);
			setResult(ConstantType.RESULT_SEARCH_ACTIVITY_SUCCESS, intent);
			finish();
		}
			break;
		case R.id.actsearch_starttime: {
			// 设置起始时间-时间
			TimePickerDialog timePicker = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hour,
								int minute) {
							// Pads hour and minute to two digits and fixes seconds at :00, so hour
							// 9 and minute 5 become 09:05:00; the final true argument opens the
							// dialog in 24-hour mode.
							mCreateTimeText.setText(new StringBuilder()
									.append(hour < 10 ? "0" + hour : hour)
									.append(':')
									.append(minute < 10 ? "0" + minute
											: minute).append(":00"));
						}
					}, cal.get(Calendar.HOUR_OF_DAY),
					cal.get(Calendar.MINUTE), true);

			timePicker.show();
		}
			break;
		case R.id.actsearch_startdate: {
			// 设置起始时间-日期
			DatePickerDialog datePicker = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// DatePicker counts months from 0, so 1 is added before padding:
							// monthOfYear 2 with dayOfMonth 7 is written as year-03-07.
							mCreateDateText
									.setText(new StringBuilder()
											.append(year)
											.append('-')
											.append(
													monthOfYear + 1 < 10 ? "0"
															+ (monthOfYear + 1)
															: monthOfYear + 1)
											.append('-')
											.append(
													dayOfMonth < 10 ? "0"
															+ dayOfMonth
															: dayOfMonth));
						}

					}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));

			datePicker.show();
		}
			break;
		// Same formatting as the start-time case, but the result goes to the end-time field.
		case R.id.actsearch_deadtime: {
			// 设置结束时间-时间
			TimePickerDialog timePicker = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hour,
								int minute) {
							mDeadTimeText.setText(new StringBuilder()
									.append(hour < 10 ? "0" + hour : hour)
									.append(':')
									.append(minute < 10 ? "0" + minute
											: minute).append(":00"));
						}
					}, cal.get(Calendar.HOUR_OF_DAY),
					cal.get(Calendar.MINUTE), true);

			timePicker.show();
		}
			break;
		// Same month shift and padding as the start-date case, written to the end-date field.
		case R.id.actsearch_deaddate: {
			// 设置结束时间-日期
			DatePickerDialog datePicker = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							mDeadDateText
									.setText(new StringBuilder()
											.append(year)
											.append('-')
											.append(
													monthOfYear + 1 < 10 ? "0"
															+ (monthOfYear + 1)
															: monthOfYear + 1)
											.append('-')
											.append(
													dayOfMonth < 10 ? "0"
															+ dayOfMonth
															: dayOfMonth));
						}

					}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH));

			datePicker.show();
		}
			break;
		// Gives the same result as cancel, so the caller cannot tell the two buttons apart.
		case R.id.actsearch_rebackbtn:{
			//返回按钮
			setResult(ConstantType.RESULT_SEARCH_ACTIVITY_FAILED);
			finish();
		}
			break;
		default:
			break;
		}
	}


}
