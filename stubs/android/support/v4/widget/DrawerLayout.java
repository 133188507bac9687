/*
 * Stand-in for android.support.v4.widget.DrawerLayout, which the support-v4 r7 jar on the class
 * path does not have: MainActivity only builds DrawerLayout.LayoutParams(width, height) for the
 * page dots it adds to a LinearLayout, so only those margin layout params are given.
 */
package android.support.v4.widget;

import android.view.ViewGroup;

/**
 * Unlike the support library's, this DrawerLayout is no ViewGroup.
 */
public class DrawerLayout {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
