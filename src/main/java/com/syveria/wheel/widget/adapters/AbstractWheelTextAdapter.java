/*
 * Supplies wheel rows as single-line, centred, dark grey TextViews, with subclasses giving only
 * the item count and the text for each index. getItem returns null for an index outside the count,
 * and getEmptyItem returns a blank row in the same style. Registered observers are kept in a
 * DataSetObservable.
 */
package com.syveria.wheel.widget.adapters;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose item views are TextViews showing getItemText(index).
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * Applied with COMPLEX_UNIT_SP, so the size follows the user's font scale.
     */
    private static final int DEFAULT_TEXT_SIZE = 20;   // sp

    protected Context context;
    private int textSize = DEFAULT_TEXT_SIZE;
    private final DataSetObservable observable = new DataSetObservable();

    public AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Sets the text size of the items, in sp.
     */
    public void setTextSize(int textSize) {
        // Only views styled after this call get the new size; existing rows keep theirs until they
        // are built again.
        this.textSize = textSize;
    }

    /**
     * Returns the text shown for the item at index.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Callers must handle null for an index below 0 or at or past getItemsCount().
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = textView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = textView(convertView);
        view.setText("");
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    // 复用传入的TextView，没有则新建
    private TextView textView(View convertView) {
        // Styling is reapplied on every call, including reused views, so a passed-in TextView with
        // other settings is brought back to this style.
        TextView view = convertView instanceof TextView
                ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setSingleLine(true);
        return view;
    }
}
