/*
 * Lets the user edit or delete one stored income record, whose id arrives in the launching intent.
 * onCreate binds the views, then init fills them from the record and sets up the image loader, the
 * custom keypad, two linked category wheels, the date and time pickers and picture capture. The
 * wheel listeners keep fatypeid, sontypeid and the category label in step, and updateEarnNote
 * writes the amount, ids, date and time, description and picture back into the record.
 * mCameraInflatFlag sets both what the camera button does and how the picture is saved. Save and
 * delete act only when an id was passed, and every one of those buttons closes the screen.
 */
package com.syveria.moneygo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syveria.bean.EarnTable;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.util.ConstantData;
import com.syveria.util.ConstantType;
import com.syveria.util.EdLog;
import com.syveria.util.FatypeInfo;
import com.syveria.util.KeyboardUtil;
import com.syveria.util.SontypeInfo;
import com.syveria.wheel.widget.OnWheelChangedListener;
import com.syveria.wheel.widget.OnWheelScrollListener;
import com.syveria.wheel.widget.WheelView;
import com.syveria.wheel.widget.adapters.ArrayWheelAdapter;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EarnEditActivity extends Activity {
	/**
	 * Stays -1 when no record id was passed; every save and delete handler checks for -1 before
	 * touching the database.
	 */
	private long mEntityIdNum = -1;
	private EditText mMoneyEdit; // input money
	/**
	 * Passed to KeyboardUtil together with mMoneyEdit; updateEarnNote parses its text as the
	 * amount to store.
	 */
	private TextView mSumMoneyText; // store the sum money(+,-,*,/) or

	private LinearLayout mCatogoryLinear;// linear for selecting category
	private WheelView mSumCatogoryWheel; // choose sum cateatogry
	private WheelView mDistributeCatogoryWheel; // choose distribute category

	private TextView mCatogoryText;
	private TextView mDateText;
	private TextView mTimeText;
	private TextView mDescriptionText;

	private ImageButton mCameraButton;
	private Button mSubmitButton;
	private Button mDeleteButton;

	private ImageButton mRebackButton;
	private ImageButton mRubbishButton;
	private ImageButton mRightButton;

	private KeyboardUtil mKeyboardUtil;

	private DaoUtils utils; // database operate util
	/**
	 * Taken once in init, so the date and time pickers open at the moment the screen was created,
	 * not at the record's stored time.
	 */
	private Calendar cal;

	// 总类别轮子是否正在滚动
	private boolean scrolling = false;
	// 第一次滚动不触发
	private boolean isfirstscrolling = true;
	// 轮子数组
	private List<FatypeInfo> falist = null;

	/**
	 * The four values below start empty or 0 and are overwritten by initPreview and the wheel
	 * listeners.
	 */
	private String fatypestr = ""; //轮子停止时，同步轮子信息
	private String sontypestr = "";//轮子停止时，同步轮子信息
	/**
	 * updateEarnNote writes fatypeid and sontypeid only when they are non-zero, so 0 means keep
	 * the stored category.
	 */
	private long fatypeid = 0;//轮子停止时，同步轮子信息
	private long sontypeid = 0;//轮子停止时，同步轮子信息

	/**
	 * The picture held in memory when the flag is 2; for flag 1 it is reloaded from mUriPath at
	 * save time.
	 */
	private Bitmap mBitmap = null;
	/**
	 * Set to 2 by initPreview or a camera thumbnail, to 1 by a content Uri, and back to 0 when the
	 * image viewer reports a delete.
	 */
	private int mCameraInflatFlag = 0;// 0表示呈现默认的；1表示是地址；2表示是bitmap类型；
	private String mUriPath = "";

	/**
	 * get the id of the earn note to edit, -1 if none was passed
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_edit);

		Intent intent = getIntent();
		if (intent != null) {
			// A missing "item_entity" extra leaves the id at -1, which makes the screen read-only
			// in effect.
			mEntityIdNum = intent.getLongExtra("item_entity", -1);
		}
		// init reads the view fields, so findViewId must run first.
		findViewId();
		init();
	}

	/**
	 * find all views
	 */
	private void findViewId() {
		mMoneyEdit = (EditText) findViewById(R.id.actearnedit_money);
		mSumMoneyText = (TextView) findViewById(R.id.actearnedit_moneysum);

		mCatogoryLinear = (LinearLayout) findViewById(R.id.actearnedit_categorylinear);
		mSumCatogoryWheel = (WheelView) findViewById(R.id.actearnedit_sumcategory);
		mDistributeCatogoryWheel = (WheelView) findViewById(R.id.actearnedit_discategory);

		mCatogoryText = (TextView) findViewById(R.id.actearnedit_category);
		mDateText = (TextView) findViewById(R.id.actearnedit_date);
		mTimeText = (TextView) findViewById(R.id.actearnedit_time);
		mDescriptionText = (TextView) findViewById(R.id.actearnedit_description);

		mCameraButton = (ImageButton) findViewById(R.id.actearnedit_catchpicturebtn);
		mSubmitButton = (Button) findViewById(R.id.actearnedit_submitbtn);
		mDeleteButton = (Button) findViewById(R.id.actearnedit_deletebtn);

		mRebackButton = (ImageButton) findViewById(R.id.actearnedit_rebackbtn);
		mRubbishButton = (ImageButton) findViewById(R.id.actearnedit_rubbishbtn);
		mRightButton = (ImageButton) findViewById(R.id.actearnedit_rightbtn);
	}

	/**
	 * init image loader
	 */
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc().build();

		// Decoding runs on background threads two steps below normal priority, disk cache files
		// are named by MD5, and the most recently queued load runs first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).defaultDisplayImageOptions(defaultOptions)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Sets up the shared ImageLoader singleton that onActivityResult and updateEarnNote later
		// use for displayImage and loadImageSync.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Fills the form from the stored record when an id was given; any exception stops the filling
	 * at that point and is only printed, leaving later fields empty.
	 */
	private void initPreview() {
		// The DAO is created here, so wheelInit and all save and delete handlers depend on
		// initPreview running before them.
		utils = new DaoUtils(this);
		try {
			if (mEntityIdNum != -1) {
				EarnTable earn = utils.earnQueryId(mEntityIdNum);
				// set money
				KeyboardUtil.initKeyBoardVariable(earn.getMoney());
				// The amount also goes into the sum text, which is what updateEarnNote parses on
				// save.
				mSumMoneyText.setText(earn.getMoney() + "");
				// The label reads "parent->child"; a missing parent or child becomes an empty
				// side, for example "A->" when the record has no sub-category.
				mCatogoryText
						.setText(""
								+ (earn.getFatypeTable() != null ? earn
										.getFatypeTable().getName() : "") + "->"
								+ (earn.getSontypeTable() != null ? earn
										.getSontypeTable().getName() : ""));
				// Copying the stored ids means a save without touching the wheels keeps the same
				// category.
				fatypeid = earn.getFatypeid();
				sontypeid = earn.getSontypeid();
				DateFormat tmpdateformate = new SimpleDateFormat(
						"yyyy-MM-dd");
				DateFormat tmptimeformate = new SimpleDateFormat(
						"HH:mm:ss");
				// Date and time are written in the same patterns that updateEarnNote joins with a
				// space and parses as "yyyy-MM-dd HH:mm:ss".
				mDateText.setText(tmpdateformate.format(earn.getRectime()));
				mTimeText.setText(tmptimeformate.format(earn.getRectime()));
				mDescriptionText.setText(earn.getDescription());
				if (earn.getImage() != null) {
					// Flag 2 makes the camera button open the viewer and makes a save re-encode
					// this bitmap as PNG.
					mCameraInflatFlag = 2;
					// The decoded picture is also kept in ConstantData.mBitmap, the same static
					// slot the camera button fills before it opens ShowImageActivity.
					ConstantData.mBitmap = BitmapFactory.decodeByteArray(
							earn.getImage(), 0, earn.getImage().length);
					mBitmap = ConstantData.mBitmap;
					mCameraButton.setImageBitmap(ConstantData.mBitmap);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * init data
	 */
	private void wheelDataInit() {
		// Builds one FatypeInfo for each income parent category, each holding its sub-categories,
		// using one query per parent. A parent's index in falist is its position on the parent
		// wheel.
		falist = new ArrayList<FatypeInfo>();
		List<FatypeTable> list = utils.fatypeEarnAllQuery();
		for (FatypeTable fatype : list) {
			List<SontypeInfo> soninfolist = new ArrayList<SontypeInfo>();
			List<SontypeTable> sontablelist = utils.sontypeFaIdQuery(fatype
					.getId());
			for (SontypeTable sontype : sontablelist) {
				soninfolist.add(new SontypeInfo(fatype.getId(), sontype.getId(),
						sontype.getName()));
			}
			falist.add(new FatypeInfo(fatype.getId(), fatype.getName(), soninfolist));
		}

	}

	/**
	 * update distrubute wheel
	 * 
	 * @param sonwheel
	 * @param index
	 *            the index of sum wheel
	 */
	private void updateSonWheel(WheelView sonwheel, int index) {
		EdLog.info("updateSonWheel" + index);
		EdLog.info("updateSonWheel size" + falist.get(index).list.size());
		// Replaces the child wheel's items with the sub-categories of parent entry index, then
		// resets to the first item; the parent wheel's scroll-finished listener assumes item 0 is
		// selected after a parent change.
		ArrayWheelAdapter<SontypeInfo> adapter = new ArrayWheelAdapter<SontypeInfo>(
				this, falist.get(index).list);
		adapter.setTextSize(18);
		sonwheel.setViewAdapter(adapter);
		sonwheel.setCurrentItem(0);
	}

	/**
	 * wheel init, updatetable, update dialog
	 */
	private void wheelInit() {
		wheelDataInit();
		// One visible row per parent category, so the whole parent list shows at once.
		mSumCatogoryWheel.setVisibleItems(falist.size());
		mSumCatogoryWheel.setViewAdapter(new ArrayWheelAdapter<FatypeInfo>(
				this, falist));
		mDistributeCatogoryWheel.setVisibleItems(5);

		// 滚轮停止动画监听
		mSumCatogoryWheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Changes reported during a drag are skipped here, because scrolling is true;
				// onScrollingFinished handles them once the drag ends. Otherwise the child wheel
				// is reloaded for the new parent.
				if (!scrolling) {
					if (!isfirstscrolling) {
						isfirstscrolling = false;
						// 更新现在选择的总类别
							fatypestr = falist.get(newValue).name;
							sontypestr = falist.get(newValue).list
									.get(mDistributeCatogoryWheel.getCurrentItem()).name;
							fatypeid = falist.get(newValue).fatypeid;
							sontypeid = falist.get(newValue).list
									.get(mDistributeCatogoryWheel.getCurrentItem()).sontypeid;
							mCatogoryText.setText(fatypestr + "->" + sontypestr);
					}
					updateSonWheel(mDistributeCatogoryWheel, newValue);
				}
			}
		});

		// 滚轮滚动监听
		mSumCatogoryWheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				// Shared with the changed listener above, which ignores changes while this is
				// true.
				scrolling = true;
			}

			public void onScrollingFinished(WheelView wheel) { // 滚轮滚动结束后触发程序
				scrolling = false;
				// Picks the first sub-category of the chosen top category, matching the reset to
				// item 0 done by updateSonWheel below; a top category with no sub-categories gives
				// sontypeid -1 and an empty sub-category name.
				fatypestr = falist.get(mSumCatogoryWheel.getCurrentItem()).name;
				fatypeid = falist.get(mSumCatogoryWheel.getCurrentItem()).fatypeid;
				List<SontypeInfo> sonlist = falist.get(mSumCatogoryWheel
						.getCurrentItem()).list;
				if (sonlist != null && sonlist.size() > 0) {
					sontypestr = sonlist.get(0).name;
					sontypeid = sonlist.get(0).sontypeid;
				} else {
					sontypestr = "";
					sontypeid = -1;
				}
				mCatogoryText.setText(fatypestr + "->" + sontypestr);// 更新当前选择的类别TXT
				// Reloading the child wheel after the ids are set keeps its shown item 0 matching
				// the sontypeid just chosen.
				updateSonWheel(mDistributeCatogoryWheel,
						mSumCatogoryWheel.getCurrentItem());
			}
		});

		mDistributeCatogoryWheel
				.addScrollingListener(new OnWheelScrollListener() {
					public void onScrollingStarted(WheelView wheel) {
					}

					public void onScrollingFinished(WheelView wheel) {
						// Looks up the chosen child by the current positions of both wheels, so
						// the child list must belong to the parent now showing.
						SontypeInfo soninfo = falist.get(
								mSumCatogoryWheel.getCurrentItem()).list
								.get(mDistributeCatogoryWheel.getCurrentItem());
						// The parent id and name follow the parent wheel, keeping the label and the
						// pair consistent even if they were stale.
						fatypestr = falist.get(mSumCatogoryWheel.getCurrentItem()).name;
						// soninfo.fatypeid was built from the same parent id in wheelDataInit, so
						// it matches the parent wheel's entry.
						fatypeid = soninfo.fatypeid;
						sontypeid = soninfo.sontypeid;
						sontypestr = soninfo.name;
						mCatogoryText.setText(fatypestr + "->"
								+ sontypestr);
					}
				});

	}

	/**
	 * update current earn note
	 */
	private void updateEarnNote() {
		byte[] image=null;
		// Re-reads the record and overwrites its fields one by one, so any field not set below
		// keeps its stored value.
		EarnTable earn = utils.earnQueryId(mEntityIdNum);
		// set money
		String strmoney = mSumMoneyText.getText().toString();
		// The sum text must parse as a float, for example "12.5" gives 12.5f.
		float money = Float.valueOf(strmoney);
		earn.setMoney(money);

		// set fatype and sontype id
		if (fatypeid != 0) {
			earn.setFatypeid(fatypeid);
		}
		if (sontypeid != 0) {
			earn.setSontypeid(sontypeid);
		}

		// set rectime
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Joins the two labels, such as a "yyyy-MM-dd" date and an "HH:mm:ss" time, into the
		// pattern of df.
		String strtime = mDateText.getText().toString() + " "
				+ mTimeText.getText().toString();

		// If the joined text does not parse, the error is printed and the stored rectime stays
		// unchanged.
		try {
			Date date = df.parse(strtime);
			earn.setRectime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// set description
		String description = mDescriptionText.getText().toString();
		earn.setDescription(description);

		// set image
		if (mCameraInflatFlag == 1) {// image path according to file manager
			if (mUriPath != null) {
				mBitmap = ImageLoader.getInstance().loadImageSync(
						"content://media" + mUriPath);
				if (mBitmap != null) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					image=baos.toByteArray();
				}
			}
		} else if (mCameraInflatFlag == 2) {
			if (mBitmap != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				image=baos.toByteArray();
			}
		} 
		// With flag 0, or a picture that does not load, image stays null, so saving clears any
		// stored image.
		earn.setImage(image);
		utils.earnUpdate(earn);
	}

	private void init() {
		// Makes the status bar translucent on API 19 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		cal = Calendar.getInstance();
		// initPreview must come before wheelInit, because it creates the DAO that wheelDataInit
		// queries.
		initPreview();
		initImageLoader();
		// keyboard init
		mKeyboardUtil = new KeyboardUtil(this, this,
				R.id.actearnedit_keyboardview, mMoneyEdit, mSumMoneyText,
				ConstantType.SIMPLE_KEYBOARD);

		// With the input type set to none, amounts are typed only through the custom keypad.
		mMoneyEdit.setInputType(InputType.TYPE_NULL); // 禁止系统键盘

		/**
		 * catagory init
		 */
		mCatogoryText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the label toggles the wheel panel, and opening the panel hides the
				// keypad so the two do not overlap.
				if (mCatogoryLinear.getVisibility() != View.VISIBLE) {
					mCatogoryLinear.setVisibility(View.VISIBLE);
					mKeyboardUtil.hideKeyboard();
				} else {
					mCatogoryLinear.setVisibility(View.GONE);
				}
			}

		});

		wheelInit();
		// Selects the second parent entry; the category label keeps the record's stored names
		// until a wheel scroll finishes.
		mSumCatogoryWheel.setCurrentItem(1);

		mMoneyEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the view still handle the touch after the keypad is shown.
				mKeyboardUtil.showKeyboard();
				return false;
			}

		});

		mSumMoneyText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mKeyboardUtil.showKeyboard();
				return false;
			}

		});

		// This button and mRightButton do the same thing: save when an id exists, otherwise show
		// the failure toast, and close the screen in either case.
		mSubmitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mEntityIdNum != -1) {
					updateEarnNote();
					Toast.makeText(EarnEditActivity.this,
							R.string.updateitem_success, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(EarnEditActivity.this,
							R.string.updateitem_failed, Toast.LENGTH_SHORT)
							.show();
				}
				finish();
			}

		});

		// This button and mRubbishButton do the same thing: delete by id when an id exists, then
		// close the screen.
		mDeleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mEntityIdNum != -1) {
					utils.earnDelete(mEntityIdNum);
					Toast.makeText(EarnEditActivity.this,
							R.string.deleteitem_success, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(EarnEditActivity.this,
							R.string.deleteitem_failed, Toast.LENGTH_SHORT)
							.show();
				}
				finish();
			}

		});

		mDateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(EarnEditActivity.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// DatePicker months start at 0, hence +1; month and day are
								// zero-padded, so monthOfYear 0 and day 5 give "...-01-05" in the
								// yyyy-MM-dd form that the save path parses.
								mDateText.setText(new StringBuilder()
										.append(year)
										.append('-')
										.append(((monthOfYear + 1) < 10) ? "0"
												+ (monthOfYear + 1)
												: (monthOfYear + 1))
										.append('-')
										.append((dayOfMonth < 10) ? "0"
												+ dayOfMonth : dayOfMonth));
							}
						}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH)).show();
			}
		});

		mTimeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new TimePickerDialog(EarnEditActivity.this,
						new TimePickerDialog.OnTimeSetListener() {
							@Override
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								// Seconds are always ":00", so hour 9 and minute 5 give
								// "09:05:00", matching HH:mm:ss.
								mTimeText.setText(new StringBuilder()
										.append((hourOfDay < 10) ? "0"
												+ hourOfDay : hourOfDay)
										.append(':')
										.append((minute < 10) ? "0" + minute
												: minute).append(":00"));
							}

						}, cal.get(Calendar.HOUR_OF_DAY), cal
								.get(Calendar.MINUTE), true).show();
			}

		});

		mRebackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				EarnEditActivity.this.finish();
			}

		});

		mRubbishButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mEntityIdNum != -1) {
					utils.earnDelete(mEntityIdNum);
					Toast.makeText(EarnEditActivity.this,
							R.string.deleteitem_success, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(EarnEditActivity.this,
							R.string.deleteitem_failed, Toast.LENGTH_SHORT)
							.show();
				}
				EarnEditActivity.this.finish();
			}

		});

		mRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mEntityIdNum != -1) {
					updateEarnNote();
					Toast.makeText(EarnEditActivity.this,
							R.string.updateitem_success, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(EarnEditActivity.this,
							R.string.updateitem_failed, Toast.LENGTH_SHORT)
							.show();
				}
				EarnEditActivity.this.finish();
			}

		});

		mCameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final CharSequence[] items = { "拍照", "图片库", "取消" };
				// With a picture present the button opens the viewer, by path for flag 1 or
				// through ConstantData.mBitmap for flag 2; without one it offers a choice of
				// source.
				if (mCameraInflatFlag == 1) {
					Intent intent = new Intent(EarnEditActivity.this,
							ShowImageActivity.class);
					intent.putExtra("showimage_bypickname", mUriPath);
					startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_PICK_NAME);
				} else if (mCameraInflatFlag == 2) {
					Intent intent = new Intent(EarnEditActivity.this,
							ShowImageActivity.class);
					ConstantData.mBitmap = mBitmap;
					startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA);
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							EarnEditActivity.this);
					builder.setTitle("请选择获取图片的方式");
					builder.setSingleChoiceItems(items, -1,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// The which values follow the order of items: 0 is camera, 1
									// is the gallery and 2 is cancel.
									switch (which) {
									case 0:
										// The camera is launched only when external storage is
										// mounted; otherwise a toast appears and the dialog
										// closes.
										if (Environment
												.getExternalStorageState()
												.equals(Environment.MEDIA_MOUNTED)) {
											Intent getImageByCamera = new Intent(
													"android.media.action.IMAGE_CAPTURE");
											dialog.dismiss();
											startActivityForResult(
													getImageByCamera, ConstantType.REQUEST_CODE_CAPTURE_CAMEIA);
										} else {
											Toast.makeText(
													EarnEditActivity.this,
													"请确认已经插入SD卡",
													Toast.LENGTH_LONG).show();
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
										dialog.dismiss();
										break;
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
		// For capture and pick, resultCode is not checked; a null data intent leaves the picture
		// state as it was.
		switch (requestCode) {
		case ConstantType.REQUEST_CODE_CAPTURE_CAMEIA: // get image by camera
			if (data != null) {
				Uri uri = data.getData();
				// A camera result may hold a content Uri, which is stored as a path with flag 1,
				// or only a thumbnail bitmap in the "data" extra, which gets flag 2.
				if (uri != null) {
					mUriPath = uri.getPath();
					mCameraInflatFlag = 1;
					ImageLoader.getInstance().displayImage(
							"content://media" + uri.getPath(), mCameraButton);
				}
				if (uri == null) {
					mCameraInflatFlag = 2;
					mBitmap = (Bitmap) data.getExtras().get("data");
					if (mBitmap != null) {
						mCameraButton.setImageBitmap(mBitmap);
					}
				}
			}
			break;
		case ConstantType.REQUEST_CODE_PICK_IMAGE: // get image by file managerx
			if (data != null) { // picture select from picture libary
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
			// Only the viewer's delete result changes anything; it resets the picture to none, so
			// the next save stores no image.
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
		}
	}
}
