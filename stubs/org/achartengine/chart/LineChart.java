// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

// 折线图：每条曲线按X、Y范围缩放到视图内
public class LineChart extends AbstractChart {
    private XYMultipleSeriesDataset mDataset;
    private XYMultipleSeriesRenderer mRenderer;

    public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
        float margin = Math.min(width, height) * 0.08f;
        float left = x + margin;
        float top = y + margin;
        float w = width - 2 * margin;
        float h = height - 2 * margin;
        double minX = mRenderer.getXAxisMin();
        double minY = mRenderer.getYAxisMin();
        // Only the renderer's limits set the scale here, unlike achartengine, which takes the
        // range from the series' data when no limit is set.
        double scaleX = w / (mRenderer.getXAxisMax() - minX);
        double scaleY = h / (mRenderer.getYAxisMax() - minY);

        paint.setStrokeWidth(2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(left, top, left, top + h, paint);
        canvas.drawLine(left, top + h, left + w, top + h, paint);

        for (int s = 0; s < mDataset.getSeriesCount(); s++) {
            XYSeries series = mDataset.getSeriesAt(s);
            XYSeriesRenderer r = (XYSeriesRenderer) mRenderer.getSeriesRendererAt(s);
            paint.setColor(r.getColor());
            float px = 0;
            float py = 0;
            for (int i = 0; i < series.getItemCount(); i++) {
                float nx = (float) (left + (series.getX(i) - minX) * scaleX);
                float ny = (float) (top + h - (series.getY(i) - minY) * scaleY);
                if (i > 0) {
                    canvas.drawLine(px, py, nx, ny, paint);
                }
                drawPoint(canvas, r.getPointStyle(), nx, ny, margin / 6, paint);
                px = nx;
                py = ny;
            }
        }
    }

    private void drawPoint(Canvas canvas, PointStyle style, float x, float y, float size, Paint paint) {
        Path path = new Path();
        // A series renderer with no point style set makes this switch throw NullPointerException
        // in this stub, unlike achartengine, whose renderer defaults to a plain point.
        switch (style) {
            case CIRCLE:
                canvas.drawCircle(x, y, size, paint);
                return;
            case SQUARE:
                canvas.drawRect(x - size, y - size, x + size, y + size, paint);
                return;
            case TRIANGLE:
                path.moveTo(x, y - size);
                path.lineTo(x - size, y + size);
                path.lineTo(x + size, y + size);
                break;
            case DIAMOND:
                path.moveTo(x, y - size);
                path.lineTo(x - size, y);
                path.lineTo(x, y + size);
                path.lineTo(x + size, y);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
