/*
 * Reserves space under every RecyclerView item and paints a divider drawable into it.
 * getItemOffsets adds dividerHeight below each item, and onDrawOver draws the divider from each
 * visible child's bottom edge plus its bottom margin, down by dividerHeight.
 */
package com.telnovan.huangmei.framework;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Drawable divider;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This replaces whatever the superclass set, so only the bottom offset is kept, and a
        // dividerHeight of 0 adds no gap.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child ending at y 200 with a 4 px bottom margin and a dividerHeight
            // of 2 gets a divider from 204 to 206.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // Nothing is drawn while divider is unset. It spans the padded width and is drawn over the
            // items.
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
