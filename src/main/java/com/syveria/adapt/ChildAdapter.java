/*
 * Renders one booking entry per row in a detail list, reading ShowItemEntity objects from the
 * inherited mDatas list and inflating rows with the inherited mInflater. Rows are recycled through
 * a ViewHolder kept in the view tag, so getView must fill each shown field again on every call.
 * The notetype picks the category label and the money colour, and debt entries are split further
 * by blswitch into borrowing and lending.
 */
package com.syveria.adapt;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syveria.moneygo.R;
import com.syveria.util.ConstantType;
import com.syveria.util.Entity;
import com.syveria.util.ShowItemEntity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 子视图界面，一条记录
 */
public class ChildAdapter extends BaseObjectListAdapter {

    public ChildAdapter(Context c, List<? extends Entity> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
    	ViewHolder vHolder;
        // Child views are looked up only for a new row; a recycled row gets the same holder back
        // from its tag.
        if (view == null) {
        	vHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.actdetail_childlist_infoitem, null);

            vHolder.textDayMsg = (TextView)view.findViewById(R.id.detail_childlist_daytext);
            vHolder.textCategory = (TextView)view.findViewById(R.id.detail_childlist_category);
            vHolder.textMoney = (TextView)view.findViewById(R.id.detail_childlist_money);
            vHolder.textTime = (TextView)view.findViewById(R.id.detail_childlist_time);
            vHolder.textDeadTime = (TextView)view.findViewById(R.id.detail_childlist_deadtime);
            vHolder.textAccount = (TextView)view.findViewById(R.id.detail_childlist_account);
            vHolder.textDescription = (TextView)view.findViewById(R.id.detail_childlist_description);
            vHolder.imageView = (ImageView)view.findViewById(R.id.detail_childlist_image);
            
            view.setTag(vHolder);
        }
        else {
        	vHolder = (ViewHolder)view.getTag();
        }
        //此处需要对references进行强制转换
        ShowItemEntity tempEntity = (ShowItemEntity)mDatas.get(i);

        // notetype: 3 借贷, 1 收入, 2 支出
        if(tempEntity.notetype == ConstantType.DEBT_TYPE){
        	// Any blswitch other than DEBT_BORROW is labelled as a loan and takes the lend colour.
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
        	// Income and spending use the label form parent->child, so parent A and child B read
        	// A->B.
        	vHolder.textCategory.setText(tempEntity.fatypestr+"->"+tempEntity.sontypestr);
        	vHolder.textMoney.setTextColor(mContext.getResources().getColor(R.color.earn_money));
        }
        else if(tempEntity.notetype == ConstantType.CONSUME_TYPE){
        	vHolder.textCategory.setText(tempEntity.fatypestr+"->"+tempEntity.sontypestr);
        	vHolder.textMoney.setTextColor(mContext.getResources().getColor(R.color.cosume_money));
        }
        
        // A notetype matching none of the three constants sets neither label nor colour, so a
        // recycled row keeps those of its previous entry. Only hour and minute are shown, such as
        // 14:05; if formatting throws, the trace is printed and the time text keeps its old value.
        try {
			DateFormat tmpdf = new SimpleDateFormat("HH:mm");
			vHolder.textTime.setText(tmpdf.format(tempEntity.starttime));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        
        // Both branches set the visibility, because a recycled row may still carry the previous
        // entry's header state.
        if(tempEntity.getIsShowDayText())
    	{	
    		vHolder.textDayMsg.setVisibility(View.VISIBLE);
    		vHolder.textDayMsg.setText(tempEntity.getDayTextStr());
    	}
    	else
    	{
    		vHolder.textDayMsg.setVisibility(View.GONE);
    	}
        
        // Two fixed decimals: 12.5 shows as 12.50 and 3 as 3.00.
        DecimalFormat moneyformat = new DecimalFormat("0.00");
        vHolder.textMoney.setText(moneyformat.format(tempEntity.money));
        vHolder.textDescription.setText(tempEntity.description);
        vHolder.textAccount.setText("");
        
		// Each call sets either the decoded picture or the default drawable, so no old image stays
		// on a recycled row. Bytes that BitmapFactory cannot decode give a null bitmap, which
		// leaves the view blank.
		if(tempEntity.image!=null)
		      vHolder.imageView.setImageBitmap(BitmapFactory.decodeByteArray(tempEntity.image, 0,tempEntity.image.length));
		else
			vHolder.imageView.setImageResource(R.drawable.imagedefault);

        return view;
    }
    
    
    /**
     * Holds the row's child views so that a recycled row skips the findViewById lookups.
     */
    class ViewHolder{
    	TextView textDayMsg;
    	TextView textCategory;
    	TextView textMoney;
    	TextView textTime;
    	TextView textDeadTime;
    	TextView textAccount;
    	TextView textDescription;
    	ImageView imageView;
    }
}
