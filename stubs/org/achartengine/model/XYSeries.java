// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

// 一条曲线的点
public class XYSeries {
    private List<Double> mX = new ArrayList<Double>();
    private List<Double> mY = new ArrayList<Double>();

    /**
     * The title is dropped; achartengine keeps it.
     */
    public XYSeries(String title) {
    }

    public void add(double x, double y) {
        mX.add(x);
        mY.add(y);
    }

    public int getItemCount() {
        return mX.size();
    }

    public double getX(int index) {
        return mX.get(index);
    }

    public double getY(int index) {
        return mY.get(index);
    }
}
