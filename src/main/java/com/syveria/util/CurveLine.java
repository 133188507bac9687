/*
 * Data for one curve: its title, color, point marker and the y values, with the list kept by
 * reference rather than copied.
 */
package com.syveria.util;

import java.util.List;

import org.achartengine.chart.PointStyle;

/**
 * 单条曲线绘图构造信息
 */
public class CurveLine {

	public String title; //标题
	public int color; //颜色
	public PointStyle style; //点的标记
	public List<Double> values; //数据
	
	public CurveLine( String title, int color, PointStyle style, List<Double> values) {
		this.title = title;
		this.color = color;
		this.style = style;
		this.values = values;
	}
}
