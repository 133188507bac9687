/*
 * Shows a list of BugInfoStruct feedback items. Each row gives the submission time, the suggestion
 * text, an optional reply and a background colour for its processing state. Every getView call
 * inflates a new row, so each row starts from the layout's defaults.
 */
package com.syveria.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syveria.moneygo.R;
import com.syveria.util.BugInfoStruct;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FriendActListAdapter extends BaseAdapter {
	private ArrayList<BugInfoStruct> mList = new ArrayList<BugInfoStruct>();
	private Context mContext;
	protected LayoutInflater mInflater;
	
	
	/**
	 * A null list keeps the empty default; any other list is used as given.
	 */
	public FriendActListAdapter(Context mContext,ArrayList<BugInfoStruct> mList){
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
		
		if(mList!=null)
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
		View itemView = mInflater.inflate(R.layout.actfriend_listview_item, null);

		TextView mTimeText = (TextView)itemView.findViewById(R.id.actfriend_listitem_time);
		TextView mContentText = (TextView)itemView.findViewById(R.id.actfriend_listitem_content);
		LinearLayout mMainLinear = (LinearLayout)itemView.findViewById(R.id.actfriend_listitem_linear);
		TextView mAnswerText = (TextView)itemView.findViewById(R.id.actfriend_listitem_answer);
		
		
		BugInfoStruct tmp = mList.get(position);	

		// The time is formatted with no guard, so an exception from format leaves getView without
		// returning a row.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mTimeText.setText(df.format(tmp.time));
		mContentText.setText("建议："+tmp.content);
		
		// The reply is shown only when it is non-null, non-empty and not the literal text "null";
		// otherwise the answer view keeps its visibility from the layout.
		if(tmp.answer!=null && tmp.answer.length()>0&& !tmp.answer.equals("null"))
		{
			mAnswerText.setVisibility(View.VISIBLE);
			mAnswerText.setText("回答："+tmp.answer);
		}
		
		// States 0 to 4 each get their own colour. Any other value, such as 7, falls back to the
		// untreated colour, the same as 0.
		switch(tmp.state){
		case 0:
			mMainLinear.setBackgroundResource(R.color.buginfo_untreated);
			break;
		case 1:
			mMainLinear.setBackgroundResource(R.color.buginfo_readed);
			break;
		case 2:
			mMainLinear.setBackgroundResource(R.color.buginfo_answered);
			break;
		case 3:
			mMainLinear.setBackgroundResource(R.color.buginfo_good);
			break;
		case 4:
			mMainLinear.setBackgroundResource(R.color.buginfo_nice);
			break;
		default:
			mMainLinear.setBackgroundResource(R.color.buginfo_untreated);
		}
		return itemView;
	}
}
