/*
 * Full curve chart description: the titles, shared x values and the curves, where xValues index i
 * pairs with index i of every line's values.
 */
package com.syveria.util;

import java.util.List;

/**
 * 曲线绘图构造信息
 */
public class CurveStruct {

	public String title; //图表标题
	public String xTitle; //x轴标题
	public String yTitle; //y轴标题
	public List<Double> xValues; //X轴数值，样式  长度=线条数据长度
	public List<CurveLine> lines; //线条信息：标题、颜色、点的标记、数据，
	
	public CurveStruct( String title, String xTitle, String yTitle, List<Double> xValues,
			List<CurveLine> lines) {
		this.title = title;
		this.xTitle = xTitle;
		this.yTitle = yTitle;
		this.xValues = xValues;
		this.lines = lines;
	}
}
