/*
 * Builds achartengine chart views from plain lists. The pie builder pairs each value with a title
 * and a colour renderer in one pass. The line builder turns each curve line into an XY series
 * sampled at the shared x values, then fixes both axis ranges before handing dataset and renderer
 * to ChartFactory. Neither method keeps state, so each call yields an independent view.
 */
package com.syveria.view;

import android.content.Context;
import android.view.View;

import com.syveria.util.CurveLine;
import com.syveria.util.CurveStruct;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * 用achartengine生成饼图和曲线图
 */
public class AchartGraphView {

    /**
     * 饼图：titles、values、colors按下标一一对应
     */
    public static View createPieChartView(Context context, List<String> titles, List<Double> values,
                                          List<Integer> colors) {
        // The loop runs over values, so titles and colors need at least as many entries as values
        // or get throws; extra titles or colours are ignored. Renderers are added in slice order,
        // which is how slice i gets colors.get(i).
        CategorySeries series = new CategorySeries("");
        DefaultRenderer renderer = new DefaultRenderer();
        for (int i = 0; i < values.size(); i++) {
            series.add(titles.get(i), values.get(i));
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(colors.get(i));
            renderer.addSeriesRenderer(r);
        }
        return ChartFactory.getPieChartView(context, series, renderer);
    }

    /**
     * 曲线图：X范围取xValues首尾，Y范围为minY到maxY
     */
    public static View createLineChartView(Context context, CurveStruct curve, double minY, double maxY) {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        for (CurveLine line : curve.lines) {
            XYSeries series = new XYSeries(line.title);
            // Every line is read at each x index, so a line whose values list is shorter than
            // xValues throws here.
            for (int i = 0; i < curve.xValues.size(); i++) {
                series.add(curve.xValues.get(i), line.values.get(i));
            }
            dataset.addSeries(series);
            XYSeriesRenderer r = new XYSeriesRenderer();
            r.setColor(line.color);
            r.setPointStyle(line.style);
            renderer.addSeriesRenderer(r);
        }
        // xValues must not be empty; with x values 1 to 12 the axis spans 1 to 12, whatever lies
        // between.
        renderer.setXAxisMin(curve.xValues.get(0));
        renderer.setXAxisMax(curve.xValues.get(curve.xValues.size() - 1));
        renderer.setYAxisMin(minY);
        renderer.setYAxisMax(maxY);
        return ChartFactory.getLineChartView(context, dataset, renderer);
    }
}
