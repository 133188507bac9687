package com.syveria.adapt;

/**
 * Callback the category adapters require from their context. The index is the row position in the
 * adapter's list.
 */
public interface CategoryAdapterInterface {
	/**
	 * 
	 * <p>Title: CategoryAdapterInterface</p> 
	 * <p>Description: editbutton click</p> 
	 * @param index
	 */
	public void onEditButtonClick(int index);
	
	/**
	 * 
	 * <p>Title: CategoryAdapterInterface</p> 
	 * <p>Description: delete button click </p> 
	 * @param index
	 */
	public void onDeleteButtonClick(int index);
	
}
