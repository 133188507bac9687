/*
 * Serializable holder for the chart type, a category id and a reference date, so the three values
 * can travel together as one Intent or Bundle extra.
 */
package com.syveria.util;

import java.io.Serializable;
import java.util.Date;

/**
 * 用于图标Activity传递参数信息
 */
public class ActGraphBundle implements Serializable {
	
	public int graphcharttype; //图表类型
	public long categoryid; //可以是收入类型id，也可以是支出类型id
	public Date curdate; //是一个有意义的任意日期
	
	public ActGraphBundle(int graphcharttype, long categoryid, Date curdate) {
		this.graphcharttype = graphcharttype;
		this.categoryid = categoryid;
		this.curdate = curdate;
	}

}
