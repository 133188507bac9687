// Stands in for achartengine (org.achartengine), which no registry here serves; written from its callers.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

// 饼图数据：类别名和对应的值
public class CategorySeries {
    private List<String> mCategories = new ArrayList<String>();
    private List<Double> mValues = new ArrayList<Double>();

    /**
     * The title is dropped; achartengine keeps it for getTitle.
     */
    public CategorySeries(String title) {
    }

    public void add(String category, double value) {
        mCategories.add(category);
        mValues.add(value);
    }

    public int getItemCount() {
        return mValues.size();
    }

    public String getCategory(int index) {
        return mCategories.get(index);
    }

    public double getValue(int index) {
        return mValues.get(index);
    }
}
