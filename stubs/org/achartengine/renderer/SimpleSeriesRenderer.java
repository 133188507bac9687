// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {
    /**
     * Defaults to 0; achartengine uses Color.BLUE.
     */
    private int mColor;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }
}
