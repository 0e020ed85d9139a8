/*
 * Reports how far a finger has moved vertically across a RecyclerView to a callback, measured from
 * the first MOVE of each gesture. The interceptor only observes: it passes every event to
 * onTouchEvent and returns false, so the list still scrolls and handles touches itself. callBack
 * must be assigned before any MOVE event arrives.
 */
package com.telnovan.huangmei.framework;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class OnRecyclerTouchScrollHideListener implements RecyclerView.OnItemTouchListener {

    /**
     * A value of -1 means no gesture is in progress.
     */
    float startRawY = -1;
    float deltaY;

    public TouchScrollCallBack callBack;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        onTouchEvent(rv, e);
        return false;
    }



    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (startRawY == -1) {
                    startRawY = e.getRawY();
                }
                deltaY = e.getRawY() - startRawY;
                callBack.onScrolled(deltaY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP or CANCEL clears the anchor, and the fall-through into default is harmless.
                startRawY = -1;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public interface TouchScrollCallBack {
        void onScrolled(float deltaY);
    }
}
