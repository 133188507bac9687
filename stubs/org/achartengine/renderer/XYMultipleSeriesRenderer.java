// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.renderer;

// 曲线图的坐标范围
public class XYMultipleSeriesRenderer extends DefaultRenderer {
    /**
     * The limits start at zero in this stub, while achartengine starts them unset.
     */
    private double mMinX;
    private double mMaxX;
    private double mMinY;
    private double mMaxY;

    public void setXAxisMin(double min) {
        mMinX = min;
    }

    public void setXAxisMax(double max) {
        mMaxX = max;
    }

    public void setYAxisMin(double min) {
        mMinY = min;
    }

    public void setYAxisMax(double max) {
        mMaxY = max;
    }

    public double getXAxisMin() {
        return mMinX;
    }

    public double getXAxisMax() {
        return mMaxX;
    }

    public double getYAxisMin() {
        return mMinY;
    }

    public double getYAxisMax() {
        return mMaxY;
    }
}
