package com.syveria.wheel.widget;

/**
 * Listener notified when an item of a wheel is clicked, given the clicked item's index.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when an item of the wheel is clicked.
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
