/*
 * Builds one expense record from the typed amount, a parent type and subtype picked on two linked
 * wheels, a date, a time, a description and an optional picture, then inserts it through DaoUtils.
 * onAttach keeps the activity, onViewCreated only looks up views, and onStart builds the data
 * helpers, wires every listener and, on the first start only, fills the wheels and the date and
 * time text. The wheel listeners keep the chosen ids and names in shared fields, and
 * onActivityResult records where the picture came from. commitItem reads all of that state back
 * when the record is saved.
 */
package layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.data.SqlDataBase;
import com.syveria.moneygo.R;
import com.syveria.moneygo.ShowImageActivity;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The submit button calls commitItem, the method ActivityInterface requires.
 */
public class ConsumeFragment extends Fragment implements ActivityInterface{

	/**
	 * Holds the attached activity cast to FragmentInterface in onAttach; onDetach sets it back to
	 * null.
	 */
	private FragmentInterface mListener;
	/**
	 * Rebuilt by preInit on every start.
	 */
	private SqlDataBase db;
	/**
	 * Runs the type queries and the insert; it exists only after preInit has run in onStart.
	 */
	private DaoUtils utils;
	/**
	 * Captured at each start; it gives the first date and time text and the starting values of
	 * both pickers, not the values the user last chose.
	 */
	private Calendar cal;
	/**
	 * Set in onAttach and null after onDetach; every toast, dialog and finish call goes through
	 * it.
	 */
	private Activity mActivity;
	//界面控件
	private EditText mFormulateEdit;
	/**
	 * commitItem reads this text with Float.valueOf, which throws NumberFormatException when the
	 * text is empty or not a number.
	 */
	private TextView mMoneyText;
	/**
	 * Holds the two wheels; tapping the category text shows or hides it.
	 */
	private LinearLayout mCatogoryLinear;
	private WheelView mSumCatogoryWheel;
	private WheelView mDistributeCatogoryWheel;
	/**
	 * Shows the choice as "parent->subtype".
	 */
	private TextView mCatogoryText;
	/**
	 * Holds text in the form yyyy-MM-dd; commitItem joins it with the time text before parsing.
	 */
	private TextView mDateText;
	/**
	 * Holds text in the form HH:mm:ss.
	 */
	private TextView mTimeText;
	private Button mSubmitButton;
	private Button mCancelButton;
	private EditText mDescriptionText;
	private ImageButton mCameraButton;
	private KeyboardUtil mKeyboardUtil;
	
	 // 滚动是否结束标志
    private boolean scrolling = false;
    //fatypeinfo列表
    private List<FatypeInfo> falist = null;
    /**
     * The parent type and subtype names and ids chosen so far; an id of -1 means nothing is
     * chosen, and commitItem saves the ids exactly as they stand.
     */
    private String fatypestr = "";
    private String sontypestr ="";
    private long fatypeid = -1L;
    private long sontypeid = -1L;
    
    private String mUriPath = "";
    //mCameraInflatFlag为0表示为默认图片,为1表示从UIL获取，,为2表示从Bitmap获取图片
    private int mCameraInflatFlag = 0;
    /**
     * Either the camera thumbnail (flag 2) or, for flag 1, the picture loaded when the record is
     * saved.
     */
    private Bitmap mBitmap = null;

	/**
	 * The framework needs a public no-argument constructor to re-create a fragment.
	 */
	public ConsumeFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_consume, container, false);
	}
	
	/**
	 * Only finds the views; the listeners are attached in onStart, after the helpers they use
	 * exist.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		 mFormulateEdit = (EditText) view.findViewById(R.id.fragconsume_formulate);
	     mMoneyText = (TextView) view.findViewById(R.id.fragconsume_moneysum);
	     mCatogoryLinear = (LinearLayout) view.findViewById(R.id.fragconsume_categorylinear);
	     mSumCatogoryWheel = (WheelView) view.findViewById(R.id.fragconsume_sumcategory);
	     mDistributeCatogoryWheel = (WheelView) view.findViewById(R.id.fragconsume_discategory);
	     mCatogoryText = (TextView) view.findViewById(R.id.fragconsume_category);
	     mDateText = (TextView) view.findViewById(R.id.fragconsume_date);
	     mTimeText = (TextView) view.findViewById(R.id.fragconsume_time);
	     mSubmitButton = (Button) view.findViewById(R.id.fragconsume_submitbtn);
	     mDescriptionText = (EditText) view.findViewById(R.id.fragconsume_description);
	     mCancelButton = (Button) view.findViewById(R.id.fragconsume_cancelbtn);
	     mCameraButton = (ImageButton) view.findViewById(R.id.fragconsume_catchpicturebtn);

	}
	
	/**
	 * Checks the amount, parses the date and time, encodes any picture as PNG bytes, then inserts
	 * the record and closes the activity if the insert succeeds.
	 */
	@Override
	public void commitItem(){

		//数据相关时间获取
		Date dat = new Date(System.currentTimeMillis());
		// The amount comes from the money text; a value of 0 passes the check below.
		String strmoney = mMoneyText.getText().toString();
		float money = Float.valueOf(strmoney);
		String strdate = mDateText.getText().toString();
		String strtime = mTimeText.getText().toString();
		// Joins the two texts into the form "yyyy-MM-dd HH:mm:ss" that the parser below expects.
		String strsimpletime = strdate+" "+strtime;
		String strdescription = mDescriptionText.getText().toString();
		// Stays null when no picture is chosen or none can be encoded.
		byte[] image = null;
		
		// Longitude, latitude and member id are written into every record as 0, 0 and 1.
		float longitude = 0;
		float latitude = 0;
		
		long memberid = 1;
		
		// Only a negative amount is rejected; the user stays on the screen to correct it.
		if (money < 0){
			Toast.makeText(mActivity, R.string.inputmessage_error, Toast.LENGTH_SHORT).show();
		}else {
			//预处理时间参数
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				// If parsing fails, dat keeps the current time it was given above.
				dat = df.parse(strsimpletime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//预处理图片
			if (mCameraInflatFlag == 1){
				// For flag 1, the picture is loaded synchronously from its content URI at save
				// time.
				if (mUriPath != null){
					mBitmap = ImageLoader.getInstance().loadImageSync("content://media" + mUriPath);
					// A picture that cannot be loaded gives null; the record is then saved without one.
					if (mBitmap != null){
						ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
					    // PNG is lossless, so the quality value of 100 has no effect on the
					    // output.
					    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					    image = baos.toByteArray();
					}
				}
			}else if (mCameraInflatFlag == 2){
				// For flag 2, the camera thumbnail already in memory is encoded.
				if (mBitmap != null){
					ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
				    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				    image = baos.toByteArray();
				}
			}
				
			long rows = utils.consumeInsert(new ConsumeTable(null, dat, money, longitude, latitude, memberid, fatypeid, sontypeid, strdescription, image));
			// A count above zero is taken as success.
			if (rows > 0){
				Toast.makeText(mActivity, R.string.saveitem_success, Toast.LENGTH_SHORT).show();
				mActivity.finish();
			}else {
				Toast.makeText(mActivity, R.string.saveitem_failed, Toast.LENGTH_SHORT).show();
			}
		}


	}
	
	/**
	 * Runs on every start and replaces the database helper, the DAO and the calendar each time.
	 */
	private void preInit(){
		 //获取数据库引用对象
	     db = new SqlDataBase(mActivity,"earntable",null,1);
	     //获取DaoUtils引用对象
	     utils = new DaoUtils(mActivity);
	     //获取日期时间实例
	     cal = Calendar.getInstance();
	}
	
	//滚轮分类数据初始化
	private void wheelDataInit(){
		// Builds one FatypeInfo for each consume parent type, with its subtypes fetched by that
		// parent's id, so there is one query per parent plus the first.
		falist = new ArrayList<FatypeInfo>();
		List<FatypeTable> list = utils.fatypeConsumeAllQuery();
		for(FatypeTable fatype : list){
			//子类型列表List<SontypeInfo>的列表初始化
			List<SontypeInfo> soninfolist = new ArrayList<SontypeInfo>();
			List<SontypeTable> sontablelist = utils.sontypeFaIdQuery(fatype.getId());
			for(SontypeTable sontype : sontablelist){
				 soninfolist.add(new SontypeInfo(fatype.getId(),sontype.getId(),sontype.getName()));
			}
			falist.add(new FatypeInfo(fatype.getId(),fatype.getName(),soninfolist));
		}
	}
	
	/**
	 * Gives the subtype wheel a fresh adapter for the parent at index and moves it to the first
	 * entry. That wheel has only a scrolling listener, so the reset does not change sontypeid;
	 * each caller sets it itself.
	 */
	private void updateSonWheel(WheelView sonwheel,int index){
		ArrayWheelAdapter<SontypeInfo> adapter =
			    new ArrayWheelAdapter<SontypeInfo>(mActivity, falist.get(index).list);
		adapter.setTextSize(18);
	    sonwheel.setViewAdapter(adapter);
	    sonwheel.setCurrentItem(0);
	}
	
	//滚轮设置初始化
	private void wheelInit(){
		//滚轮分类数据初始化
		wheelDataInit();
		//设置滚轮控件
		mSumCatogoryWheel.setVisibleItems(falist.size());
		// The parent wheel shows as many rows as there are parent types; the subtype wheel below
		// shows five.
		ArrayWheelAdapter<FatypeInfo> adapter =
			    new ArrayWheelAdapter<FatypeInfo>(mActivity, falist);
			mSumCatogoryWheel.setViewAdapter(adapter);
		mDistributeCatogoryWheel.setVisibleItems(5);
		// 滚轮监听
	    mSumCatogoryWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Changes that arrive while a scroll is running are skipped; onScrollingFinished
				// handles the position where the scroll ends. So this only acts on changes made
				// without scrolling, such as setCurrentItem.
				if (!scrolling){
	        		EdLog.info("mSumCatogoryWheel -- onChanged");
	        		fatypestr = falist.get(newValue).name;
	        		fatypeid = falist.get(newValue).fatypeid;
					// The subtype wheel is reset to its first entry just below, so the text is taken
					// from that entry; with no subtypes, sontypeid is -1 and the subtype is empty.
					List<SontypeInfo> sonlist = falist.get(newValue).list;
					sontypestr = sonlist.isEmpty() ? "" : sonlist.get(0).name;
					sontypeid = sonlist.isEmpty() ? -1 : sonlist.get(0).sontypeid;
	        		mCatogoryText.setText(fatypestr+"->"+sontypestr);
	        		updateSonWheel(mDistributeCatogoryWheel,newValue);
	        	}
			}
	    });
	    
	    mSumCatogoryWheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				// Raising the flag stops onChanged from reacting to every position the wheel
				// passes.
				scrolling = true;
			}
				
			@Override
			public void onScrollingFinished(WheelView wheel) {
				scrolling = false;
				// Repeats the onChanged update for the position where the scroll stopped.
				fatypestr = falist.get(mSumCatogoryWheel.getCurrentItem()).name;
        		fatypeid = falist.get(mSumCatogoryWheel.getCurrentItem()).fatypeid;
        		//当前父类型下没有子类型时,sontypeid=-1，sontypestr=""
        		List<SontypeInfo> sonlist = falist.get(mSumCatogoryWheel.getCurrentItem()).list;
        		if (sonlist != null && sonlist.size() > 0){
        			sontypestr = sonlist.get(0).name;
            		sontypeid = sonlist.get(0).sontypeid;
        		}else {
        			sontypestr = "";
            		sontypeid = -1;
				}
        		mCatogoryText.setText(fatypestr+"->"+sontypestr);
                updateSonWheel(mDistributeCatogoryWheel,mSumCatogoryWheel.getCurrentItem());
			}
	    });
	    
	    mDistributeCatogoryWheel.addScrollingListener(new OnWheelScrollListener() {
	    	
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// The wheel starts no scroll while it has no items, so the list is not empty here.
				SontypeInfo soninfo = falist.get(mSumCatogoryWheel.getCurrentItem()).list.get(mDistributeCatogoryWheel.getCurrentItem());
        		// Only the subtype changes here; fatypestr still holds the name the parent wheel
        		// set.
        		fatypeid = soninfo.fatypeid;
				sontypeid = soninfo.sontypeid;
				sontypestr = soninfo.name;
        		mCatogoryText.setText(fatypestr+"->"+sontypestr);
				
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the database objects and the calendar are built again each time;
		// the wheels, date and time are set up on the first start only, so a start after the
		// camera, the gallery or the picture viewer keeps what the user chose.
		boolean firststart = (falist == null);
		// Must run before wheelInit, because wheelDataInit queries through utils.
		preInit();
		mKeyboardUtil = new KeyboardUtil(mActivity,mActivity, R.id.fragconsume_keyboardview, mFormulateEdit, mMoneyText);
		// With no input type the field takes no system soft-keyboard input; the touch listener
		// opens the KeyboardUtil keyboard instead.
		mFormulateEdit.setInputType(InputType.TYPE_NULL);
		mFormulateEdit.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mKeyboardUtil.showKeyboard();
				// Returning false lets the view handle the touch normally as well.
				return false;
			}
		});
	
		mMoneyText.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				mKeyboardUtil.showKeyboard();
				return false;
			}
		});
		
		mCatogoryText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Opening the wheels hides the custom keyboard so the two do not overlap.
				if (mCatogoryLinear.getVisibility() != View.VISIBLE){
					mCatogoryLinear.setVisibility(View.VISIBLE);
		 			mKeyboardUtil.hideKeyboard();
				}else {
					mCatogoryLinear.setVisibility(View.GONE);
				}
			}
		});
		
		if (firststart){
			wheelInit();
			// These formats match the pattern commitItem parses.
			DateFormat tmpdateformate = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式  
			DateFormat tmptimeformate = new SimpleDateFormat("HH:mm:ss");//设置时间格式  
			mDateText.setText(tmpdateformate.format(cal.getTime()));
			mTimeText.setText(tmptimeformate.format(cal.getTime()));
		}
		mDateText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(mActivity, 
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker datePicker, int year,
									int monthOfYear, int dayOfMonth) {
								// monthOfYear counts from 0, so it is raised by one; both parts
								// are padded to two digits, so month 2 and day 5 give "-03-05".
								mDateText.setText(new StringBuilder()
											.append(year)
											.append('-')
											.append((monthOfYear + 1) < 10 ? "0" 
											+ (monthOfYear + 1) : (monthOfYear + 1))
											.append('-')
											.append((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth));

							}
						}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
						cal.get(Calendar.DAY_OF_MONTH)).show();
		}});
		
		mTimeText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			new TimePickerDialog(mActivity,new OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay,
						int minute) {
					// Seconds are always ":00"; hour 9 and minute 7 give "09:07:00", which fits
					// HH:mm:ss.
					mTimeText.setText(new StringBuilder()
							.append((hourOfDay < 10) ? "0" + hourOfDay : hourOfDay).append(':')
							.append(((minute < 10) ? "0" + minute : minute)).append(":00"));
					
				}
			}, cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE), true).show();
		}});
		
		mSubmitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				commitItem();
			}
		});
		
		// Closes the activity without saving anything.
		mCancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mActivity.finish();
			}
		});
		
		mCameraButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// With a picture already set, the button opens the viewer. A URI picture passes
				// its path in the intent; a camera bitmap goes through the static
				// ConstantData.mBitmap. Without a picture, a chooser offers camera, gallery or
				// cancel.
				if (mCameraInflatFlag == 1){
					Intent intent = new Intent(mActivity, ShowImageActivity.class); 
					intent.putExtra("showimage_bypickname", mUriPath);
					startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_PICK_NAME);
				}else if (mCameraInflatFlag == 2){
					Intent intent = new Intent(mActivity, ShowImageActivity.class); 
					ConstantData.mBitmap = mBitmap;
					startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA);
				}else {
					final CharSequence items[] = {"拍照","图片库","取消"};
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle("请选择获取图片的方式");
					builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// which is the index into items: 0 is camera, 1 is gallery and 2 is
							// cancel.
							switch (which){
								case 0:
									// The camera is opened only when external storage is mounted;
									// otherwise a toast asks for an SD card.
									if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断储存卡是否可以用
										Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
										dialog.dismiss();
										startActivityForResult(getImageByCamera, ConstantType.REQUEST_CODE_CAPTURE_CAMEIA);
									} else {
										Toast.makeText(mActivity, "请确认已经插入SD卡",
												Toast.LENGTH_LONG).show();
										dialog.dismiss();
									}
									break;
								case 1:
									Intent intent = new Intent(Intent.ACTION_PICK);
									intent.setType("image/*");
									dialog.dismiss();
									startActivityForResult(intent, ConstantType.REQUEST_CODE_PICK_IMAGE);
									break;
								case 2:
									dialog.dismiss();
									break;
							}
						}
					});
					AlertDialog alert  = builder.create();  
		            alert.show(); 
					
				}
			}
		});
		
	 // The custom keyboard is shown again on every start.
	 mKeyboardUtil.showKeyboard();
	 // Selects the first type at the first start; which listeners fire here depends on WheelView.
	 if (firststart)
		 mSumCatogoryWheel.setCurrentItem(0);
	 // Logs which parent type is selected after the start.
	 EdLog.info("mSumCatogoryWheel: "+mSumCatogoryWheel.getCurrentItem());
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * mActivity is set only when the cast succeeds; otherwise a ClassCastException with a message
	 * is thrown.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (FragmentInterface) activity;
			mActivity = activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		// After this, any handler that uses mActivity gets null.
		super.onDetach();
		mListener = null;
		mActivity = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri uri;
		// For the camera and gallery requests the result code is not checked; a null data intent
		// leaves the picture state as it was.
		switch (requestCode) {
		case ConstantType.REQUEST_CODE_CAPTURE_CAMEIA:
			if (null != data) {// 获取打开相机的缩略图
				uri = data.getData();
				// A camera result carries either a content URI, which is kept as a flag 1 picture,
				// or a thumbnail in the "data" extra.
				if (null != uri) {// 获取数据，返回一个URI地址。不为空执行if语句
					mUriPath = uri.getPath();
					mCameraInflatFlag = 1;
					// 显示图片
					ImageLoader.getInstance().displayImage("content://media" + uri.getPath(),mCameraButton);
				}else if (uri == null) {// 否则，获取数据是一个位图。
					// The flag becomes 2 even when the extra holds no bitmap; commitItem then
					// saves the record without a picture.
					mCameraInflatFlag = 2;
					mBitmap = (Bitmap) data.getExtras().get("data");
					if (mBitmap != null) {// 显示位图
						mCameraButton.setImageBitmap(mBitmap);
					}
				}
			}
			break;
		case ConstantType.REQUEST_CODE_PICK_IMAGE:// 获取图片库地址
			if (null != data) {
				uri = data.getData();
				if (null != uri) {
					mUriPath = uri.getPath();
					mCameraInflatFlag = 1;
					// 显示图片
					ImageLoader.getInstance().displayImage("content://media" + uri.getPath(),mCameraButton);
				}
			}
			break;
		case ConstantType.REQUEST_SHOWIMAGE_PICK_NAME:
			// A delete from the viewer resets the flag to 0 and shows the default icon. mUriPath
			// and mBitmap keep their values but are ignored while the flag is 0.
			if (resultCode == ConstantType.RESULT_SHOWIMAGE_DELETE_BTN){
				//使之显示默认照片
                mCameraInflatFlag = 0;
				mCameraButton.setImageResource(R.drawable.camera);
			}
			break;
		case ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA:
			if (resultCode == ConstantType.RESULT_SHOWIMAGE_DELETE_BTN){
				//使之显示默认照片
                mCameraInflatFlag = 0;
				mCameraButton.setImageResource(R.drawable.camera);
			}
			break;

		}
	}
	



}
