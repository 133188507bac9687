/*
 * Shows a vertical picker whose child rows are rebuilt from the adapter whenever the adapter, row
 * count, measured height or current item changes. The children are therefore always a fixed window
 * centred on currentItem, not a scrolled list. Touch handling intercepts every event, turns finger
 * travel since the press into a new index and routes it through setCurrentItem. setCurrentItem is
 * the one place that updates currentItem and notifies changing listeners, while scrolling
 * listeners hear the start and finish of a drag.
 */
package com.syveria.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.syveria.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel: shows the rows that fit its height (visibleItems rows when the height is not
 * fixed) from the adapter with the current item in the middle row (highlighted). A vertical drag
 * moves the current item by one per row height of finger travel; dragging up goes to later items.
 */
public class WheelView extends LinearLayout {

    private static final int ITEM_HEIGHT_DP = 36;
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int CENTER_COLOR = 0x3333B5E5;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int currentItem = 0;
    // 还没有选过任何项：第一次 setCurrentItem 即使是当前项也通知监听
    private boolean selected;
    // 固定高度时放得下的行数，高度不固定时为 0
    private int fixedRows;
    private final int itemHeight;
    private final int touchSlop;
    private final Paint centerPaint = new Paint();

    // 拖动状态
    private float downY;
    /**
     * Item shown when the finger went down; each move is measured from here and downY, not from
     * the previous move.
     */
    private int downItem;
    /**
     * True between the first move past the touch slop and the matching up or cancel.
     */
    private boolean scrollingPerformed;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Rounds dp to pixels: at density 1.5, 36 × 1.5 + 0.5 = 54.5, truncated to 54 px. Row
        // layout, the row count in onMeasure and the drag step all use this value.
        itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(CENTER_COLOR);
        buildItems();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        buildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Selects the item at index; indexes outside the adapter are ignored. The changing listeners
     * are told on the first selection and when the current item really changes.
     */
    public void setCurrentItem(int index) {
        // Also returns when there is no adapter, so selections made before setViewAdapter are
        // dropped. Repeating the current index is skipped only once selected is true, so a first
        // call with index 0 still fires listeners with old and new both 0.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()
                || (index == currentItem && selected)) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        selected = true;
        // Listeners run after currentItem and the rows are already updated.
        buildItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * The height-derived count when onMeasure saw an exact height, otherwise visibleItems.
     */
    private int rows() {
        return fixedRows > 0 ? fixedRows : visibleItems;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact height of 200 px and 72 px rows, 200 / 72 ≈ 2.78 rounds to 3 rows. Any
        // exact height gives at least 1 row, and other modes reset the count to 0 so visibleItems
        // applies.
        int rows = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? Math.max(1, Math.round((float) MeasureSpec.getSize(heightMeasureSpec) / itemHeight)) : 0;
        // Rebuilding only on a changed count avoids replacing all children on every measure pass.
        if (rows != fixedRows) {
            fixedRows = rows;
            buildItems();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // 每次重建可见行：当前项在中间一行，超出范围的行用空项
    private void buildItems() {
        removeAllViews();
        // The minimum height follows visibleItems, not rows(), so an exact height can still show a
        // different number of rows.
        setMinimumHeight(visibleItems * itemHeight);
        // With 5 rows and current item 0, first is -2, so the top two rows are empty items and
        // item 0 sits in the middle. An even count such as 4 puts the current item in the third
        // row.
        int first = currentItem - rows() / 2;
        for (int i = first; i < first + rows(); i++) {
            View item = null;
            if (viewAdapter != null) {
                // Out-of-range indexes take the adapter's empty item. A null from the adapter is
                // replaced by a blank View, so the child count always equals rows().
                item = i >= 0 && i < viewAdapter.getItemsCount()
                        ? viewAdapter.getItem(i, null, this) : viewAdapter.getEmptyItem(null, this);
            }
            if (item == null) {
                item = new View(getContext());
            }
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The child at rows() / 2 holds currentItem, as buildItems lays it out. The band is drawn
        // before the children so their text lies on top.
        View center = getChildAt(rows() / 2);
        if (center != null) {
            canvas.drawRect(0, center.getTop(), getWidth(), center.getBottom(), centerPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 子项只显示文字，触摸全部由滚轮处理
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Asking the parent not to intercept keeps an enclosing scroll container from
                // taking over the vertical drag.
                downY = event.getY();
                downItem = currentItem;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 没有项时不开始滚动，也不通知滚动监听
                if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
                    break;
                }
                float dy = downY - event.getY();
                if (!scrollingPerformed) {
                    // Below the touch slop nothing happens, so a tap never changes the item or
                    // starts a scroll.
                    if (Math.abs(dy) < touchSlop) {
                        break;
                    }
                    scrollingPerformed = true;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // dy is positive when the finger moves up. With 72 px rows, a 150 px upward drag
                // gives 150 / 72 = 2.08, cast to 2, so item 3 becomes 5. The cast truncates toward
                // zero, so less than a full row either way changes nothing, and the result is
                // clamped to 0..count-1.
                int index = downItem + (int) (dy / itemHeight);
                setCurrentItem(Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, index)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finish is reported only for a drag whose start was reported.
                if (scrollingPerformed) {
                    scrollingPerformed = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }
}
