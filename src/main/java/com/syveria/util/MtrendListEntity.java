/*
 * List row for a category: an amount and a percent, plus an optional second amount and a time
 * label. Constructors that omit moneyconsume store -1 as its marker. Only the String constructor
 * sets strtime; the others leave it null.
 */
package com.syveria.util;

/**
 * 用于列表数据的构造
 */
public class MtrendListEntity {
	
	public long categoryid;
	public double money;
	public double moneyconsume;
	public double percent;
	public String strtime;
	
	public MtrendListEntity(long categoryid, double money, double percent) {
		this.categoryid = categoryid;
		this.money = money;
		this.moneyconsume = -1;
		this.percent = percent;
	}
	
	public MtrendListEntity(long categoryid, double money, double moneyconsume, double percent) {
		this.categoryid = categoryid;
		this.money = money;
		this.moneyconsume = moneyconsume;
		this.percent = percent;
	}
	
	public MtrendListEntity(long categoryid, double money, double percent, String strtime) {
		this.categoryid = categoryid;
		this.money = money;
		this.moneyconsume = -1;
		this.percent = percent;
		this.strtime = strtime;
	}

}
