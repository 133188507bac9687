/*
 * Host contract giving fragments the data helper and receiving their integer commands.
 */
package layout;

import com.syveria.data.DaoUtils;

/**
 * 趋势界面的Fragment接口
 */
public interface TendencyFragInterface {
    DaoUtils getUtils();
    void tTrendFragListen(int code);
    void mTrendFragListen(int code);
}
