// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

// 每个系列（饼图的每块）一个渲染器
public class DefaultRenderer {
    private List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }
}
