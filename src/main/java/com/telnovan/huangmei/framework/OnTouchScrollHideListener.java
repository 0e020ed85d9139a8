/*
 * Reports to a callback how far a finger has moved vertically across a view during each gesture.
 * The callback is supplied at construction, and onTouch returns false so the view still receives
 * and handles every event itself.
 */
package com.telnovan.huangmei.framework;

import android.view.MotionEvent;
import android.view.View;

public class OnTouchScrollHideListener implements View.OnTouchListener {

    float startRawY = -1;
    float deltaY;

    public TouchScrollCallBack callBack;

    public OnTouchScrollHideListener(TouchScrollCallBack mOnScrollCallback) {
        super();
        callBack = mOnScrollCallback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Anchors at the first MOVE. Only UP or CANCEL resets it, so deltaY is measured from there
                // and is positive downward.
                if (startRawY == -1) {
                    startRawY = motionEvent.getRawY();
                }
                deltaY = motionEvent.getRawY() - startRawY;
                callBack.onScrolled(deltaY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here makes the next gesture anchor again at its own first MOVE instead
                // of measuring from the old one.
                startRawY = -1;
            default:
                break;
        }
        return false;
    }

    public interface TouchScrollCallBack {
        void onScrolled(float deltaY);
    }
}
