/*
 * Period summary of earn, consume, borrow and lend totals for a date range and its label. All
 * fields are public, but only the four totals have setters.
 */
package com.syveria.util;

import java.util.Date;

/**
 * 用于显示收入、支出、借贷、还款信息在首页统计
 */
public class ShowTitleEntity extends Entity {
	public String strtime;
	public Date start;
	public Date end;
	public float earnsum;
	public float consumesum;
	public float borrowsum;
	public float lendsum;
	
	public ShowTitleEntity(String strtime, Date start, Date end, float earnsum, float consumesum, float borrowsum, float lendsum) {
		this.strtime = strtime;
		this.start = start;
		this.end = end;
		this.earnsum = earnsum;
		this.consumesum = consumesum;
		this.borrowsum = borrowsum;
		this.lendsum = lendsum;
	}
	
	public void setEarnSum(float earnsum){
		this.earnsum = earnsum;
	}
	
	public void setConsumeSume(float consumesum){
		this.consumesum = consumesum;
	}
	
	public void setBorrowsum(float borrowsum){
		this.borrowsum = borrowsum;
	}
	
	public void setLendSum(float lendsum){
		this.lendsum = lendsum;
	}
}
