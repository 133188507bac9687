/*
 * A fragment form that records one debt entry and saves it as a DebtTable through DaoUtils. The
 * entry holds an amount typed on a custom keyboard, a start and a deadline date and time picked in
 * dialogs, a borrow or lend choice, a person's name, a description and an optional picture.
 * onViewCreated binds the widgets, onStart fills in default values and installs every listener,
 * and commitItem reads the widgets back, validates them and inserts the record. Picture state is
 * shared by onActivityResult, the camera button and commitItem through mCameraInflatFlag: 0 means
 * no picture, 1 means a content path in mUriPath, and 2 means a bitmap in mBitmap. onAttach must
 * have stored the host activity before onStart runs, because every helper and dialog is built on
 * mActivity.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.syveria.bean.DebtTable;
import com.syveria.data.DaoUtils;
import com.syveria.data.SqlDataBase;
import com.syveria.moneygo.R;
import com.syveria.moneygo.ShowImageActivity;
import com.syveria.util.ConstantData;
import com.syveria.util.ConstantType;
import com.syveria.util.KeyboardUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInterface} interface
 * to handle interaction events.
 * Use the {@link DebtFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DebtFragment extends Fragment implements ActivityInterface
{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Together with ARG_PARAM1, the bundle keys under which newInstance stores its two strings and
     * onCreate reads them back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds DEBT_BORROW while the borrow radio is checked and DEBT_LEND for the lend radio.
     * commitItem copies it into the record's blswitch field.
     */
    private int radiocheck = ConstantType.DEBT_BORROW;//判断借贷单选按钮是否选中
    private String mUriPath = "";
    /**
     * Picture mode: 0 is none, 1 is a path in mUriPath, 2 is a bitmap in mBitmap. onActivityResult
     * sets it, preview delete results reset it to 0, and it decides both what the camera button
     * opens and how commitItem encodes the image.
     */
    private int mCameraInflatFlag = 0;
    /**
     * With mode 2 this is the camera thumbnail from the result extras. With mode 1, commitItem
     * overwrites it with the image loaded from mUriPath.
     */
    private Bitmap mBitmap = null;

    private String mParam1;
    private String mParam2;

    /**
     * The host activity cast in onAttach and cleared in onDetach, so onButtonPressed does nothing
     * once the fragment is detached.
     */
    private FragmentInterface mListener;

    private EditText mMoneyEdit;//输入借款/欠款额度
    private TextView mSumMoneyText;//输入额度显示界面
    private TextView mCreateDateText;//借/欠款日期
    private TextView mCreateTimeText;//借/欠款时间
    private TextView mDeadDateText;//截止日期
    private TextView mDeadTimeText;//截止时间
    private EditText mDescriptionEdit;//借贷事件描述
    private RadioGroup mBrowLendGroup;//借贷类型选择单选按钮组
    private RadioButton mBrowRadio;//借钱
    private RadioButton mLendRadio;//欠钱

    private TextView mBrowLendNameText;//借款人/欠款人TextLabel
    private EditText mBrowLendName;//借款人/欠款人

    private TextView mBrowLendCreateTimeText;//借款时间/欠款时间

    private Button mSubmitButton;//提交按钮
    private Button mCancelButton;//取消按钮

    private ImageButton mCameraButton;//拍照按钮

    /**
     * Reset to the current moment on every onStart. The picker dialogs open at this moment, not at
     * the date or time already shown in the text field.
     */
    private Calendar cal;
    private Activity mActivity;

    /**
     * Rebuilt on every onStart with the database name "earntable" and version 1; utils below
     * performs the insert in commitItem.
     */
    private SqlDataBase db;
    private DaoUtils utils;

    /**
     * Built in onStart over the keyboard view with mMoneyEdit and mSumMoneyText. commitItem parses
     * the amount from mSumMoneyText, not from the edit text.
     */
    private KeyboardUtil mKeyboardUtil;
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DebtFragment.
     */
    public static DebtFragment newInstance(String param1, String param2)
    {
        // The arguments go into a Bundle rather than fields, so they are still there when the
        // framework recreates the fragment.
        DebtFragment fragment = new DebtFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, so arguments
     * should arrive only through setArguments in newInstance.
     */
    public DebtFragment()
    {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the constructor directly rather
        // than through newInstance; both params then stay null.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_debt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) //此处用于实例化
    {
        // Each cast assumes the widget type declared in fragment_debt; a type mismatch throws
        // ClassCastException here, before any listener exists.
        mMoneyEdit = (EditText) view.findViewById(R.id.fragdebt_formulate);
        mSumMoneyText = (TextView) view.findViewById(R.id.fragdebt_moneysum);
        mCreateDateText = (TextView) view.findViewById(R.id.fragdebt_startdate);
        mCreateTimeText = (TextView) view.findViewById(R.id.fragdebt_starttime);
        mDeadDateText = (TextView) view.findViewById(R.id.fragdebt_deaddate);
        mDeadTimeText = (TextView) view.findViewById(R.id.fragdebt_deadtime);
        mDescriptionEdit = (EditText) view.findViewById(R.id.fragdebt_description);

        mBrowLendGroup = (RadioGroup) view.findViewById(R.id.fragdebt_radiogroup);
        mBrowRadio = (RadioButton) view.findViewById(R.id.fragdebt_radiobow);
        mLendRadio = (RadioButton) view.findViewById(R.id.fragdebt_radiolend);

        mBrowLendNameText = (TextView) view.findViewById(R.id.fragdebt_bowlend_nametext);
        mBrowLendName = (EditText) view.findViewById(R.id.fragdebt_bowlend_name);

        mBrowLendCreateTimeText = (TextView) view.findViewById(R.id.fragdebt_starttimetext);

        mSubmitButton = (Button) view.findViewById(R.id.fragdebt_submitbtn);
        mCancelButton = (Button) view.findViewById(R.id.fragdebt_cancelbtn);

        mCameraButton = (ImageButton) view.findViewById(R.id.fragdebt_catchpicturebtn);//摄影机资源
    }

    @Override
    public void onStart()
    {
        // onStart runs again each time the fragment returns to view, for example after the camera
        // or the gallery returns. Helpers and listeners are therefore recreated every time, and
        // the dates are only seeded when empty.
        super.onStart();
        /*数据库相关属性初始化*/
        db = new SqlDataBase(mActivity, "earntable", null, 1);
        utils = new DaoUtils(mActivity);

        cal = Calendar.getInstance();

        //初始化键盘
        mKeyboardUtil = new KeyboardUtil(mActivity, mActivity, R.id.fragdebt_keyboardview, mMoneyEdit, mSumMoneyText);

        // TYPE_NULL keeps the system soft keyboard from opening, so the amount is entered only
        // through mKeyboardUtil.
        mMoneyEdit.setInputType(InputType.TYPE_NULL);
        // Returning false lets the touch continue to the view's own handling, so focus and cursor
        // behave normally after the custom keyboard is shown.
        mMoneyEdit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                mKeyboardUtil.showKeyboard();
                return false;
            }
        });

        mSumMoneyText.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                mKeyboardUtil.showKeyboard();
                return false;
            }
        });

        //日期、时间
        DateFormat tmpdateformate = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat tmptimeformate = new SimpleDateFormat("HH:mm:ss");
        // Both start and deadline fields begin at the current moment of the first start; a start
        // after the camera, the gallery or the picture viewer keeps the dates the user chose.
        // These two formats joined by a space match the "yyyy-MM-dd HH:mm:ss" pattern that
        // commitItem parses.
        if (mCreateDateText.length() == 0)
        {
            mCreateDateText.setText(tmpdateformate.format(cal.getTime()));
            mCreateTimeText.setText(tmptimeformate.format(cal.getTime()));
            mDeadDateText.setText(tmpdateformate.format(cal.getTime()));
            mDeadTimeText.setText(tmptimeformate.format(cal.getTime()));
        }

        //开始设置时间相关的监听
        //设定的开始时间
        mCreateDateText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog starts at the date held in cal, so reopening it does not reflect a
                // date picked earlier.
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        // The picker month is zero-based, so 1 is added, and the month and day are
                        // zero-padded to two digits. For example, month index 2 and day 5 give
                        // "-03-05", which keeps the yyyy-MM-dd shape that commitItem parses.
                        mCreateDateText.setText(new StringBuilder().append(year).append('-').append((monthOfYear + 1) < 10 ? "0"
                                + (monthOfYear + 1) : (monthOfYear + 1)).append('-').append((dayOfMonth < 10) ? "0" + dayOfMonth
                                : dayOfMonth));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        mCreateTimeText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The final true makes it a 24-hour picker, so hour arrives as 0 to 23, matching
                // the HH pattern.
                new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute)
                    {
                        // Seconds cannot be picked, so they are fixed at ":00". Hour 9 and minute
                        // 7 give "09:07:00".
                        mCreateTimeText.setText(new StringBuilder().append((hour < 10) ? "0" + hour : hour).append(':').append((minute < 10) ? "0" + minute : minute).append(":00"));
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
            }
        });

        //设定的结束时间
        mDeadDateText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener()
                {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        // The deadline date is built with the same zero-based month correction and
                        // two-digit padding as the start date.
                        mDeadDateText.setText(new StringBuilder().append(year).append('-').append((monthOfYear + 1) < 10 ? "0"
                                + (monthOfYear + 1) : (monthOfYear + 1)).append('-').append((dayOfMonth < 10) ? "0" + dayOfMonth
                                : dayOfMonth));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        mDeadTimeText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener()
                {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute)
                    {
                        // The deadline time uses the same padding and fixed seconds as the start
                        // time.
                        mDeadTimeText.setText(new StringBuilder().append((hour < 10) ? "0" + hour : hour).append(':').append((minute < 10) ? "0" + minute : minute).append(":00"));
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
            }
        });

        //radio事件响应
        mBrowLendGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Compares against the two radio IDs. The labels switch between the borrower and
                // lender wording, and radiocheck records the choice for commitItem.
                if (checkedId == mBrowRadio.getId())
                {
                    radiocheck = ConstantType.DEBT_BORROW;
                    mBrowLendNameText.setText("借款人");
                    mBrowLendCreateTimeText.setText("借款时间");
                } else if (checkedId == mLendRadio.getId())
                {
                    radiocheck = ConstantType.DEBT_LEND;
                    mBrowLendNameText.setText("欠款人");
                    mBrowLendCreateTimeText.setText("欠款时间");
                }
            }
        });
        //开始记录数据，提交按钮
        mSubmitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                commitItem();
            }
        });

        //取消按钮
        mCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closes the host activity without saving anything.
                mActivity.finish();
            }
        });

        //拍照按钮
        mCameraButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Once a picture exists, the button opens a preview instead of the chooser. In
                // mode 1 the path travels as an intent extra. In mode 2 the bitmap is handed over
                // through the static ConstantData.mBitmap, because it is not put into the intent.
                // A delete result from the preview comes back to onActivityResult.
                if (mCameraInflatFlag == 1)
                {
                    Intent i = new Intent(mActivity, ShowImageActivity.class);
                    i.putExtra("showimage_bypickname", mUriPath);
                    startActivityForResult(i, ConstantType.REQUEST_SHOWIMAGE_PICK_NAME);
                } else if (mCameraInflatFlag == 2)
                {
                    Intent i = new Intent(mActivity, ShowImageActivity.class);
                    ConstantData.mBitmap = mBitmap;
                    startActivityForResult(i, ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA);
                } else
                {
                    final CharSequence[] items =
                            {"拍照", "图片库", "取消"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle("请选择获取图片的方式");
                    // -1 preselects no item. which is an index into items: 0 starts the camera, 1
                    // opens the gallery, and 2 only closes the dialog.
                    builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            switch (which)
                            {
                                case 0:
                                    //检查SD是否正常插入
                                    String state = Environment.getExternalStorageState();
                                    // The camera is started only when external storage reports
                                    // MEDIA_MOUNTED; otherwise a toast is shown and the dialog
                                    // closes.
                                    if (state.equals(Environment.MEDIA_MOUNTED))
                                    {
                                        // No output location is passed, so the result carries
                                        // either a data URI or a thumbnail under "data";
                                        // onActivityResult handles both cases.
                                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                                        dialog.dismiss();
                                        startActivityForResult(getImageByCamera, ConstantType.REQUEST_CODE_CAPTURE_CAMEIA);
                                    } else
                                    {
                                        Toast.makeText(mActivity, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                    }
                                    break;
                                case 1:
                                    Intent getImage = new Intent(Intent.ACTION_PICK);
                                    getImage.setType("image/*");
                                    dialog.dismiss();
                                    startActivityForResult(getImage, ConstantType.REQUEST_CODE_PICK_IMAGE);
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
        //显示等待输入
        mKeyboardUtil.showKeyboard();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Sends the fixed code 0 to the host through onDebtFragmentInteraction, but only while the
     * fragment is attached.
     */
    public void onButtonPressed(Uri uri)
    {
        if (mListener != null)
        {
            mListener.onDebtFragmentInteraction(0);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // mActivity is assigned only after the cast succeeds. A host that does not implement
            // FragmentInterface gets a ClassCastException naming the activity.
            mListener = (FragmentInterface) activity;
            mActivity = activity;
        } catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Only the listener is cleared here; mActivity keeps its reference.
        mListener = null;
    }

    //点击确定按钮，对输入数据进行判断保存
    @Override
    public void commitItem()
    {
        //将控件内容放到DebtTable中
        DebtTable debt = new DebtTable();
        // Stays null unless one of the picture branches below encodes an image, and the record is
        // then saved with a null image.
        byte[] image = null;
        // Both dates default to the current time and keep that value if parsing fails, because the
        // ParseException is only printed.
        Date datstart = new Date(System.currentTimeMillis());
        Date datend = new Date(System.currentTimeMillis());
        String strmoney = mSumMoneyText.getText().toString();
        // An empty or non-numeric amount makes Float.valueOf throw NumberFormatException, and this
        // method does not catch it.
        float money = Float.valueOf(strmoney);
        String strdate = mCreateDateText.getText().toString();
        String strtime = mCreateTimeText.getText().toString();
        // The date and time are joined with one space, for example "yyyy-MM-dd" plus "HH:mm:ss",
        // to fit the pattern of df below.
        String strsimpletime = strdate + " " + strtime;
        String strdeaddate = mDeadDateText.getText().toString();
        String strdeadtime = mDeadTimeText.getText().toString();
        String strdeadsimpletime = strdeaddate + " " + strdeadtime;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try
        {
            // The two parses share one try. If the start parses and the deadline fails, datstart
            // holds the parsed value while datend stays at the current time.
            datstart = df.parse(strsimpletime);
            datend = df.parse(strdeadsimpletime);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        String strname = mBrowLendName.getText().toString();
        String strdescription = mDescriptionEdit.getText().toString();

        // A record is accepted only with a non-negative amount and a non-empty name, so an amount
        // of 0 passes. The description may be empty.
        if (!(money < 0 || (strname == null) || (strname.equals(""))))
        {
            debt.setName(strname);
            debt.setBlswitch(radiocheck);
            debt.setCreatetime(datstart);
            debt.setDeadtime(datend);
            debt.setDescription(strdescription);
            debt.setMoney(money);
            // No location is collected here, so both coordinates are stored as 0.
            debt.setLongitude(0.0f);
            debt.setLatitude(0.0f);
            if (mCameraInflatFlag == 1)
            {
                if (mUriPath != null)
                {
                    // Loads the picture synchronously before the insert and replaces mBitmap with
                    // the result.
                    mBitmap = ImageLoader.getInstance().loadImageSync("content://media" + mUriPath);
                    // A picture that cannot be loaded gives null; the record is then saved without one.
                    if (mBitmap != null)
                    {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument of 100 has no effect on the
                        // bytes.
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                        image = baos.toByteArray();
                    }
                }
            } else if (mCameraInflatFlag == 2)
            {
                // In mode 2 the thumbnail from the camera result is encoded the same way.
                if (mBitmap != null)
                {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    image = baos.toByteArray();
                }
            }
            debt.setImage(image);
            //插入数据库
            // A result greater than zero counts as a successful insert. Only then does the
            // activity close; on failure the form stays open.
            if (utils.debtInsert(debt) > 0)
            {
                // Success closes the activity, so the form is left only after a stored record.
                Toast.makeText(mActivity, R.string.saveitem_success, Toast.LENGTH_SHORT).show();
                mActivity.finish();
            } else
                Toast.makeText(mActivity, R.string.saveitem_failed, Toast.LENGTH_SHORT).show();

        } else
        {
            // An invalid amount or name saves nothing and leaves every field as typed.
            Toast.makeText(mActivity, R.string.inputmessage_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The camera and gallery branches check only data, not resultCode. When data or its URI is
        // null, the picture state does not change, apart from the camera fallback below.
        Uri uri;
        switch (requestCode)
        {
            case ConstantType.REQUEST_CODE_CAPTURE_CAMEIA://拍照
                if (data != null)
                {
                    // A camera result with a URI is treated like a gallery pick (mode 1). Without
                    // a URI, the thumbnail under the "data" extra is used (mode 2).
                    uri = data.getData();
                    if (uri != null)
                    {
                        mUriPath = uri.getPath();
                        mCameraInflatFlag = 1;
                        // The image is shown on the camera button itself, which now acts as the
                        // preview entry point.
                        ImageLoader.getInstance().displayImage("content://media" + uri.getPath(), mCameraButton);
                    } else if (uri == null)
                    {
                        mCameraInflatFlag = 2;
                        Bundle bundle = data.getExtras();
                        // A null bitmap leaves mode 2 set but keeps the old button image;
                        // commitItem then stores no image.
                        mBitmap = (Bitmap) bundle.get("data");
                        if (mBitmap != null)
                        {
                            mCameraButton.setImageBitmap(mBitmap);
                        }
                    }
                }
                break;
            case ConstantType.REQUEST_CODE_PICK_IMAGE://获取图片库内容
                if (data != null)
                {
                    uri = data.getData();

                    if (uri != null)
                    {
                        mUriPath = uri.getPath();
                        mCameraInflatFlag = 1;
                        ImageLoader.getInstance().displayImage("content://media" + uri.getPath(), mCameraButton);
                    }
                }
                break;
            case ConstantType.REQUEST_SHOWIMAGE_PICK_NAME://图像预览显示
                // Deleting in the preview resets the mode to 0 and restores the camera icon.
                // mUriPath and mBitmap keep their old values, but mode 0 makes commitItem ignore
                // them.
                if (resultCode == ConstantType.RESULT_SHOWIMAGE_DELETE_BTN)
                {
                    mCameraInflatFlag = 0;
                    mCameraButton.setImageResource(R.drawable.camera);
                }
                break;
            // The same delete handling applies to the preview of a camera thumbnail.
            case ConstantType.REQUEST_SHOWIMAGE_CAPTURE_CAMEIA:
                if (resultCode == ConstantType.RESULT_SHOWIMAGE_DELETE_BTN)
                {
                    mCameraInflatFlag = 0;
                    mCameraButton.setImageResource(R.drawable.camera);
                }
                break;
            default:
                break;
        }
    }
}
