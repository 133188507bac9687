// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

// 饼图：每个值一块，角度按值占总和的比例
public class PieChart extends AbstractChart {
    private CategorySeries mDataset;
    private DefaultRenderer mRenderer;

    public PieChart(CategorySeries dataset, DefaultRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        // Only slices and labels are drawn, with no legend, unlike achartengine, whose default
        // renderer shows a legend.
        int count = mDataset.getItemCount();
        double total = 0;
        for (int i = 0; i < count; i++) {
            total += mDataset.getValue(i);
        }
        float radius = Math.min(width, height) * 0.35f;
        float cx = x + width / 2f;
        float cy = y + height / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 8);
        paint.setTextAlign(Paint.Align.CENTER);
        float start = -90;
        for (int i = 0; i < count; i++) {
            float sweep = (float) (mDataset.getValue(i) / total * 360);
            paint.setColor(mRenderer.getSeriesRendererAt(i).getColor());
            canvas.drawArc(oval, start, sweep, true, paint);
            // 标签画在扇区中线外侧
            double mid = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.GRAY);
            canvas.drawText(mDataset.getCategory(i), cx + (float) Math.cos(mid) * radius * 1.2f,
                    cy + (float) Math.sin(mid) * radius * 1.2f, paint);
            start += sweep;
        }
    }
}
