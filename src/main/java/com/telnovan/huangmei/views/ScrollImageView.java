package com.telnovan.huangmei.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A background picture that drifts slowly: startScroll(from, to) pans it up and down between the
 * two vertical offsets (px), back and forth, until the view leaves the window.
 */
public class ScrollImageView extends AppCompatImageView {
    private ValueAnimator animator;
    private int range;

    public ScrollImageView(Context context) {
        this(context, null);
    }

    public ScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void startScroll(int from, int to) {
        if (animator != null) animator.cancel();
        range = Math.max(from, to);
        animator = ValueAnimator.ofInt(from, to);
        // 20 px a second
        animator.setDuration(Math.abs(to - from) * 50L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> showAt((int) a.getAnimatedValue()));
        animator.start();
    }

    /** Scales the picture to cover the view plus the scroll range, then moves it up by offset px. */
    private void showAt(int offset) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float scale = Math.max((float) getWidth() / d.getIntrinsicWidth(),
                (float) (getHeight() + range) / d.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(0, -offset);
        setImageMatrix(matrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }
}
