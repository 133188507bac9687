// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.AbstractChart;

// 绘制图表的视图
public class GraphicalView extends View {
    private AbstractChart mChart;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, AbstractChart chart) {
        super(context);
        mChart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mChart.draw(canvas, 0, 0, getWidth(), getHeight(), mPaint);
    }
}
