/*
 * Shows a trend screen of twelve buttons and turns each tap into an integer command for the
 * hosting activity. The activity is captured as a TendencyFragInterface in onAttach, and the
 * reference is cleared in onDetach. onViewCreated registers the fragment itself as the click
 * handler for every button. onClick then maps the tapped view's id to a ConstantType code and
 * passes it to tTrendFragListen. Taps that arrive while no listener is attached are logged and
 * dropped, so commands only reach the host between onAttach and onDetach.
 */
package layout;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syveria.moneygo.R;
import com.syveria.util.ConstantType;
import com.syveria.util.EdLog;

//趋势界面
public class TTrendFragment extends Fragment implements View.OnClickListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private TendencyFragInterface mListener;
    private Activity mActivity;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TTrendFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static TTrendFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments bundle rather than fields, because the platform
        // keeps a fragment's arguments when it re-creates the fragment, and onCreate reads them
        // back from there.
        TTrendFragment fragment = new TTrendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The platform re-creates fragments through this no-argument constructor, so any startup
     * values must come from the arguments bundle.
     */
    public TTrendFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance; in that case both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ttrend, container, false);
    }

    /**
     * Runs after onCreateView, so the view is the inflated fragment_ttrend layout; every id below
     * must exist in it, or findViewById returns null and the call throws.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //分类总计
        view.findViewById(R.id.fragttrend_earnsum_catogorybtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_earndetail_catogorybtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_consumesum_catogorybtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_consumedetail_catogorybtn).setOnClickListener(this);
        //月度走向
        view.findViewById(R.id.fragttrend_ecmonth_curvebtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_ecdiffmonth_curvebtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_earnmonth_curvebtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_consumemonth_curvebtn).setOnClickListener(this);
        //总计走向
        view.findViewById(R.id.fragttrend_earnallsum_catogorybtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_earnalldetail_catogorybtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_consumeallsum_catogorybtn).setOnClickListener(this);
        view.findViewById(R.id.fragttrend_consumealldetail_catogorybtn).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // The listener is null before onAttach and after onDetach, and a press then does nothing;
        // otherwise the fixed code 1 is sent.
        if (mListener != null) {
            mListener.tTrendFragListen(1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement TendencyFragInterface, attaching fails at once with the
        // host's name in the message, rather than at the first click.
        try {
            mListener = (TendencyFragInterface) activity;
            mActivity = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both references after detach stops the fragment from holding the old activity;
        // onClick and onButtonPressed check for null before using the listener.
        mListener = null;
        mActivity = null;
    }

    //点击监听
    @Override
    public void onClick(View view) {
        //检查Act是否实现接口
        if (mListener == null) {
            EdLog.info("mListen is null");
            return;
        }
        //点击事件
        switch (view.getId()){
            case R.id.fragttrend_earnallsum_catogorybtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_EARNSUMCAT_CMD);
                break;}
            case R.id.fragttrend_earnsum_catogorybtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_EARNSECTION_SUMCAT_CMD);
                break;}
            case R.id.fragttrend_earnalldetail_catogorybtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_EARNDETAILCAT_CMD);
                break;}
            case R.id.fragttrend_earndetail_catogorybtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_EARNSECTION_DETAILCAT_CMD);
                break;}
            case R.id.fragttrend_consumeallsum_catogorybtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_CONSUMESUMCAT_CMD);
                break;}
            case R.id.fragttrend_consumesum_catogorybtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_CONSUMESECTION_SUMCAT_CMD);
                break;}
            case R.id.fragttrend_consumealldetail_catogorybtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_CONSUMEDETAILCAT_CMD);
                break;}
            case R.id.fragttrend_consumedetail_catogorybtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_CONSUMESECTION_DETAILCAT_CMD);
                break;}
            case R.id.fragttrend_ecmonth_curvebtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_ECMONCURVE_CMD);
                break;}
            case R.id.fragttrend_earnmonth_curvebtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_EARNMONCURVE_CMD);
                break;}
            case R.id.fragttrend_ecdiffmonth_curvebtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_ECDIFFMONCURVE_CMD);
                break;}
            case R.id.fragttrend_consumemonth_curvebtn:{
                mListener.tTrendFragListen(ConstantType.TENDENCE_CONSUMEMONCURVE_CMD);
                break;}
            default:{}
        }
    }
}
