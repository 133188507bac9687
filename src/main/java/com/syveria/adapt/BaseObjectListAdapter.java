/*
 * Backs an Android list adapter with a list of Entity objects; the count and item lookups read
 * straight from that list, and subclasses supply the rows through getView.
 */
package com.syveria.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.syveria.util.Entity;

import java.util.List;

/**
 * 列表适配器基类：保存数据列表，子类只需实现getView
 */
public abstract class BaseObjectListAdapter extends BaseAdapter {

    protected Context mContext;
    protected List<? extends Entity> mDatas;
    protected LayoutInflater mInflater;

    public BaseObjectListAdapter(Context context, List<? extends Entity> datas) {
        mContext = context;
        // The caller's list is kept by reference, so later changes to it show up in the next
        // getCount and getItem.
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an item's id shifts when items before it are
        // added or removed.
        return position;
    }
}
