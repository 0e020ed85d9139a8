// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener.OnItemClickListener).
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Touch listener for a RecyclerView whose adapter is a BaseQuickAdapter: a tap on a data row calls
 * onSimpleItemClick with the row's position in the data (header row not counted).
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = rv.findChildViewUnder(event.getX(), event.getY());
                    if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) return false;
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
                    int type = holder.getItemViewType();
                    if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                            || type == BaseQuickAdapter.LOADING_VIEW) return false;
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
                    int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
                    if (position >= 0) onSimpleItemClick(adapter, child, position);
                    return false;
                }
            });
        }
        // Only single taps are read here; the library's listener also shows the touched row's
        // pressed state while the finger is down, which this stub does not.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
