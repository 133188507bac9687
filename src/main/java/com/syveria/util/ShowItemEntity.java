/*
 * One entry of the record list, shared by income, consume and care records. It is a Serializable
 * holder whose two constructors fill different sets of fields, plus a private day-header flag and
 * text with accessors. Entity adds no members.
 */
package com.syveria.util;

import java.io.Serializable;
import java.util.Date;

/**
 * 用于显示在信息列表中的条目信息
 */
public class ShowItemEntity extends Entity implements Serializable {

	public int notetype; //收入类型还是消费类型还是亲情备忘类型
	public long idnum; //p_type_sal ,p_type_consume,p_ec_record等表的主键
	public float money;
	public String strname;
	public int blswitch; //亲情关怀类型的收入/支出，其他类型此变量无效
	public String fatypestr;
	public String sontypestr;
	public Date  starttime;
	public Date  endtime;
	public String description;
	public String member;
	public float longitude;
	public float latitude;
	public byte[] image;
	
	/**
	 * The header text defaults to an empty string, and the setter never stores null, so
	 * getDayTextStr never returns null.
	 */
	private boolean isshowdaytext =false;
	private String strdaytext ="";
	
	/**
	 * For records with a name, a switch value and an end time; both category strings start as
	 * empty.
	 */
	public ShowItemEntity(int notetype, long idnum, float money, String strname, int blswitch, 
			Date starttime, Date endtime,
			String description, String member, float longtitude, float latitude,
			byte[] image) {
		this.notetype = notetype;
		this.idnum = idnum;
		this.money = money;
		this.blswitch = blswitch;
		this.strname = strname;
		this.fatypestr = "";
		this.sontypestr = "";
		this.starttime = starttime;
		this.endtime = endtime;
		this.description = description;
		this.member = member;
		this.latitude = latitude;
		this.longitude = longtitude;
		this.image = image;
	}
	
	/**
	 * For category-based records: strname and endtime stay null and blswitch stays 0.
	 */
	public ShowItemEntity( int notetype, long idnum, float money, String fatypestr, String sontypestr,
			Date starttime, String description, 
			String member, float longtitude, float latitude,
			byte[] image) {
		this.notetype = notetype;
		this.idnum = idnum;
		this.money = money;
		this.fatypestr = fatypestr;
		this.sontypestr = sontypestr;
		this.starttime = starttime;
		this.description = description;
		this.member = member;
		this.latitude = latitude;
		this.longitude = longtitude;
		this.image = image;
	}
	
	public boolean getIsShowDayText() {
		return isshowdaytext;
	}
	
	public void setIsShowDayText(boolean flag){
		isshowdaytext = flag;
	}
	
	public String getDayTextStr() {
		return strdaytext;
	}
	
	public void setDayTextStr(String str) {
		// Null or empty input is ignored and the earlier text is kept, so this setter cannot clear
		// the header.
		if(str != null && !str.equals("")){
			strdaytext = str;
		}
	}	
}
