/*
 * Edits or deletes one stored debt record whose id arrives as the long extra "item_entity".
 * onCreate reads that id, binds the views, then init fills the form through initPreview, sets up
 * the shared ImageLoader, the money keypad, the date and time pickers, the borrow/lend switch and
 * the buttons. The save buttons call updateDebtNote, which reloads the record, copies the shown
 * values into it and writes it through DaoUtils; the delete buttons remove it, and both close the
 * screen. The picture state lives in mCameraInflatFlag, which onActivityResult sets and which is
 * read both when saving and when the picture button is tapped.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syveria.bean.DebtTable;
import com.syveria.data.DaoUtils;
import com.syveria.util.ConstantData;
import com.syveria.util.ConstantType;
import com.syveria.util.KeyboardUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DebtEditActivity extends Activity {
	private TextView mSumMoneyText, mCreateDateText,
			mCreateTimeText, mDeadDateText, mDeadTimeText, mDescriptionText,
			mBrowLendNameText,mBrowLendCreateTimeText;
	private ImageButton mCameraButton,mRebackButton,mRubbishButton,mRightButton;
	private Button mSubmitButton, mDeleteButton;
	private EditText mMoneyEdit, mNameEdit;
	private KeyboardUtil mKeyboardUtil;
	private RadioGroup mBrowLendGroup;
	private RadioButton mBrowRadio, mLendRadio;
	private DaoUtils utils;
	/**
	 * Stays -1 when the intent carries no id; every load, save and delete path checks for -1
	 * before touching the database.
	 */
	private long mEntityIdNum = -1;
	/**
	 * Borrow/lend mode saved into the record; set from the stored record in initPreview and then
	 * by the radio group listener.
	 */
	private int radiocheck = ConstantType.DEBT_BORROW;
	/**
	 * Taken once in init, so every picker opens at the moment the screen was created, not at the
	 * value currently shown.
	 */
	private Calendar cal;
	/**
	 * Bitmap behind flag 2 (camera thumbnail or stored image); in flag 1 updateDebtNote overwrites
	 * it with the freshly loaded picture.
	 */
	private Bitmap mBitmap = null;
	/**
	 * 0 means no picture attached, 1 means a picture chosen by URI path in mUriPath, 2 means a
	 * picture held as a bitmap in mBitmap.
	 */
	private int mCameraInflatFlag = 0;
	private String mUriPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debt_edit);
		Intent intent = getIntent();
		if (intent != null) {
			mEntityIdNum = intent.getLongExtra("item_entity", -1);
		}
		// Views must be bound before init, because initPreview and the listeners use these fields
		// right away.
		findViewId();
		init();
	}

	/**
	 * find all the view id on the xml file
	 */
	private void findViewId() {
		mMoneyEdit = (EditText) findViewById(R.id.actdebtedit_formulate);
		mSumMoneyText = (TextView) findViewById(R.id.actdebtedit_moneysum);
		mCreateDateText = (TextView) findViewById(R.id.actdebtedit_startdate);
		mCreateTimeText = (TextView) findViewById(R.id.actdebtedit_starttime);
		mDeadDateText = (TextView) findViewById(R.id.actdebtedit_deaddate);
		mDeadTimeText = (TextView) findViewById(R.id.actdebtedit_deadtime);
		mDescriptionText = (TextView) findViewById(R.id.actdebtedit_description);
		mCameraButton = (ImageButton) findViewById(R.id.actdebtedit_catchpicturebtn);
		mSubmitButton = (Button) findViewById(R.id.actdebtedit_submitbtn);
		mDeleteButton = (Button) findViewById(R.id.actdebtedit_deletebtn);
		mNameEdit = (EditText) findViewById(R.id.actdebtedit_input_name);
		mBrowLendGroup = (RadioGroup) findViewById(R.id.actdebtedit_radiogroup);
		mBrowRadio = (RadioButton) findViewById(R.id.actdebtedit_radioborrow);
		mLendRadio = (RadioButton) findViewById(R.id.actdebtedit_radiolend);
		mBrowLendNameText=(TextView) findViewById(R.id.actdebtedit_input_nametext);
		mBrowLendCreateTimeText=(TextView) findViewById(R.id.actdebtedit_starttimetext);
		mRebackButton=(ImageButton) findViewById(R.id.actdebtedit_rebackbtn);
		mRubbishButton=(ImageButton) findViewById(R.id.actdebtedit_rubbishbtn);
		mRightButton=(ImageButton) findViewById(R.id.actdebtedit_rightbtn);
	}

	/**
	 * Configures the process-wide ImageLoader singleton with memory and disc caching, MD5-named
	 * disc files and a LIFO task queue. It must run before displayImage or loadImageSync are
	 * called in onActivityResult and updateDebtNote.
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()  
        .cacheInMemory()  
        .cacheOnDisc()  
        .build();  
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)  
	    .defaultDisplayImageOptions(defaultOptions)  
	    .threadPriority(Thread.NORM_PRIORITY - 2)  
	    .denyCacheImageMultipleSizesInMemory()  
	    .discCacheFileNameGenerator(new Md5FileNameGenerator())  
	    .tasksProcessingOrder(QueueProcessingType.LIFO)  
	    .build();
	    ImageLoader.getInstance().init(config);  
	}
	
	/**
	 * init the value from database's entityidnum 
	 */
	private void initPreview() {
		// Created even when no id was passed; updateDebtNote and the delete handlers use it later.
		utils = new DaoUtils(this);
		if (mEntityIdNum != -1) {
			DebtTable debt = utils.debtQueryId(mEntityIdNum);
			// Hands the stored amount to the keypad helper before init constructs the KeyboardUtil
			// instance.
			KeyboardUtil.initKeyBoardVariable(debt.getMoney());
			mSumMoneyText.setText("" + debt.getMoney());
			// These two patterns, joined with a space, match the "yyyy-MM-dd HH:mm:ss" pattern
			// parsed in updateDebtNote, and the picker handlers write the same shapes; change them
			// together.
			DateFormat tmpdateformate = new SimpleDateFormat("yyyy-MM-dd");
			DateFormat tmptimeformate = new SimpleDateFormat("HH:mm:ss");
			mCreateDateText
					.setText(tmpdateformate.format(debt.getCreatetime()));
			mCreateTimeText
					.setText(tmptimeformate.format(debt.getCreatetime()));
			mDeadDateText.setText(tmpdateformate.format(debt.getDeadtime()));
			mDeadTimeText.setText(tmptimeformate.format(debt.getDeadtime()));
			mDescriptionText.setText(debt.getDescription());
			mNameEdit.setText(debt.getName());
			// Labels follow the stored mode exactly as the radio group listener sets them, so both
			// places must stay in step.
			radiocheck = debt.getBlswitch();
			if (radiocheck == ConstantType.DEBT_BORROW) {
				mBrowRadio.setChecked(true);
				mBrowLendNameText.setText("借款人");
				mBrowLendCreateTimeText.setText("借款时间");
			} else {
				mLendRadio.setChecked(true);
				mBrowLendNameText.setText("欠款人");
				mBrowLendCreateTimeText.setText("欠款时间");
			}
			// Stored image bytes are decoded once; flag 2 makes a later save re-encode this bitmap
			// instead of losing it. The bitmap is also put in the static ConstantData.mBitmap.
			if (debt.getImage() != null) {
				mCameraInflatFlag = 2;
				ConstantData.mBitmap = BitmapFactory.decodeByteArray(
						debt.getImage(), 0, debt.getImage().length);
				mBitmap = ConstantData.mBitmap;
				mCameraButton.setImageBitmap(ConstantData.mBitmap);
			}
		}
	}

	/**
	 * update the debtnote; false when nothing was saved
	 */
	private boolean updateDebtNote() {
		byte[] image = null;
		// The record is reloaded here so that fields this screen does not show keep their stored
		// values.
		DebtTable debt = utils.debtQueryId(mEntityIdNum);

		String strmoney = mSumMoneyText.getText().toString();
		// The summary text must parse as a float, for example "12.5" gives 12.5f; any other text
		// throws NumberFormatException out of the click handler. The amount is set before the name
		// check but is written only if the name is present.
		float money = Float.valueOf(strmoney);
		debt.setMoney(money);

		String strname = mNameEdit.getText().toString();

		// The record is written only when a name is entered. With an empty name nothing is saved
		// and only this failure toast is shown.
		if (strname != null && strname.equals("") == false) {
			debt.setName(strname);// set the debt's name
			debt.setBlswitch(radiocheck);// set the debt's blswitch
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// Date text plus a space plus time text, for example "...-03-05" and "09:07:00", forms
			// one string that df parses.
			String strstarttime = mCreateDateText.getText().toString() + " "
					+ mCreateTimeText.getText().toString();
			String strendtime = mDeadDateText.getText().toString() + " "
					+ mDeadTimeText.getText().toString();
			// Both setters run only after both parses succeed, so if either text fails to parse
			// the record keeps its old start and deadline times.
			try {
				Date start = df.parse(strstarttime);
				Date end = df.parse(strendtime);
				debt.setCreatetime(start);// set the debt's start time
				debt.setDeadtime(end);// set the debt's end time
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String description = mDescriptionText.getText().toString();
			debt.setDescription(description);

			// Flag 1 fetches the picture again through the rebuilt content URI; loadImageSync
			// blocks the calling thread until the image is loaded.
			if (mCameraInflatFlag == 1) {
				if (mUriPath != null) {
					mBitmap = ImageLoader.getInstance().loadImageSync(
							"content://media" + mUriPath);
					if (mBitmap != null) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						// PNG is lossless, so the quality argument 100 has no effect on the bytes.
						mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
						image = baos.toByteArray();
					}
				}
			} else if (mCameraInflatFlag == 2) {
				if (mBitmap != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					image = baos.toByteArray();
				}
			}
			// The image bytes stay null when the flag is 0 or the picture does not load. Saving
			// after the picture was removed therefore clears the stored image.
			debt.setImage(image);
			utils.debtUpdate(debt);
			return true;
		} else {
			Toast.makeText(this, R.string.updateitem_failed, Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * init the activity
	 */
	private void init() {
		// Translucent status bar exists only from KitKat on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		cal = Calendar.getInstance();
		// initPreview runs before the keypad helper is built, so the helper is created after the
		// stored amount was handed to it.
		initPreview();
		initImageLoader();
		mKeyboardUtil = new KeyboardUtil(this, this,
				R.id.actdebtedit_keyboardview, mMoneyEdit, mSumMoneyText, ConstantType.SIMPLE_KEYBOARD);
		mMoneyEdit.setInputType(InputType.TYPE_NULL);// 设置不调用系统键盘
		mMoneyEdit.setOnTouchListener(new OnTouchListener() { // 要给EditText设置触摸监听
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						mKeyboardUtil.showKeyboard();
						// Returning false lets the touch continue to the view's own handling after
						// the keypad is shown.
						return false;
					}
				});
		mSumMoneyText.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent motionEvent) {
						mKeyboardUtil.showKeyboard();
						return false;
					}
				});

		mCreateDateText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(DebtEditActivity.this,
						new OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picker month is zero-based, so it is raised by one and both
								// parts are padded: monthOfYear 2 and dayOfMonth 5 give "-03-05".
								mCreateDateText.setText(year
										+ "-"
										+ ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1))
												: (monthOfYear + 1))
										+ "-"
										+ ((dayOfMonth < 10 ? ("0" + dayOfMonth)
												: dayOfMonth)));
							}
						}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DATE)).show();
			}
		});

		mCreateTimeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new TimePickerDialog(DebtEditActivity.this,
						new OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								// Hour and minute are padded and the seconds are always ":00", for
								// example 9 and 7 give "09:07:00", which keeps the text parseable
								// in updateDebtNote.
								mCreateTimeText
										.setText((hourOfDay < 10 ? ("0" + hourOfDay)
												: hourOfDay)
												+ ":"
												+ (minute < 10 ? ("0" + minute)
														: minute) + ":00");
							}
						}, cal.get(Calendar.HOUR_OF_DAY),
						cal.get(Calendar.MINUTE), true).show();
			}
		});

		mDeadDateText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatePickerDialog(DebtEditActivity.this,
						new OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// Same formatting as the start date, so the deadline text parses
								// with the same pattern.
								mDeadDateText.setText(year
										+ "-"
										+ ((monthOfYear + 1) < 10 ? ("0" + (monthOfYear + 1))
												: (monthOfYear + 1))
										+ "-"
										+ ((dayOfMonth < 10 ? ("0" + dayOfMonth)
												: dayOfMonth)));
							}
						}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DATE)).show();
			}
		});

		mDeadTimeText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new TimePickerDialog(DebtEditActivity.this,
						new OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								// Same formatting as the start time; the picker uses the 24-hour
								// clock, matching HH in the parse pattern.
								mDeadTimeText
										.setText((hourOfDay < 10 ? ("0" + hourOfDay)
												: hourOfDay)
												+ ":"
												+ (minute < 10 ? ("0" + minute)
														: minute) + ":00");
							}
						}, cal.get(Calendar.HOUR_OF_DAY),
						cal.get(Calendar.MINUTE), true).show();
			}
		});

		mBrowLendGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Checked ids are compared with the two buttons; any other id leaves
						// radiocheck and the labels unchanged.
						if (checkedId == mBrowRadio.getId()) {
							radiocheck = ConstantType.DEBT_BORROW;
							mBrowLendNameText.setText("借款人");
							mBrowLendCreateTimeText.setText("借款时间");
						} else if (checkedId == mLendRadio.getId()) {
							radiocheck = ConstantType.DEBT_LEND;
							mBrowLendNameText.setText("欠款人");
							mBrowLendCreateTimeText.setText("欠款时间");
						}
					}
				});
		
		mRebackButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				DebtEditActivity.this.finish();
			}
		});
		
		// Behaves the same as mDeleteButton: deletes when an id exists, shows a toast either way
		// and then closes.
		mRubbishButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (mEntityIdNum != -1) {
					utils.debtDelete(mEntityIdNum);
					Toast.makeText(DebtEditActivity.this, R.string.deleteitem_success,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DebtEditActivity.this, R.string.deleteitem_failed,
							Toast.LENGTH_SHORT).show();
				}
				DebtEditActivity.this.finish();
			}
		});
		
		mRightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Same behavior as mSubmitButton. finish runs even when updateDebtNote returns
				// false, so after the failure toast the edits on screen are dropped.
				if (mEntityIdNum != -1) {
					if (updateDebtNote()) {
						Toast.makeText(DebtEditActivity.this, R.string.updateitem_success,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(DebtEditActivity.this, R.string.updateitem_failed,
							Toast.LENGTH_SHORT).show();
				}
				DebtEditActivity.this.finish();
			}
		});
		
		mSubmitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mEntityIdNum != -1) {
					if (updateDebtNote()) {
						Toast.makeText(DebtEditActivity.this, R.string.updateitem_success,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(DebtEditActivity.this, R.string.updateitem_failed,
							Toast.LENGTH_SHORT).show();
				}
				DebtEditActivity.this.finish();
			}
		});

		mDeleteButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Deletion uses only the id; the screen closes whether or not anything was
				// deleted.
				if (mEntityIdNum != -1) {
					utils.debtDelete(mEntityIdNum);
					Toast.makeText(DebtEditActivity.this, R.string.deleteitem_success,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(DebtEditActivity.this, R.string.deleteitem_failed,
							Toast.LENGTH_SHORT).show();
				}
				DebtEditActivity.this.finish();
			}
		});

		mCameraButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// With a picture attached, a tap opens ShowImageActivity for preview: flag 1
				// passes the path as an extra, and flag 2 passes the bitmap through the static
				// ConstantData.mBitmap. Otherwise a three-item chooser appears.
				if (mCameraInflatFlag == 1) {
					Intent intent = new Intent(DebtEditActivity.this,
							ShowImageActivity.class);
					intent.putExtra("showimage_bypickname", mUriPath);
					startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_PICK_NAME);
				} else if (mCameraInflatFlag == 2) {
					Intent intent = new Intent(DebtEditActivity.this,
							ShowImageActivity.class);
					ConstantData.mBitmap = mBitmap;
					startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA);
				} else {
					final CharSequence[] items = { "拍照", "图片库", "取消" };
					AlertDialog.Builder builder = new AlertDialog.Builder(
							DebtEditActivity.this);
					builder.setTitle("请选择获取图片的方式");
					builder.setSingleChoiceItems(items, -1,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									switch (which) {
									case 0:
										String state = Environment
												.getExternalStorageState();
										// The camera is started only when external storage reports
										// MEDIA_MOUNTED; otherwise a toast is shown and the dialog
										// is closed.
										if (state.equals(Environment.MEDIA_MOUNTED)) {
											Intent getImageByCamera = new Intent(
													"android.media.action.IMAGE_CAPTURE");
											dialog.dismiss();
											startActivityForResult(getImageByCamera, ConstantType.REQUEST_CODE_CAPTURE_CAMEIA);
										} else {
											Toast.makeText(DebtEditActivity.this,
													"请确认已经插入SD卡", Toast.LENGTH_LONG)
													.show();
											dialog.dismiss();
										}
										break;
									case 1:
										Intent intent = new Intent(
												Intent.ACTION_PICK);
										intent.setType("image/*");
										dialog.dismiss();
										startActivityForResult(intent, ConstantType.REQUEST_CODE_PICK_IMAGE);
										break;
									case 2:
										// The cancel item only dismisses the dialog and then falls
										// into the default break.
										dialog.dismiss();
									default:
										break;
									}
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is checked only for the two preview requests; for camera and gallery a null
		// data intent leaves the picture state unchanged.
		switch (requestCode) {
		case ConstantType.REQUEST_CODE_CAPTURE_CAMEIA:
			if (data != null) {
				Uri uri = data.getData();
				// A camera result with a URI is treated like a gallery pick (flag 1); without one,
				// the thumbnail bitmap in the "data" extra is used (flag 2).
				if (uri != null) {
					mUriPath = uri.getPath();
					mCameraInflatFlag = 1;
					ImageLoader.getInstance().displayImage(
							"content://media" + uri.getPath(), mCameraButton);
				} else if (uri == null) {
					mCameraInflatFlag = 2;
					mBitmap = (Bitmap) data.getExtras().get("data");
					if (mBitmap != null) {
						mCameraButton.setImageBitmap(mBitmap);
					}
				}
			}
			break;
		case ConstantType.REQUEST_CODE_PICK_IMAGE:
			if (data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					mUriPath = uri.getPath();
					mCameraInflatFlag = 1;
					ImageLoader.getInstance().displayImage(
							"content://media" + uri.getPath(), mCameraButton);
				}
			}
			break;
		case ConstantType.REQUEST_SHOWIMAGE_PICK_NAME:
			// A delete answer from the preview resets the flag to 0 and restores the camera icon.
			// mBitmap and mUriPath keep their values but are ignored, so the next save stores no
			// image.
			if (resultCode == ConstantType.RESULT_SHOWIMAGE_DELETE_BTN) {
				mCameraInflatFlag = 0;
				mCameraButton.setImageResource(R.drawable.camera);
			}
			break;
		case ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA:
			if (resultCode == ConstantType.RESULT_SHOWIMAGE_DELETE_BTN) {
				mCameraInflatFlag = 0;
				mCameraButton.setImageResource(R.drawable.camera);
			}
			break;
		default:
			break;
		}
	}
}
