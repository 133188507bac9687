// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine;

import android.content.Context;

import org.achartengine.chart.LineChart;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ChartFactory {

    public static GraphicalView getPieChartView(Context context, CategorySeries dataset,
                                                DefaultRenderer renderer) {
        // Builds the view without checking that the renderer count matches the item count, unlike
        // achartengine, which throws IllegalArgumentException.
        return new GraphicalView(context, new PieChart(dataset, renderer));
    }

    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
                                                 XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, new LineChart(dataset, renderer));
    }
}
