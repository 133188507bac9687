/*
 * Lists the rows of a trend chart, one MtrendListEntity per row, each with a label, a share shown
 * as a progress bar and a percentage, and an amount. The constructor's type code is used two ways.
 * Its hundreds digit decides whether the label comes from a first-level category lookup, a
 * second-level lookup through DaoUtils, or a month number. The full code decides whether month
 * rows hide the percentage.
 */
package com.syveria.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syveria.data.DaoUtils;
import com.syveria.moneygo.R;
import com.syveria.util.ConstantType;
import com.syveria.util.MtrendListEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 走势图适配器
 */
public class MtrendListAdapter extends BaseAdapter {
	List<MtrendListEntity> mList = new ArrayList<MtrendListEntity>();
	private Context mContext;
	protected LayoutInflater mInflater;
	private DaoUtils utils;
	private int type = 0;
	private int mGraphViewType = 0;
	
	/**
	 * Example: a type of 1234 gives 1234 % 1000 = 234 and 234 / 100 = 2, so this.type is 2 while
	 * mGraphViewType keeps 1234.
	 */
	public MtrendListAdapter(Context context,List<?> datas,int type) {
		mContext = context;
		this.type = (type % 1000) / 100;
		mGraphViewType = type;
		//初始化数据列表
		this.initData(datas);
	}

	/**
	 * This runs after mContext is set, because DaoUtils and the inflater both need it. The
	 * unchecked cast does not check the elements; a list of another type fails with
	 * ClassCastException only when getView reads an entry.
	 */
	private void initData(List<?> datas){
		utils = new DaoUtils(mContext);		
		mInflater = LayoutInflater.from(mContext);
		
		if (datas != null)
			mList = (List<MtrendListEntity>) datas;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DecimalFormat decformat = new DecimalFormat("0.00");
		View itemView = mInflater.inflate(R.layout.fragmtrend_listitem, null);

		TextView mCategoryText = (TextView) itemView
				.findViewById(R.id.fragmtrend_listitem_category);
		TextView mPercentText = (TextView) itemView
				.findViewById(R.id.fragmtrend_listitem_percent);
		ProgressBar mProgress = (ProgressBar) itemView
				.findViewById(R.id.fragmtrend_listitem_progressbar);
		TextView mMoneyText = (TextView) itemView
				.findViewById(R.id.fragmtrend_listitem_money);
		ImageView mImageView = (ImageView) itemView
				.findViewById(R.id.fragmtrend_listitem_arrowimage);

		MtrendListEntity entity = mList.get(position);
		// percent is a fraction mapped onto a bar of 10000 steps, and the int cast drops any
		// remainder. For 0.25 the bar shows 2500 of 10000 and the text reads 25.00%.
		int percent = (int)(entity.percent * 10000);
		mProgress.setMax(10000);
		mProgress.setProgress(percent);
		mPercentText.setText(decformat.format(entity.percent*100) + "%");
		
		if(type == ConstantType.TENDENCE_FATYPE){//一级
			mCategoryText
					.setText(utils.fatypeQueryId(entity.categoryid).getName());
			mMoneyText.setText("" + decformat.format(entity.money));
		}
		else if(type == ConstantType.TENDENCE_SONTYPE){//二级
			mCategoryText
					.setText(utils.sontypeQueryId(entity.categoryid).getName());
			mMoneyText.setText("" + decformat.format(entity.money));
		}
		else{//月                                  
			// Month rows take the month number from categoryid, so 3 becomes 3月, and they hide the
			// arrow.
			mCategoryText.setText(entity.categoryid+"月");
			mImageView.setVisibility(View.GONE);
			
			// This test uses the full type code, not the hundreds digit.
			if(mGraphViewType==ConstantType.TENDENCE_ECDIFFMONCURVE_CMD || mGraphViewType==ConstantType.TENDENCE_ECMONCURVE_CMD){
				mPercentText.setVisibility(View.GONE);
			}
			
			// A non-negative moneyconsume shows income and spending side by side, while a negative
			// value shows only money.
			if(entity.moneyconsume>=0){//双模式
				mMoneyText.setText("收："+decformat.format(entity.money)+"   支:"+decformat.format(entity.moneyconsume));
			}
			else 
				mMoneyText.setText("" + decformat.format(entity.money));
		}
		return itemView;
	}
}
