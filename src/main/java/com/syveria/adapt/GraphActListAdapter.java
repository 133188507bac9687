/*
 * Backs the statistics list with ShowItemEntity rows, recycling rows through a ViewHolder kept in
 * the view tag. For each entry it sets a category label and money colour by notetype, the HH:mm
 * start time, an optional day header, the amount, the description and a picture. The list is fixed
 * at construction, because no method replaces it.
 */
package com.syveria.adapt;

import android.content.Context;
import android.graphics.BitmapFactory;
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

/**
 * 图表
 * 统计页面的列表适配器
 * It draws the same entry rows as ChildAdapter.
 */
public class GraphActListAdapter extends BaseAdapter {
	private ArrayList<ShowItemEntity> mList = new ArrayList<ShowItemEntity>();
	private Context mContext;
	protected LayoutInflater mInflater;
	
	
	/**
	 * A null list keeps the empty default; any other list is kept as given, so changes to it show
	 * after notifyDataSetChanged.
	 */
	public GraphActListAdapter(Context mContext,ArrayList<ShowItemEntity> mList){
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

		ViewHolder vHolder;
        // A new row gets its child views looked up once; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
        	vHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.actgraphlist_list_item, null);

            vHolder.textDayMsg = (TextView)convertView.findViewById(R.id.graphlist_item_daytext);
            vHolder.textCategory = (TextView)convertView.findViewById(R.id.graphlist_item_category);
            vHolder.textMoney = (TextView)convertView.findViewById(R.id.graphlist_item_money);
            vHolder.textTime = (TextView)convertView.findViewById(R.id.graphlist_item_time);
            vHolder.textDeadTime = (TextView)convertView.findViewById(R.id.graphlist_item_deadtime);
            vHolder.textAccount = (TextView)convertView.findViewById(R.id.graphlist_item_account);
            vHolder.textDescription = (TextView)convertView.findViewById(R.id.graphlist_item_description);
            vHolder.imageView = (ImageView)convertView.findViewById(R.id.graphlist_item_image);    

            convertView.setTag(vHolder);
        }
        else {
        	vHolder = (ViewHolder)convertView.getTag();
        }	
        
        ShowItemEntity tempEntity = mList.get(position);	
        
        
        // notetype: 3 借贷, 1 收入, 2 支出
        if(tempEntity.notetype == ConstantType.DEBT_TYPE){
        	
        	// Any blswitch other than DEBT_BORROW is shown as a loan with the lend colour.
        	if(tempEntity.blswitch==ConstantType.DEBT_BORROW){
        		vHolder.textCategory.setText("借款: "+tempEntity.strname);
        		vHolder.textMoney.setTextColor(mContext.getResources().getColor(R.color.borrow_money));
        	}
        	else{
        		vHolder.textCategory.setText("贷款: "+tempEntity.strname);
        		vHolder.textMoney.setTextColor(mContext.getResources().getColor(R.color.lend_money));
        	}
        }
        else if(tempEntity.notetype == ConstantType.EARN_TYPE){
        	// Income and spending both read parent->child, for example A->B.
        	vHolder.textCategory.setText(tempEntity.fatypestr+"->"+tempEntity.sontypestr);	
        	vHolder.textMoney.setTextColor(mContext.getResources().getColor(R.color.earn_money));
        }
        else if(tempEntity.notetype == ConstantType.CONSUME_TYPE){
        	vHolder.textCategory.setText(tempEntity.fatypestr+"->"+tempEntity.sontypestr);	
        	vHolder.textMoney.setTextColor(mContext.getResources().getColor(R.color.cosume_money));
        }
        

        // An entry whose notetype is none of the three constants sets neither label nor colour, so
        // a recycled row shows those of the entry it held before.
        try {
			// Only hour and minute of starttime are shown. If formatting throws, the trace is
			// printed and the old time text remains.
			DateFormat tmpdf = new SimpleDateFormat("HH:mm");
			vHolder.textTime.setText(tmpdf.format(tempEntity.starttime));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        
        
    	// Visibility is set in both branches so that a recycled row does not keep the previous
    	// entry's header.
    	if(tempEntity.getIsShowDayText())
    	{	
    		vHolder.textDayMsg.setVisibility(View.VISIBLE);
    		vHolder.textDayMsg.setText(tempEntity.getDayTextStr());
    	}
    	else
    	{
    		vHolder.textDayMsg.setVisibility(View.GONE);
    	}
    	
    	// String concatenation gives Java's default text for the amount, not the fixed two
    	// decimals that ChildAdapter uses.
    	vHolder.textMoney.setText(""+tempEntity.money);
        vHolder.textDescription.setText(tempEntity.description);
        vHolder.textAccount.setText("");
        
		// Setting either a decoded bitmap or the default drawable on every call clears any picture
		// left from a previous entry. Undecodable bytes give a null bitmap and a blank view.
		if(tempEntity.image!=null)
		    vHolder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(tempEntity.image, 0,tempEntity.image.length));
		else
		    vHolder.imageView.setImageResource(R.drawable.imagedefault);
		

		return convertView;
	}
	
	
    /**
     * Caches the row's child views so that a recycled row needs no further findViewById calls.
     */
    class ViewHolder{
    	TextView textDayMsg;//当天的最新显示
    	TextView textCategory;
    	TextView textMoney;
    	TextView textTime;
    	TextView textDeadTime;
    	TextView textAccount;
    	TextView textDescription;
    	ImageView imageView;
    }
}
