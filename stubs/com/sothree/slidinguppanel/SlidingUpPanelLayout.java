// Stand-in for SlidingUpPanelLayout (com.sothree.slidinguppanel:library), whose served build needs the old support libraries.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds two children: the main content, and a panel over it whose top strip (app:umanoPanelHeight,
 * 68dp by default) shows at the bottom while collapsed. Dragging the panel moves it; on release it
 * settles expanded when more than half open, else collapsed.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    private final int panelHeight;
    private final int touchSlop;
    private PanelState panelState = PanelState.COLLAPSED;
    /** 0 collapsed, 1 expanded. */
    private float slideOffset;
    private boolean dragging;
    private float downY;
    private float dragStartOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only app:umanoPanelHeight is read here; the library's other attributes, such as the
        // shadow height and drag view, have no effect in this stub.
        panelHeight = dimensionAttribute(context, attrs, "umanoPanelHeight",
                (int) (68 * getResources().getDisplayMetrics().density));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static int dimensionAttribute(Context context, AttributeSet attrs, String name, int defaultValue) {
        if (attrs == null) return defaultValue;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) continue;
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attrs.getAttributeNameResource(i)});
            int value = a.getDimensionPixelSize(0, defaultValue);
            a.recycle();
            return value;
        }
        return defaultValue;
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            throw new IllegalArgumentException("Panel state cannot be null or DRAGGING.");
        }
        // The panel jumps to the new state on the next layout, while the library slides it there
        // smoothly once the layout has been laid out.
        panelState = state;
        // The anchor point is the fully open position unless a layout sets one, and none does.
        slideOffset = state == PanelState.EXPANDED || state == PanelState.ANCHORED ? 1f : 0f;
        requestLayout();
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private boolean onPanel(float y) {
        View panel = panel();
        return panel != null && panelState != PanelState.HIDDEN && y >= panel.getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragStartOffset = slideOffset;
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !dragging && onPanel(downY)
                && Math.abs(ev.getY() - downY) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragStartOffset = slideOffset;
                return onPanel(downY);
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) dragging = true;
                if (dragging) {
                    float range = Math.max(1, panel().getMeasuredHeight() - panelHeight);
                    slideOffset = Math.max(0, Math.min(1, dragStartOffset - (ev.getY() - downY) / range));
                    panelState = PanelState.DRAGGING;
                    requestLayout();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The panel settles only by whether it is past halfway, while the library also
                // weighs the fling velocity and the anchor point.
                if (dragging) setPanelState(slideOffset > 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childHeight = height;
            int mode = MeasureSpec.EXACTLY;
            if (i == 0) {
                if (panelState != PanelState.HIDDEN) childHeight -= panelHeight;
            } else if (child.getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
                mode = MeasureSpec.AT_MOST;
            } else if (child.getLayoutParams().height >= 0) {
                childHeight = Math.min(height, child.getLayoutParams().height);
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), mode));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = 0;
            if (i == 1) {
                int range = child.getMeasuredHeight() - panelHeight;
                top = panelState == PanelState.HIDDEN ? height
                        : height - panelHeight - (int) (slideOffset * range);
            }
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }
}
