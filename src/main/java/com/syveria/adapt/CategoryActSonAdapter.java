/*
 * Binds SontypeTable entries to the shared category row layout, showing each name with edit and
 * delete buttons. Button taps go to the context as CategoryAdapterInterface calls with the row
 * position, so the host looks the entry up in its own list.
 */
package com.syveria.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syveria.bean.SontypeTable;
import com.syveria.moneygo.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryActSonAdapter extends BaseAdapter {
	private List<SontypeTable> mList = new ArrayList<SontypeTable>();
	private LayoutInflater mInflater;
	private CategoryAdapterInterface mInterface = null;

	/**
	 * The context must implement CategoryAdapterInterface, or this cast throws ClassCastException.
	 * A null list keeps the empty default.
	 */
	public CategoryActSonAdapter(Context mContext, List<SontypeTable> mList) {
		mInterface = (CategoryAdapterInterface) mContext;
		mInflater = LayoutInflater.from(mContext);

		if (mList != null)
			this.mList = mList;
	}

	/**
	 * Null is ignored and the old list is kept. The caller must still notify the view of the
	 * change.
	 */
	public void setMList(List<SontypeTable> mList) {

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh row, so no text or listener is left over from an earlier
		// entry.
		View itemView = mInflater.inflate(R.layout.actcategory_listview_item,
				null);

		TextView mNameText = (TextView) itemView
				.findViewById(R.id.actcategory_listitem_name);
		ImageButton mEditButton = (ImageButton) itemView
				.findViewById(R.id.actcategory_listitem_editbtn);
		ImageButton mDeleteButton = (ImageButton) itemView
				.findViewById(R.id.actcategory_listitem_deletebtn);

		SontypeTable sontype = mList.get(position);
		// For a null entry the row keeps the layout text and its buttons get no listeners.
		if (sontype != null) {
			mNameText.setText(sontype.getName());

			mEditButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mInterface != null) {
						mInterface.onEditButtonClick(position);
					}
				}
			});

			mDeleteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mInterface != null) {
						mInterface.onDeleteButtonClick(position);
					}
				}
			});
		}

		return itemView;
	}
}
