/*
 * Watches a view's layout and, only when its size changes, posts a task carrying the carousel
 * layout manager to the view's message queue, so the task runs after the current layout pass.
 */
package unnamed;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutChangeListener implements View.OnLayoutChangeListener {

    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutChangeListener(CarouselLayoutManager carouselLayoutManager) {
        layoutManager = carouselLayoutManager;
    }

    @Override
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        // Compares widths and heights, not positions: a pure move such as left 0→10 and right
        // 100→110 keeps width 100 and returns without posting.
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
            return;
        }
        view.post(
                new PostedTask(layoutManager, 12));
    }
}
