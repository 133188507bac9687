package com.syveria.wheel.widget.adapters;

import android.content.Context;

import java.util.List;

/**
 * Adapter that shows each list element as text, using it directly when it is a CharSequence and
 * toString() otherwise.
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private List<T> items;

    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, List<T> items) {
        super(context);
        
        // The list is kept by reference, so later changes to it show up in getItemsCount and
        // getItemText.
        this.items = items;
    }
    
    /**
     * Returns the text of the item at the given index, or null if the index is out of range.
     */
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            // A null element in range throws here, since toString is called on it.
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
