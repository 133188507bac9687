/*
 * Edits or deletes one stored expense record, chosen by the id in the launching intent's
 * "item_entity" extra. onCreate binds the views, then init fills the screen through initPreview,
 * which also creates the DaoUtils that wheelInit and the buttons use, so initPreview must run
 * before them. Two linked wheels pick a parent and child category and keep the chosen names and
 * ids in fields, while the date and time pickers, the custom keyboard and the picture button fill
 * the other fields. updateConsumeNote re-reads the record, copies the screen values into it and
 * saves it; the delete buttons remove the record, and the save, delete and back buttons all close
 * the screen. Picture state lives in mCameraInflatFlag: 0 means no picture, 1 means a media path
 * in mUriPath, and 2 means a bitmap in mBitmap; onActivityResult and initPreview set it, and
 * saving reads it.
 */
package com.syveria.moneygo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syveria.bean.ConsumeTable;
import com.syveria.bean.FatypeTable;
import com.syveria.bean.SontypeTable;
import com.syveria.data.DaoUtils;
import com.syveria.util.ConstantData;
import com.syveria.util.ConstantType;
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

/*本控件实现内容
 *1:控件的初始化
 *2:数据库信息对应到文本框内
 *3:查询消费类型的记录值
 *4:时间框的处理
 *5:完成记录的更改值
 *6:完成记录的删除
 *7:取消记录的更新
 *8:从相机中拍一张照片放入数据库
 *9:从图片库中选择一张照片放入数据库
 */
public class ConsumeEditActivity extends Activity 
{
	//下方控件
	//实现删除的按钮
	private Button				    mDeleteButton;
	//补充描述的输入框
	private TextView				mDescriptionText;
	//更新提交的按钮
	private Button				    mSubmitButton;
	//钱的金额框
	private TextView 				mMoneyText;
	//计算公式框
	private EditText 				mFormulateEdit;
	//键盘操作类
	private KeyboardUtil 			mKeyboardUtil;
	//消费类别框
	private TextView				mCatogoryText;			
	//时间框
	private TextView				mDateText;
	/**
	 * Holds the time as HH:mm:ss. updateConsumeNote joins it to the date text with one space, so
	 * both texts must keep the formats its parser expects.
	 */
	private TextView				mTimeText;
	//类别选择面板
	private LinearLayout			mCatogoryLinear;
	//消费大类框
	private WheelView               mSumCatogoryWheel;
	//消费小类框
	private WheelView               mDistributeCatogoryWheel; 
	//数据库操作类
	private DaoUtils				utils;
	//日期时间更新
	private Calendar 				cal;
	//大类wheel是否正在运动
	private boolean                 scrolling = false;	
	//是否第一次运动:根据上次标记是否运动
	private boolean                 isfirstscrolling = true;	
	//大分类集合
	private List<FatypeInfo>        falist = null;		
	//大分类类别字符串，编辑框中显示的类
	private String                  fatypestr = "";                     
	//小分类类别字符串，编辑框中显示的类	
	private String                  sontypestr = "";
	//大分类类别ID，用于更新数据库
	private long                    fatypeid = 0;                   
	//小分类类别ID，用于更新数据库
	private long                    sontypeid = 0;  
    //图像，用于改变数据库中的图像字段
	private Bitmap					mBitmap = null;
	//记录界面中图像是从图片库选择的，还是从相机拍照的
	private int						mCameraInflatFlag = 0;
	//主页面中的图片地址
	private String					mUriPath = "";
	//从编辑框中传来的数据库表的ID
	private long					mEntityIdNum = -1;
	//相机按钮
	private ImageButton				mCameraButton; 
	//取消更新按钮
	private ImageButton				mRebackButton;
	//删除记录按钮
	private ImageButton				mRubbishButton;
	//确认更新按钮
	private ImageButton				mRightButton;
	/**
	 * Reads the record id from the "item_entity" extra and keeps -1 when the intent or the extra
	 * is missing. An id of -1 makes save and delete show a failure message without touching the
	 * database.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		//初始化更新页面
		super.onCreate(savedInstanceState); 
		// The layout must be set before findViewId, because findViewById finds nothing until a
		// content view exists.
		setContentView(R.layout.activity_consume_edit); 
		//得到传递过来的值，并处理
		Intent intent = getIntent();
		if (intent != null) 
		{
			mEntityIdNum = intent.getLongExtra("item_entity", -1); 
		}
		//完成控件的初始化
		findViewId(); 
		//初始化功能操作
		init();
	}
	
	/**
	 * Binds every widget field from the layout. It must run before init, which installs listeners
	 * on these views.
	 */
	private void findViewId()
	{
		mFormulateEdit = (EditText)findViewById(R.id.actconsumeedit_formulate);
		mMoneyText =  (TextView)findViewById(R.id.actconsumeedit_moneysum);
		mCatogoryLinear = (LinearLayout)findViewById(R.id.actconsumeedit_categorylinear);
		mSumCatogoryWheel = (WheelView)findViewById(R.id.actconsumeedit_sumcategory);
		mDistributeCatogoryWheel = (WheelView)findViewById(R.id.actconsumeedit_discategory);
		mCatogoryText = (TextView)findViewById(R.id.actconsumeedit_category);
		mDateText = (TextView)findViewById(R.id.actconsumeedit_date);
		mTimeText = (TextView)findViewById(R.id.actconsumeedit_time);
		mSubmitButton = (Button)findViewById(R.id.actconsumeedit_submitbtn);
		mDescriptionText = (TextView)findViewById(R.id.actconsumeedit_description);
		mDeleteButton = (Button) findViewById(R.id.actconsumeedit_deletebtn);
		mRebackButton = (ImageButton) findViewById(R.id.actconsumeedit_rebackbtn);
		mRubbishButton = (ImageButton) findViewById(R.id.actconsumeedit_rubbishbtn);
		mRightButton = (ImageButton)findViewById(R.id.actconsumeedit_rightbtn);
		mCameraButton = (ImageButton)findViewById(R.id.actconsumeedit_catchpicturebtn);
	}
	
	//初始化图片加载器
	private void initImageLoader()
	{
		// By default, loaded images are cached both in memory and on disk.
		DisplayImageOptions defaultOptions = 
				new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.build();
		// Loader threads run at priority 5 - 2 = 3, below normal. The newest request is served
		// first (LIFO), and disk cache file names are MD5 hashes.
		ImageLoaderConfiguration config = 
				new ImageLoaderConfiguration.Builder(this)
			    .defaultDisplayImageOptions(defaultOptions)
			    .threadPriority(Thread.NORM_PRIORITY - 2)
			    .denyCacheImageMultipleSizesInMemory()
			    .discCacheFileNameGenerator(new Md5FileNameGenerator())
			    .tasksProcessingOrder(QueueProcessingType.LIFO)
			    .build();
		// The singleton must be initialised before any displayImage or loadImageSync call in this
		// activity.
		ImageLoader.getInstance().init(config);	
	}
	//从数据库中得到提交的那条记录,并且将记录值赋在编辑框中
	@SuppressLint("SimpleDateFormat") 
	private void initPreview()
	{
		ConsumeTable tmp;
		// utils is created before the id check because wheelInit and the button handlers use it
		// even when no record is loaded.
		utils = new DaoUtils(this);
		try
		{
			// Without an id nothing is loaded, and the fields keep their layout defaults.
			if (mEntityIdNum != -1)
			{
				tmp = utils.consumeQueryId(mEntityIdNum);
				// A money value of 12.5 shows as "12.5". Saving parses this same text back with
				// Float.valueOf.
				mMoneyText.setText(""+tmp.getMoney());
				//设置记录的初始值
				KeyboardUtil.initKeyBoardVariable(tmp.getMoney());
                // Shows "parent->child" and leaves a side empty when that category is missing, so
                // a record with no child shows "A->".
                mCatogoryText.setText((tmp.getFatypeTable()==null?"":tmp.getFatypeTable().getName())+
                		"->"+(tmp.getSontypeTable()==null?"":tmp.getSontypeTable().getName()));
                DateFormat tmpdateformate = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                DateFormat tmptimeformate = new SimpleDateFormat("HH:mm:ss");//设置时间格式
                // Both labels come from the same consume time, so updateConsumeNote can rebuild it
                // by joining them.
                mDateText.setText(tmpdateformate.format((tmp.getConsumetime())));
                mTimeText.setText(tmptimeformate.format((tmp.getConsumetime())));
                mDescriptionText.setText(tmp.getDescription());
                // A stored picture puts the screen in mode 2. The bytes are decoded once, kept in
                // mBitmap for saving, and also placed in the static ConstantData.mBitmap, the same
                // slot the camera button fills before it opens ShowImageActivity.
                if (tmp.getImage()!=null)
                {
                	mCameraInflatFlag = 2;
                	ConstantData.mBitmap = BitmapFactory.decodeByteArray(tmp.getImage(), 0, tmp.getImage().length);
                	mBitmap = ConstantData.mBitmap;
                    mCameraButton.setImageBitmap(ConstantData.mBitmap);
                }
			}
		}
		catch (Exception ex)
		{
			// Any failure while loading is only printed. Fields filled before the failure stay,
			// and the rest keep their defaults.
			ex.printStackTrace();
		}
	}
	//数据库消费类型记录的查询
	private void wheelDataInit()
	{
		// Rebuilds the parent list from scratch with one query for all parents and one child query
		// per parent, so 6 parents cost 7 queries. Each child keeps its parent id so the child
		// wheel handler can read it back.
		falist = new ArrayList<FatypeInfo>();
		List<FatypeTable> list = utils.fatypeConsumeAllQuery();
		for (FatypeTable fatype : list) 
		{
			List<SontypeInfo> soninfolist = new ArrayList<SontypeInfo>();
			List<SontypeTable> sontablelist = utils.sontypeFaIdQuery(fatype.getId());
			for(SontypeTable sontype : sontablelist)
			{
				soninfolist.add(new SontypeInfo(fatype.getId(), sontype.getId(), sontype.getName()));
			}
			falist.add(new FatypeInfo(fatype.getId(), fatype.getName(), soninfolist));
		}
	}
    //更新小分类wheel的数据
	private void updateSonWheel(WheelView sonwheel,int index)
	{
		// Points the child wheel at the children of the parent at position index. index must be a
		// valid position in falist.
		ArrayWheelAdapter<SontypeInfo> adapter =
				new ArrayWheelAdapter<SontypeInfo>(this,falist.get(index).list);
		adapter.setTextSize(18);
		sonwheel.setViewAdapter(adapter);
		// Resetting to item 0 lets the parent scroll handler assume that the first child is the
		// one selected.
		sonwheel.setCurrentItem(0);		
	}
	//wheel初始化操作:为wheel创建adapter,并且设置监听事件
	private void wheelInit()
	{
		// falist must be filled before either adapter is built, and filling it needs the utils
		// created in initPreview.
		wheelDataInit();
		//创建大分类的wheel适配器
		mSumCatogoryWheel.setVisibleItems((falist.size()));	
		mSumCatogoryWheel.setViewAdapter(
				new ArrayWheelAdapter<FatypeInfo>(this, falist));
		// The parent wheel shows every parent at once, so 6 parents give 6 visible rows, while the
		// child wheel shows 5. The child wheel gets no adapter here, only when updateSonWheel
		// runs.
		mDistributeCatogoryWheel.setVisibleItems(5);
		// A change made while no drag is in progress refills the child wheel at once. During a
		// drag, scrolling is true and the refill waits for onScrollingFinished.
		mSumCatogoryWheel.addChangingListener(new OnWheelChangedListener() 
		{         
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) 
			{
			    if (!scrolling) 	
			    {
			       if (!isfirstscrolling) 
			       {
			          isfirstscrolling = false;
			          fatypestr = falist.get(newValue).name;
			          sontypestr = falist.get(newValue).list.get(mDistributeCatogoryWheel.getCurrentItem()).name;
			          fatypeid = falist.get(newValue).fatypeid;
			          sontypeid = falist.get(newValue).list.get(mDistributeCatogoryWheel.getCurrentItem()).sontypeid;
			          mCatogoryText.setText(fatypestr+"->"+sontypestr);
                	}
			      updateSonWheel(mDistributeCatogoryWheel, newValue);
			    }
			}
		});
		// The scrolling flag brackets a user drag so that the change listener above skips
		// intermediate positions.
		mSumCatogoryWheel.addScrollingListener(new OnWheelScrollListener() 
		{           
			@Override
			public void onScrollingStarted(WheelView wheel) 
			{
				scrolling = true;
			}
			@Override
			public void onScrollingFinished(WheelView wheel) 
			{
				scrolling = false;
				fatypestr = falist.get(mSumCatogoryWheel.getCurrentItem()).name;
				fatypeid = falist.get(mSumCatogoryWheel.getCurrentItem()).fatypeid;
				// Finishing a scroll always selects the first sub-category. This matches
				// updateSonWheel, which resets the sub wheel to item 0. A parent with no
				// sub-categories gives sontypeid -1 and an empty sub-category name.
				List<SontypeInfo> sonlist = falist.get(mSumCatogoryWheel.getCurrentItem()).list;
				if (sonlist != null && sonlist.size() > 0)
				{
					sontypestr = sonlist.get(0).name;
					sontypeid = sonlist.get(0).sontypeid;
				}
				else
				{
					sontypestr = "";
					sontypeid = -1;
				}
				mCatogoryText.setText(fatypestr+"->"+sontypestr);
				// The refill runs after the labels are set and leaves the child wheel on item 0,
				// the same child just stored.
				updateSonWheel(mDistributeCatogoryWheel,mSumCatogoryWheel.getCurrentItem());
			}
		});
		// Only the end of a child drag updates the selection; positions passed during the drag are
		// ignored.
		mDistributeCatogoryWheel.addScrollingListener(new OnWheelScrollListener() 
		{           
			@Override
			public void onScrollingStarted(WheelView wheel) 
			{
			}
			@Override
			public void onScrollingFinished(WheelView wheel) 
			{
				// The parent comes from the current position of the parent wheel, so the ids
				// and the label always stay as a consistent pair.
				SontypeInfo soninfo = falist.get(mSumCatogoryWheel.getCurrentItem()).
						list.get(mDistributeCatogoryWheel.getCurrentItem());
				fatypestr = falist.get(mSumCatogoryWheel.getCurrentItem()).name;
				fatypeid = soninfo.fatypeid;
				sontypeid = soninfo.sontypeid;
				sontypestr = soninfo.name;
				mCatogoryText.setText(fatypestr+"->"+sontypestr);
			}
		});
		
	}
	//将编辑后的记录值更新到数据库
	@SuppressLint("SimpleDateFormat") 
	private void updateConsumeNote()
	{
		// image stays null unless one of the picture modes below produces bytes.
		byte [] image = null;
		// The record is read again so that fields not shown on this screen keep their stored
		// values.
		ConsumeTable consume = utils.consumeQueryId(mEntityIdNum);
		String strmoney = mMoneyText.getText().toString();
		// Text such as "12.5" becomes 12.5f. Text that is not a number throws
		// NumberFormatException, which is not caught here.
		float money = Float.valueOf(strmoney);
		consume.setMoney(money);
		// An id of 0 means no category was chosen on this screen, so the stored id is kept. A
		// parent with no children sets sontypeid to -1, which is not 0 and is therefore written.
		if (fatypeid!=0)
		{
			consume.setFatypeid(fatypeid);
		}
		if (sontypeid!=0)
	    {
			consume.setSontypeid(sontypeid);
		}
		// The joined text is the date label, one space, then the time label, matching this
		// pattern.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String strtime = mDateText.getText().toString()+
		" "+mTimeText.getText().toString();
		try 
		{
			Date date = df.parse(strtime);
			consume.setConsumetime(date);
		} catch (ParseException e) 
		{	
			// A parse failure is only printed, and the record keeps its stored consume time.
			e.printStackTrace();
		}
		String description = mDescriptionText.getText().toString();
		consume.setDescription(description);
		// Mode 1 re-decodes the image at mUriPath and stores it as PNG. Mode 2 stores mBitmap. Any
		// other mode, or a picture that does not load, leaves image as null, and setImage(null) then
		// removes the stored picture.
		if (mCameraInflatFlag == 1)
		{
			if (mUriPath != null)
			{
        		mBitmap = ImageLoader.getInstance().loadImageSync("content://media"+mUriPath);
        		if (mBitmap!=null)
        		{
        			ByteArrayOutputStream baos = new ByteArrayOutputStream();
        			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        			image = baos.toByteArray();
        		}
			}
		}
		else if (mCameraInflatFlag == 2)
		{
			if (mBitmap!=null)
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
        	    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        	    image = baos.toByteArray();
			}	
		}
		consume.setImage(image);
		// Writes the whole re-read record back, including the new image bytes or null.
		utils.consumeUpdate(consume);
	}
	//初始化功能操作
	private void init()
	{
		// On API 19 and above the status bar is made translucent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// cal is captured once here and seeds both pickers, so they open at the moment the screen
		// was created, not at the record's time.
		cal = Calendar.getInstance();
		//初始化界面中编辑记录的模式
		initPreview();
		//图片加载器初始化
		initImageLoader();
		// The custom keyboard is bound to the formula field and the money label with the simple
		// layout. The touch listeners below show it, and opening the category panel hides it.
		mKeyboardUtil = new KeyboardUtil(this, this, R.id.actconsumeedit_keyboardview, 
				mFormulateEdit, mMoneyText, ConstantType.SIMPLE_KEYBOARD);
		//关闭系统自带的软键盘
		mFormulateEdit.setInputType(InputType.TYPE_NULL);
		//点击类别框时显示或隐藏类别选择面板
        mCatogoryText.setOnClickListener(new OnClickListener() 
        {
			@Override
			public void onClick(View view) 
			{
				// Opening the category panel hides the custom keyboard; a second tap only hides
				// the panel again.
				if (mCatogoryLinear.getVisibility()!=LinearLayout.VISIBLE)
				{
					mCatogoryLinear.setVisibility(LinearLayout.VISIBLE);
					mKeyboardUtil.hideKeyboard();
				}
				else
				{
					mCatogoryLinear.setVisibility(LinearLayout.GONE);
				}
			}
		});
		// Runs after initPreview, whose DaoUtils it needs. The parent wheel is then moved to index
		// 1, the second parent.
		wheelInit();
		//设置大分类的初始值
		mSumCatogoryWheel.setCurrentItem(1);
		//添加键盘设置
		mFormulateEdit.setOnTouchListener(new OnTouchListener()
		{
			// Returning false lets the view still handle the touch after the custom keyboard is
			// shown. TYPE_NULL keeps the system keyboard away.
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				mKeyboardUtil.showKeyboard();
				return false;
			}
		});
		// The money label opens the same keyboard, so the amount can be edited from either view.
		mMoneyText.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View view, MotionEvent motionEvent)
			{
				mKeyboardUtil.showKeyboard();
				return false;
			}
		});
		//设置日期和时间
		mDateText.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The picker's month is zero-based, so month index 0 is written as "01". Month and
				// day are padded to two digits to match the yyyy-MM-dd parse.
				DatePickerDialog dp = new DatePickerDialog(ConsumeEditActivity.this, new DatePickerDialog.OnDateSetListener() 
				{
                    @Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
                    {
						mDateText.setText(year + "-"
								+ (monthOfYear + 1 < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1))
								+ "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
					}

			     }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
				dp.show();
			}
		});
		mTimeText.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				new TimePickerDialog(ConsumeEditActivity.this, new OnTimeSetListener() 
				{
					@Override
					public void onTimeSet(TimePicker view, int hour, int minute) 
					{
						// The picker runs in 24-hour mode (the true argument) and seconds are
						// always 00, so hour 9 and minute 5 become "09:05:00".
						mTimeText.setText((hour < 10 ? "0" + hour : hour) + ":"
								+ (minute < 10 ? "0" + minute : minute) + ":00");
					}
				}, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
			}
		});
		//更新消费记录界面中的点击事件
		mSubmitButton.setOnClickListener(new OnClickListener() 
		{ 
			@Override
			public void onClick(View view) 
			{
				// Without a record id nothing is saved and a failure message is shown; the screen
				// closes either way.
				if (mEntityIdNum != -1)
				{
					updateConsumeNote();
					Toast.makeText(ConsumeEditActivity.this, R.string.updateitem_success, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(ConsumeEditActivity.this, R.string.updateitem_failed, Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		});
		mDeleteButton.setOnClickListener(new OnClickListener() 
		{ 
			@Override
			public void onClick(View view) 
			{
				// Deletes the record by id and, like save, closes the screen whether or not an id
				// was given.
				if (mEntityIdNum != -1)
				{
					utils.consumeDelete(mEntityIdNum);
					Toast.makeText(ConsumeEditActivity.this, R.string.deleteitem_success, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(ConsumeEditActivity.this, R.string.deleteitem_failed, Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		});
		// Back closes without saving. Nothing changed on this screen reaches the database until
		// updateConsumeNote runs.
		mRebackButton.setOnClickListener(new OnClickListener() 
		{ 
			@Override
			public void onClick(View view) 
			{
				finish();
			}
		});
		// The top bar delete button repeats the logic of the lower delete button.
		mRubbishButton.setOnClickListener(new OnClickListener() 
		{ 
			@Override
			public void onClick(View view) 
			{
				if (mEntityIdNum != -1)
				{
					utils.consumeDelete(mEntityIdNum);
					Toast.makeText(ConsumeEditActivity.this, R.string.deleteitem_success, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(ConsumeEditActivity.this, R.string.deleteitem_failed, Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		});
		// 更新记录的值
		mRightButton.setOnClickListener(new OnClickListener() 
		{ 
			// The top bar confirm button does the same as the lower submit button.
			@Override
			public void onClick(View view) 
			{
				if (mEntityIdNum != -1)
				{
					updateConsumeNote();
					Toast.makeText(ConsumeEditActivity.this, R.string.updateitem_success, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(ConsumeEditActivity.this, R.string.updateitem_failed, Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		});
		//相机操作触发
        mCameraButton.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View view) 
			{
				// Mode 1 passes the media path to ShowImageActivity as an extra.
				if (mCameraInflatFlag == 1)
				{
					Intent intent = new Intent(ConsumeEditActivity.this,
							ShowImageActivity.class);
					intent.putExtra("showimage_bypickname", mUriPath);
					startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_PICK_NAME);
				}
				else if (mCameraInflatFlag == 2)
				{
					// Mode 2 has no path, so the bitmap is handed over through the static
					// ConstantData.mBitmap before ShowImageActivity starts.
					Intent intent = new Intent(ConsumeEditActivity.this, ShowImageActivity.class);
					ConstantData.mBitmap = mBitmap;
					startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA);
				}
				else
				{
					// With no picture, a chooser offers camera, gallery or cancel, matched by
					// positions 0, 1 and 2 in the switch below.
					final CharSequence[] items = { "拍照", "图片库", "取消" };
					AlertDialog.Builder builder = new AlertDialog.Builder(ConsumeEditActivity.this);
					builder.setTitle("请选择获取图片的方式");
					builder.setSingleChoiceItems(items, -1,
							new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							switch (which) 
							{
								case 0: 
									// The camera starts only when external storage is mounted;
									// otherwise a toast asks for an SD card.
									if (Environment.getExternalStorageState().equals(
											Environment.MEDIA_MOUNTED))
									{
										Intent getImageByCamera = new Intent(
												"android.media.action.IMAGE_CAPTURE");
										dialog.dismiss();
										startActivityForResult(getImageByCamera, ConstantType.REQUEST_CODE_CAPTURE_CAMEIA);
									}
									else
									{
										Toast.makeText(ConsumeEditActivity.this, "请确认已经插入SD卡",
												Toast.LENGTH_LONG).show();
										dialog.dismiss();
									}
									break;
								case 1:
									// The gallery pick accepts any image type.
									Intent intent = new Intent(Intent.ACTION_PICK, null);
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
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, 
			Intent data)
    {
    	// Camera and gallery results do not check resultCode. A request that returns no data
    	// passes through the null checks with no change.
    	switch(requestCode)
    	{
    		case ConstantType.REQUEST_CODE_CAPTURE_CAMEIA://相机  
    			if (data != null)
    			{
    				Uri uri = data.getData();
		    		if (uri != null)
		    		{
			    		mUriPath = uri.getPath();
			    		mCameraInflatFlag = 1;
			    		ImageLoader.getInstance().displayImage("content://media"+uri.getPath(), mCameraButton);
			    	}
		    		else if (uri == null)
		    		{
		    			// Without a URI, the bitmap comes from the "data" extra and is kept in
		    			// memory as mode 2.
		    			mCameraInflatFlag = 2;
		    			mBitmap = (Bitmap)data.getExtras().get("data"); 
				    	if (mBitmap!=null) 
				    	{
		                    mCameraButton.setImageBitmap(mBitmap);
		                } 
		    		}
    			}
    		    break;
    		// Gallery picks are handled only when a URI comes back, and they always use mode 1.
    		case ConstantType.REQUEST_CODE_PICK_IMAGE://图片库
    			if (data != null)
    			{
			    	Uri uri = data.getData();
			    	if (uri != null)
			    	{
			    		mUriPath = uri.getPath();
			    		mCameraInflatFlag = 1;
			    		ImageLoader.getInstance().displayImage("content://media"+uri.getPath(), mCameraButton);
			    	}
    			}
		    	break;
		    case ConstantType.REQUEST_SHOWIMAGE_PICK_NAME://回调
		    	// Removing the picture in ShowImageActivity sets mode 0 and restores the camera
		    	// icon. A later save then stores a null image, which clears the record's picture.
		    	if (ConstantType.RESULT_SHOWIMAGE_DELETE_BTN == resultCode)
			    {
		    		mCameraInflatFlag = 0;
			        mCameraButton.setImageResource(R.drawable.camera);
			    }
				break;
		    case ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA:
		    	// Same handling for the bitmap case. mBitmap stays set, but mode 0 makes
		    	// updateConsumeNote ignore it.
		    	if (ConstantType.RESULT_SHOWIMAGE_DELETE_BTN == resultCode)
			    {
			        mCameraInflatFlag = 0;
			        mCameraButton.setImageResource(R.drawable.camera);
			    }
				break;
		        
    	}
    }
}
