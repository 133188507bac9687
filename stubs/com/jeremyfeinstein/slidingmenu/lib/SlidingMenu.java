/*
 * Stand-in for SlidingMenu of the SlidingMenu library, which no registry serves. Written from
 * MainActivity.initSlideMenu: attachToActivity moves the activity's content view into this frame,
 * setMenu inflates the menu to its left (screen width minus the behind offset wide), showMenu
 * slides the menu in from the left while the content slides right, leaving the offset strip of
 * the content (with its top-left button) visible; showContent slides both back. A shadow is drawn
 * on the content's left edge and the menu fades in by the fade degree. With TOUCHMODE_MARGIN a
 * rightward swipe starting near the left edge opens the menu.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int SLIDING_CONTENT = 1;

    private static final int SLIDE_DURATION = 250;
    private static final int MARGIN_DP = 48;

    private View mContent;
    private View mMenu;
    private Drawable mShadow;
    private int mShadowWidth;
    private int mBehindOffset;
    private float mFadeDegree;
    private boolean mMarginTouch;
    private boolean mMenuShowing;
    private float mDownX;
    private final int mMargin;
    private final int mTouchSlop;
    private final Paint mFadePaint = new Paint();

    public SlidingMenu(Activity activity) {
        super(activity);
        mMargin = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        mFadePaint.setColor(Color.BLACK);
    }

    /** Only LEFT is used: the menu always comes from the left. */
    public void setMode(int mode) {
    }

    /**
     * Any other mode turns swiping off here, while the library's TOUCHMODE_FULLSCREEN swipes
     * anywhere.
     */
    public void setTouchModeAbove(int mode) {
        mMarginTouch = mode == TOUCHMODE_MARGIN;
    }

    public void setShadowWidthRes(int res) {
        mShadowWidth = getResources().getDimensionPixelSize(res);
    }

    public void setShadowDrawable(int res) {
        mShadow = getContext().getDrawable(res);
    }

    public void setBehindOffsetRes(int res) {
        mBehindOffset = getResources().getDimensionPixelSize(res);
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
    }

    /** Moves the activity's content view into this frame (SLIDING_CONTENT: the content slides). */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        mContent = contentParent.getChildAt(0);
        contentParent.removeView(mContent);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentParent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int res) {
        mMenu = LayoutInflater.from(getContext()).inflate(res, this, false);
        int width = getResources().getDisplayMetrics().widthPixels - mBehindOffset;
        // 菜单在内容下面，关闭时隐藏并移出屏幕
        addView(mMenu, 0, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        mMenu.setTranslationX(-width);
        mMenu.setVisibility(INVISIBLE);
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }

    public void showMenu() {
        mMenuShowing = true;
        mMenu.setVisibility(VISIBLE);
        slideTo(mMenu.getLayoutParams().width);
    }

    public void showContent() {
        mMenuShowing = false;
        slideTo(0);
    }

    // 内容移到x处，菜单跟着移到内容左边
    private void slideTo(int x) {
        mMenu.animate().translationX(x - mMenu.getLayoutParams().width).setDuration(SLIDE_DURATION);
        mContent.animate().translationX(x).setDuration(SLIDE_DURATION)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidate();
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (!mMenuShowing) {
                            mMenu.setVisibility(INVISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int x = (int) mContent.getTranslationX();
        if (x <= 0) {
            return;
        }
        if (mShadow != null) {
            mShadow.setBounds(x - mShadowWidth, 0, x, getHeight());
            mShadow.draw(canvas);
        }
        // 菜单未完全展开时按fadeDegree变暗
        mFadePaint.setAlpha((int) (255 * mFadeDegree * (1f - (float) x / mMenu.getLayoutParams().width)));
        canvas.drawRect(0, 0, x, getHeight(), mFadePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return marginSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 内容没有接收的按下也要留住，才能收到后面的滑动
        return (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mMarginTouch && !mMenuShowing
                && ev.getX() < mMargin) || marginSwipe(ev);
    }

    // 从左边缘向右滑动时打开菜单
    private boolean marginSwipe(MotionEvent ev) {
        if (!mMarginTouch || mMenuShowing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && mDownX < mMargin && ev.getX() - mDownX > mTouchSlop) {
            showMenu();
            return true;
        }
        return false;
    }
}
