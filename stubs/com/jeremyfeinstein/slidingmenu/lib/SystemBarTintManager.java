/*
 * Stand-in for SystemBarTintManager, which MainActivity imports from the SlidingMenu library's
 * package, and no registry serves it there:
 * MainActivity enables the status bar tint and gives it a colour resource, which is painted into
 * the window's status bar.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarTintManager {

    private final Window mWindow;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    /**
     * Dropped unless tint was enabled first; the library keeps it.
     */
    public void setStatusBarTintResource(int res) {
        if (mStatusBarTintEnabled) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(mWindow.getContext().getColor(res));
        }
    }
}
