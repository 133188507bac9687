/*
 * Runs a form that records one earning. A custom keypad fills in the amount, two linked wheels
 * pick a parent and son category loaded from the database, date and time pickers set the record
 * time, and a picture can be added from the camera or the gallery. onAttach keeps the host
 * activity, onViewCreated binds the views, and onStart wires the listeners, filling the wheels and
 * the default date and time only on the first start. Wheel listeners write the chosen type ids and
 * names into fields, and onActivityResult writes the picture state into mCameraInflatFlag,
 * mUriPath and mBitmap. commitItem gathers all of this into an EarnTable, inserts it, and finishes
 * the activity when the insert succeeds.
 */
package layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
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
import android.view.ViewGroup;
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
 * Fragment for entering an earning record.
 * Activities that contain this fragment must implement the
 * {@link layout.FragmentInterface} interface
 * to handle interaction events.
 * Use the {@link layout.EarnFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EarnFragment extends Fragment implements ActivityInterface {
    /**
     * Argument keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the two arguments, set in onCreate only when arguments exist and otherwise left
     * null.
     */
    private String mParam1;
    private String mParam2;

    private EditText mMoneyEdit = null;
    /**
     * The keypad fills this text, and commitItem reads the amount from it rather than from
     * mMoneyEdit.
     */
    private TextView mSumMoneyText = null;
    /**
     * Panel holding both wheels; tapping mCatogoryText switches it between visible and gone.
     */
    private LinearLayout mCatogoryLinear = null;
    private WheelView mSumCatogoryWheel = null;
    private WheelView mDistributeCatogoryWheel = null;
    private TextView mCatogoryText = null;
    private TextView mDateText = null;
    private TextView mTimeText = null;
    private EditText mDescriptionText = null;
    private Button mSubmitButton = null;
    private Button mCancelButton = null;
    private ImageButton mCameraButton = null;

    /**
     * Host activity, set in onAttach and cleared in onDetach; every dialog, toast and finish call
     * here goes through it.
     */
    private Activity mActivity;
    private KeyboardUtil mKeyboardUtil;
    /**
     * True while the parent wheel is being dragged, so the changed listener skips the passing
     * items and the scroll-finished listener applies the final one.
     */
    private boolean scrolling = false;
    private SqlDataBase db;
    private DaoUtils utils;
    /**
     * Replaced on each preInit, so it holds the time of the latest start; both pickers open at
     * this time.
     */
    private Calendar cal;

    /**
     * Null until the first onStart builds it, which makes it the first-start marker; entry i
     * matches item i of the parent wheel.
     */
    private List<FatypeInfo> falist = null;
    private String fatypestr = "";
    private String sontypestr = "";
    /**
     * Ids that commitItem writes into the record; sontypeid is -1 when the chosen parent has no
     * son types.
     */
    private long fatypeid = 0;
    private long sontypeid = 0;

    private FragmentInterface mListener;

    private String mUriPath = "";

    // camera 按钮是否充当了显示大图按钮 0表示camera，１表示mUriPath,2表示mBitmap
    private int mCameraInflatFlag = 0;
    /**
     * Camera thumbnail when the flag is 2; when the flag is 1, commitItem overwrites it with the
     * picture loaded from mUriPath.
     */
    private Bitmap mBitmap = null;

    public EarnFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment EarnFragment.
     */
    public static EarnFragment newInstance(String param1, String param2) {
        // The framework re-creates fragments through the empty constructor and restores the
        // arguments Bundle, so values are passed here rather than through a constructor.
        EarnFragment fragment = new EarnFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_earn, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only binds views; data and listeners are attached later in onStart.
        mMoneyEdit = (EditText)view.findViewById(R.id.fragearn_money);
        mSumMoneyText = (TextView)view.findViewById(R.id.fragearn_moneysum);
        mCatogoryLinear = (LinearLayout)view.findViewById(R.id.fragearn_categorylinear);
        mSumCatogoryWheel = (WheelView)view.findViewById(R.id.fragearn_sumcategory);
        mDistributeCatogoryWheel = (WheelView)view.findViewById(R.id.fragearn_discategory);
        mCatogoryText = (TextView)view.findViewById(R.id.fragearn_category);
        mDateText = (TextView)view.findViewById(R.id.fragearn_date);
        mTimeText = (TextView)view.findViewById(R.id.fragearn_time);
        mDescriptionText = (EditText)view.findViewById(R.id.fragearn_description);
        mSubmitButton = (Button)view.findViewById(R.id.fragearn_submitbtn);
        mCancelButton = (Button)view.findViewById(R.id.fragearn_cancelbtn);
        mCameraButton = (ImageButton)view.findViewById(R.id.fragearn_catchpicturebtn);
    }

    private void preInit() {
        // Called on every onStart, so db, utils and cal are new objects each time; db is built
        // with the name earntable and version 1.
        db = new SqlDataBase(mActivity, "earntable", null, 1);
        utils = new DaoUtils(mActivity);
        cal = Calendar.getInstance();
    }

    /**
     * This rebuilds falist from the database with one FatypeInfo per earning parent type, each
     * holding its son types in query order. It runs on the fragment's first onStart only.
     */
    private void wheelDataInit() {
        /*
         *  初始化falist
         */
        falist = new ArrayList<FatypeInfo>();
        // Runs one son-type query per parent id, so the wheels can switch lists later without
        // going back to the database.
        List<FatypeTable> list = utils.fatypeEarnAllQuery();
        for(FatypeTable fatype : list) {
            List<SontypeInfo> soninfolist = new ArrayList<SontypeInfo>();
            List<SontypeTable> sontablelist = utils.sontypeFaIdQuery(fatype.getId());
            for(SontypeTable sontype : sontablelist) {
                soninfolist.add(new SontypeInfo(fatype.getId(), sontype.getId(), sontype.getName()));
            }
            falist.add(new FatypeInfo(fatype.getId(), fatype.getName(), soninfolist));
        }
    }

    private void updateSonWheel(WheelView sonwheel, int index) {
        // index must be a valid falist position. Resetting to item 0 keeps the son wheel in step
        // with the son-0 text that the parent listeners have just set.
        ArrayWheelAdapter<SontypeInfo> adapter = new ArrayWheelAdapter(mActivity, falist.get(index).list);
        adapter.setTextSize(18);
        sonwheel.setViewAdapter(adapter);
        sonwheel.setCurrentItem(0);
    }

    /*
     * 初始化wheel，并且添加监听事件
     */
    private void wheelInit() {
        wheelDataInit();
        // The parent wheel shows every parent type at once, and the son wheel shows five rows.
        mSumCatogoryWheel.setVisibleItems(falist.size());
        mSumCatogoryWheel.setViewAdapter(new ArrayWheelAdapter<FatypeInfo>(mActivity, falist));
        mDistributeCatogoryWheel.setVisibleItems(5);

        // Fires on each item change. During a drag scrolling is true and nothing happens, so only
        // changes made without dragging take this path.
        mSumCatogoryWheel.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    /*
                     * 改变mCatogoryText的值
                     */
                    fatypestr = falist.get(newValue).name;
                    fatypeid = falist.get(newValue).fatypeid;
                    // updateSonWheel below moves the son wheel to item 0, so the text is taken
                    // from son 0. With no son types, sontypeid is -1 and the son type is empty.
                    List<SontypeInfo> sonlist = falist.get(newValue).list;
                    sontypestr = sonlist.isEmpty() ? "" : sonlist.get(0).name;
                    sontypeid = sonlist.isEmpty() ? -1 : sonlist.get(0).sontypeid;
                    mCatogoryText.setText(fatypestr + "->" + sontypestr);
                    updateSonWheel(mDistributeCatogoryWheel, newValue);
                }
            }
        });
        mSumCatogoryWheel.addScrollingListener(new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            // Applies the item the drag settled on. It repeats the changed listener's work because
            // those changes were skipped while scrolling was true.
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                /*
                 * 改变mCatogoryText的值
                 */
                fatypestr = falist.get(mSumCatogoryWheel.getCurrentItem()).name;
                fatypeid = falist.get(mSumCatogoryWheel.getCurrentItem()).fatypeid;
                // The son wheel is reset to item 0 just below, so the text is taken from son 0 to
                // match it. With no son types, sontypeid is -1 and the label shows an empty son type.
                List<SontypeInfo> sonlist = falist.get(mSumCatogoryWheel.getCurrentItem()).list;
                if (sonlist != null && sonlist.size() > 0) {
                    sontypestr = sonlist.get(0).name;
                    sontypeid = sonlist.get(0).sontypeid;
                } else {
                    sontypestr = "";
                    sontypeid = -1;
                }
                mCatogoryText.setText(fatypestr + "->" + sontypestr);
                updateSonWheel(mDistributeCatogoryWheel, mSumCatogoryWheel.getCurrentItem());
            }
        });
        mDistributeCatogoryWheel.addScrollingListener(new OnWheelScrollListener() {

            public void onScrollingStarted(WheelView wheel) {
            }

            // Only the son wheel moved, so fatypestr keeps the name from the last parent selection
            // while both ids come from the chosen son entry. For example, parent item 2 and son
            // item 1 read falist.get(2).list.get(1).
            public void onScrollingFinished(WheelView wheel) {
                /*
                 * 改变mCatogoryText的值
                 */
                SontypeInfo soninfo = falist.get(mSumCatogoryWheel.getCurrentItem()).list.get(mDistributeCatogoryWheel.getCurrentItem());
                fatypeid = soninfo.fatypeid;
                sontypeid = soninfo.sontypeid;
                sontypestr = soninfo.name;
                mCatogoryText.setText(fatypestr + "->" + sontypestr);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The wheels, date and time are set up on the first start only, so a start after the
        // camera, the gallery or the picture viewer keeps what the user chose.
        boolean firststart = (falist == null);
        // preInit must come before the first-start block, because wheelDataInit queries through
        // utils and the default date is read from cal.
        preInit();
        // A new keypad helper is made on each start around the two amount views.
        mKeyboardUtil = new KeyboardUtil(mActivity, mActivity, R.id.keyboard_view, mMoneyEdit, mSumMoneyText);
        // TYPE_NULL keeps the system soft keyboard from opening, so only the custom keypad edits
        // the amount.
        mMoneyEdit.setInputType(InputType.TYPE_NULL);
        mMoneyEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the view's own touch handling still run after the keypad is
                // shown.
                mKeyboardUtil.showKeyboard();
                return false;
            }
        });
        mSumMoneyText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mKeyboardUtil.showKeyboard();
                return false;
            }
        });
        mCatogoryText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opening the panel also hides the keypad; closing it leaves the keypad as it is.
                if (mCatogoryLinear.getVisibility() != View.VISIBLE) {
                    mCatogoryLinear.setVisibility(View.VISIBLE);
                    mKeyboardUtil.hideKeyboard();
                } else {
                    mCatogoryLinear.setVisibility(View.GONE);
                }
            }
        });

        if (firststart) {
            wheelInit();

            // cal is set when preInit runs, so the default date and time shown is when the fragment
            // first started, not when it was submitted.
            Date tmpdate = cal.getTime();
            EdLog.info(tmpdate.toString());
            // These patterns match the one commitItem parses: yyyy-MM-dd, a space, then HH:mm:ss.
            DateFormat tmpdateformate = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat tmptimeformate = new SimpleDateFormat("HH:mm:ss");
            mDateText.setText(tmpdateformate.format(tmpdate));
            mTimeText.setText(tmptimeformate.format(tmpdate));
        }
        mDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker starts at cal, not at the date currently shown in mDateText.
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear counts from 0, so 1 is added, and one-digit values get a
                        // leading zero. Month index 2 and day 7 give 03 and 07, which keeps the
                        // yyyy-MM-dd form that commitItem parses.
                        mDateText.setText(new StringBuilder().append(year).append('-').append(((monthOfYear + 1) < 10) ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)).append('-').append((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        mTimeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        // Hours and minutes are zero-padded and the seconds are fixed at 00, so
                        // hour 9 and minute 5 give 09:05:00. The true argument asks for a 24-hour
                        // picker to match HH.
                        mTimeText.setText(new StringBuilder().append((hour < 10) ? ("0" + hour) : hour).append(':').append((minute < 10) ? ("0" + minute) : minute).append(":00"));
                    }

                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
            }
        });

        /*
         *  注册提交消息后的按钮响应
         */
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commitItem();
            }
        });
        // Cancel finishes the host activity without saving anything.
        mCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                /*
                 * 直接结束本Activity
                 */
                mActivity.finish();
            }
        });

        mCameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flag 1 means a picture chosen by Uri, and the viewer receives its path as an
                // extra.
                if (mCameraInflatFlag == 1) {
                    Intent intent = new Intent(mActivity, ShowImageActivity.class);
                    intent.putExtra("showimage_bypickname", mUriPath);
                    startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_PICK_NAME);
                } else if (mCameraInflatFlag == 2) {
                    Intent intent = new Intent(mActivity, ShowImageActivity.class);
                    // 设置为通过bitmap来传递图片
                    ConstantData.mBitmap = mBitmap;
                    startActivityForResult(intent, ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA);
                } else {
                    final CharSequence[] items = {"拍照", "图片库", "取消"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("请选择获取图片的方式");
                    // -1 leaves no item preselected, and tapping any item acts at once.
                    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    // The camera is launched only when external storage is
                                    // mounted; otherwise a toast asks the user to insert an SD
                                    // card.
                                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        //利用系统调用相机。
                                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                                        dialog.dismiss();
                                        startActivityForResult(getImageByCamera, ConstantType.REQUEST_CODE_CAPTURE_CAMEIA);
                                    } else {
                                        Toast.makeText(mActivity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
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
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        /*
         *  开启键盘显示，同时初始化slidebar中的值，激活selectlistener
         */
        mKeyboardUtil.showKeyboard();
        // Selecting item 0 triggers the changed listener, which fills the category text, the ids
        // and the son wheel at the first start.
        if (firststart) {
            mSumCatogoryWheel.setCurrentItem(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            // The listener receives cmd 0 whatever uri is passed.
            mListener.onEarnFragmentInteraction(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails for a host that does not implement FragmentInterface. mActivity is
            // then left unset and a new exception with a readable message is thrown.
            mListener = (FragmentInterface) activity;
            mActivity = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both references are cleared so the fragment keeps nothing from the detached activity.
        mListener = null;
        mActivity = null;
    }

    @Override
    public void commitItem() {
        EarnTable earn = new EarnTable();
        /*
         *  设置内容
         */
        String strmoney = mSumMoneyText.getText().toString();
        // For example, a keypad total of 12.5 becomes 12.5f. A negative amount is rejected below,
        // while zero is accepted.
        float money = Float.parseFloat(strmoney);
        String strdate = mDateText.getText().toString();
        String strtime = mTimeText.getText().toString();
        // Date and time texts are joined into the yyyy-MM-dd HH:mm:ss form. If parsing fails, the
        // stack trace is printed, rectime stays unset, and saving goes on.
        String strsimpletime = strdate + " " + strtime;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = df.parse(strsimpletime);
            earn.setRectime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        String strdescription = mDescriptionText.getText().toString();
        if (money < 0) {
            Toast.makeText(mActivity, R.string.inputmessage_error, Toast.LENGTH_SHORT).show();
        } else {
            earn.setMoney(money);
            earn.setDescription(strdescription);
            // TODO 此处ID的设置有点不好
            earn.setId(null);
            earn.setFatypeid(fatypeid);
            earn.setSontypeid(sontypeid);
            // The member id is fixed at 1 and the location at 0,0 for every record.
            earn.setMemberid((long) 1);
            // TODO mLongitude mLatitude
            earn.setLongitude((float)0);
            earn.setLatitude((float)0);
            byte[] image = null;
            if (mCameraInflatFlag == 1) {
                if (mUriPath != null) {
                    mBitmap = ImageLoader.getInstance().loadImageSync("content://media"
                            + mUriPath);
                    // A picture that cannot be loaded gives null; the record is then saved without one.
                    if (mBitmap != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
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
            // image is null when there is no picture or it could not be loaded.
            earn.setImage(image);
            /*
             * 先保存入数据库
             */
            if(utils.earnInsert(earn) > 0) {
                /*
                 * 插入成功，直接结束本Activity
                 */
                Toast.makeText(mActivity, R.string.saveitem_success, Toast.LENGTH_SHORT).show();
                mActivity.finish();
            } else {
                /*
                 * 插入失败，继续停留本Activity
                 */
                Toast.makeText(mActivity, R.string.saveitem_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data Intent leaves the picture state unchanged in the capture and pick cases; the
        // viewer cases look only at resultCode.
        switch (requestCode) {
            case ConstantType.REQUEST_CODE_CAPTURE_CAMEIA:

                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // A Uri means the camera returned a stored picture. Its path is kept and
                        // shown on the button, and flag 1 makes the next tap open the viewer.
                        mUriPath = uri.getPath();
                        mCameraInflatFlag = 1;
                        ImageLoader.getInstance().displayImage("content://media" + uri.getPath(), mCameraButton);
                    } else if (uri == null) {
                        // Without a Uri, the thumbnail bitmap from the data extra is used and the
                        // flag becomes 2.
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
                        mUriPath  = uri.getPath();
                        // A gallery pick always goes through the Uri path, so it sets flag 1 just
                        // as a camera Uri does.
                        mCameraInflatFlag = 1;
                        ImageLoader.getInstance().displayImage("content://media" + uri.getPath(), mCameraButton);
                    }
                }

                break;
            case ConstantType.REQUEST_SHOWIMAGE_PICK_NAME:
                if (resultCode == ConstantType.RESULT_SHOWIMAGE_DELETE_BTN) {
                    // Deleting in the viewer resets the flag to 0 and restores the camera icon.
                    // The next tap then offers camera or gallery, and commitItem saves no image;
                    // mUriPath and mBitmap keep their old values but are ignored while the flag is
                    // 0.
                    mCameraInflatFlag = 0;
                    mCameraButton.setImageResource(R.drawable.camera);
                }
                break;
            case ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA:
                if (resultCode == ConstantType.RESULT_SHOWIMAGE_DELETE_BTN) {
                    mCameraInflatFlag = 0;
                    mCameraButton.setImageResource(R.drawable.camera);
                }
            default:
                break;
        }
    }
}
