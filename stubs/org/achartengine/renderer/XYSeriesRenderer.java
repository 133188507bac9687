// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
    /**
     * Null by default; achartengine defaults to POINT.
     */
    private PointStyle mPointStyle;

    public void setPointStyle(PointStyle style) {
        mPointStyle = style;
    }

    public PointStyle getPointStyle() {
        return mPointStyle;
    }
}
