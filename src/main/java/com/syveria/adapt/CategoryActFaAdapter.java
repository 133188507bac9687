/*
 * Binds a list of FatypeTable entries to a list view, one row per entry showing its name with edit
 * and delete buttons. The context passed in also receives the clicks: each button tap is forwarded
 * to it as a CategoryAdapterInterface call carrying the row's position, which the host maps back
 * to an entry in its own list.
 */
package com.syveria.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syveria.bean.FatypeTable;
import com.syveria.moneygo.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryActFaAdapter extends BaseAdapter{
	private List<FatypeTable> mList = new ArrayList<FatypeTable>();
	protected LayoutInflater mInflater;
	private CategoryAdapterInterface mInterface = null;
			
	/**
	 * The context must implement CategoryAdapterInterface, or the cast throws ClassCastException
	 * here. A null list keeps the empty default; any other list is kept as given, not copied.
	 */
	public CategoryActFaAdapter(Context mContext,List<FatypeTable> mList){
		mInflater = LayoutInflater.from(mContext);
		
		mInterface = (CategoryAdapterInterface)mContext;
		
		if(mList!=null)
			this.mList = mList;
	}
	
	/**
	 * A null argument leaves the current list in place. The adapter does not refresh itself, so
	 * the caller still calls notifyDataSetChanged.
	 */
	public void setMList(List<FatypeTable> mList) {
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so nothing carries over
		// from a recycled row.
		View itemView = mInflater.inflate(R.layout.actcategory_listview_item, null);

		TextView mNameText = (TextView)itemView.findViewById(R.id.actcategory_listitem_name);
		ImageButton mEditButton = (ImageButton)itemView.findViewById(R.id.actcategory_listitem_editbtn);
		ImageButton mDeleteButton = (ImageButton)itemView.findViewById(R.id.actcategory_listitem_deletebtn);		


		FatypeTable fatype = mList.get(position);
		// A null entry leaves the layout's default text and attaches no click listeners, so its
		// buttons do nothing.
		if(fatype!=null){
			mNameText.setText(fatype.getName());

			mEditButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mInterface!=null)
					{
						mInterface.onEditButtonClick(position);
					}
				}
			});
			
			mDeleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mInterface!=null)
					{
						mInterface.onDeleteButtonClick(position);
					}
				}
			});
		}

		return itemView;
	}
}
