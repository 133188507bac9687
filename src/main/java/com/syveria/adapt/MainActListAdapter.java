/*
 * Feeds the main screen's list with ShowItemEntity rows. Each row shows a category label, a type
 * icon, the HH:mm start time and the amount. Rows are recycled through a ViewHolder stored in the
 * view tag. Unlike the other entry adapters, the notetype here selects an icon instead of a money
 * colour.
 */
package com.syveria.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveria.moneygo.R;
import com.syveria.util.ConstantType;
import com.syveria.util.ShowItemEntity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MainActListAdapter extends BaseAdapter {
	private ArrayList<ShowItemEntity> mList = new ArrayList<ShowItemEntity>();
	private Context mContext;
	protected LayoutInflater mInflater;

	/**
	 * A null list keeps the empty default; any other list is used as given.
	 */
	public MainActListAdapter(Context mContext,
			ArrayList<ShowItemEntity> mList) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);

		if (mList != null)
			this.mList = mList;
	}

	/**
	 * A null argument keeps the current list. The caller still has to call notifyDataSetChanged
	 * after a swap.
	 */
	public void setMlist(ArrayList<ShowItemEntity> mList) {
		if (mList != null)
			this.mList = mList;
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
		ViewHolder vHolder;

		// The holder is stored in the tag. Its description field is never looked up here, so it
		// stays null.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.actmain_listview_item,
					null);

			vHolder.textCategory = (TextView) convertView
					.findViewById(R.id.actmain_list_category);
			vHolder.textMoney = (TextView) convertView
					.findViewById(R.id.actmain_list_money);
			vHolder.textTime = (TextView) convertView
					.findViewById(R.id.actmain_list_time);
			vHolder.textDeadTime = (TextView) convertView
					.findViewById(R.id.actmain_list_deadtime);
			vHolder.textAccount = (TextView) convertView
					.findViewById(R.id.actmain_list_account);
			vHolder.imageView = (ImageView) convertView
					.findViewById(R.id.actmain_list_image);

			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		ShowItemEntity tempEntity = mList.get(position);

		// notetype: 3 借贷, 1 收入, 2 支出
		if (tempEntity.notetype == ConstantType.DEBT_TYPE) {
			// Debt rows always get the debt icon. blswitch then gives the borrow label when it
			// equals DEBT_BORROW and the loan label for any other value.
			vHolder.imageView.setImageResource(R.drawable.skin_tab_icon_debt_normal);
			
			if(tempEntity.blswitch==ConstantType.DEBT_BORROW){
				vHolder.textCategory.setText("借款: "+tempEntity.strname);
			}
			else{
				vHolder.textCategory.setText("贷款: "+tempEntity.strname);
			}
		} else if (tempEntity.notetype == ConstantType.EARN_TYPE) {
			vHolder.textCategory.setText(tempEntity.fatypestr + "->"
					+ tempEntity.sontypestr);
			vHolder.imageView.setImageResource(R.drawable.skin_tab_icon_earn_red);
		} else if (tempEntity.notetype == ConstantType.CONSUME_TYPE) {
			vHolder.textCategory.setText(tempEntity.fatypestr + "->"
					+ tempEntity.sontypestr);
			vHolder.imageView.setImageResource(R.drawable.skin_tab_icon_consume_green);
		}

		// A notetype outside the three constants sets neither icon nor label, so a recycled row
		// keeps the previous entry's. On a formatting error the trace is printed and the time text
		// is left unchanged.
		try {
			DateFormat tmpdf = new SimpleDateFormat("HH:mm");
			vHolder.textTime.setText(tmpdf.format(tempEntity.starttime));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The amount is concatenated into a string, so it appears in Java's default form for its
		// type, with no fixed decimals.
		vHolder.textMoney.setText("" + tempEntity.money);
		vHolder.textAccount.setText("");

		return convertView;
	}

	/**
	 * Caches child views per row so that recycling skips the lookups.
	 */
	class ViewHolder {
		TextView textCategory;
		TextView textMoney;
		TextView textTime;
		TextView textDeadTime;
		TextView textAccount;
		TextView textDescription;
		ImageView imageView;
	}
}
