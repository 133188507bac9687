/*
 * Activity side of the trend screen: draws a chart using the data helper and a command code.
 */
package layout;

import com.syveria.data.DaoUtils;

/**
 * 趋势界面的Activity接口
 */
public interface TendencyActInterface {
    void setChartGraphView(DaoUtils utils,int code);
}
