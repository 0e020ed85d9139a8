/*
 * Ties a toolbar's appearance to a RecyclerView in one of two modes. attachTouchListener slides
 * the toolbar up out of view or back to rest as touch scrolling is reported, and can post
 * bottom-bar events. attachScrollListener instead fades the toolbar in as the list scrolls. Both
 * store the toolbar and list in fields, so one instance serves one toolbar, and the slide helpers
 * need an attach call to have set them first.
 */
package com.telnovan.huangmei.framework

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nineoldandroids.animation.ValueAnimator
import com.nineoldandroids.view.ViewHelper
import com.telnovan.huangmei.entity.EventBusUtil
import org.greenrobot.eventbus.EventBus

class ToolbarRoller {

    /**
     * Running sum of vertical scroll deltas; it is never reset, and every scroll listener this
     * instance adds shares it.
     */
    var scrollOffset = 0f

    lateinit var toolbar: View

    lateinit var recyclerView: RecyclerView

    private fun offsetToolbarDown() {
        animateToolbarTo(toolbar.getHeight().toFloat(), toolbar)
    }

    private fun offsetToolbarUp() {
        animateToolbarTo((-toolbar.getHeight()).toFloat(), toolbar)
    }

    private fun animateToolbarTo(offset: Float, heroView: View) {
        // Skips work when the view is already at the target; otherwise it animates translationY
        // from its current value to the target over 200 ms.
        if (ViewHelper.getTranslationY(heroView) != offset) {
            val animator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(heroView), offset).setDuration(200L)

            animator.addUpdateListener { animation ->
                applyAnimatedOffset(heroView, animation)
            }

            animator.start()
        }
    }

    private fun applyAnimatedOffset(heroView: View, animation: ValueAnimator) {
        val offset = animation.animatedValue as Float

        ViewHelper.setTranslationY(heroView, offset)
    }

    fun attach(toolbar: View, recyclerView: RecyclerView, includeBottomBar: Boolean = false) {
        attachTouchListener(toolbar, recyclerView, includeBottomBar, true)
    }

    /**
     * A positive distance brings a fully hidden toolbar back to 0, and a negative one slides a
     * fully visible toolbar up by its height. Mid-slide positions match neither check, so scrolls
     * during a slide are ignored. With includeBottomBar and animate, ControlBottomBar(1) follows a
     * reveal and ControlBottomBar(0) follows a hide.
     */
    private fun onTouchScroll(includeBottomBar: Boolean, toolbarRoller: ToolbarRoller, animate: Boolean, scrollDist: Float) {
        if (includeBottomBar) {
            if (scrollDist > 0) {
                if (toolbarRoller.isToolbarHidden()) {
                    toolbarRoller.resetToolbarOffsetAnimated()
                    if (animate)
                        EventBus.getDefault().post(EventBusUtil.ControlBottomBar(1))
                }
            }
            else if (scrollDist < 0) {
                if (toolbarRoller.isToolbarVisible()) {
                    toolbarRoller.offsetToolbarUp()
                    if (animate)
                        EventBus.getDefault().post(EventBusUtil.ControlBottomBar(0))
                }
            }
        }
        else {
            if (scrollDist > 0) {
                if (toolbarRoller.isToolbarHidden()) {
                    toolbarRoller.resetToolbarOffset()
                }
            }
            else if (scrollDist < 0) {
                if (toolbarRoller.isToolbarVisible()) {
                    toolbarRoller.offsetToolbarUp()
                }
            }
        }
    }

    private fun resetToolbarOffset() {
        animateToolbarTo(0f, toolbar)
    }

    private fun resetToolbarOffsetAnimated() {
        animateToolbarTo(0f, toolbar)
    }

    /**
     * Uses an exact float comparison, so it is true only once the translation equals minus the
     * height, after the up animation has finished.
     */
    private fun isToolbarHidden(): Boolean {
        return ViewHelper.getTranslationY(toolbar) == -toolbar.getHeight().toFloat()
    }

    private fun isToolbarVisible(): Boolean {
        return ViewHelper.getTranslationY(toolbar) == 0f
    }

    fun attachTouchListener(toolbar: View, recyclerView: RecyclerView, includeBottomBar: Boolean = false, animate: Boolean = true) {
        this.toolbar = toolbar

        this.recyclerView = recyclerView

        val toolbarRoller = this

        // setOnTouchListener replaces any touch listener the list already had.
        recyclerView.setOnTouchListener(OnTouchScrollHideListener { scrollDist ->
            onTouchScroll(includeBottomBar, toolbarRoller, animate, scrollDist)
        })
    }

    /** Fades the toolbar in as the list scrolls down past its bottom edge. */
    fun bindRecyclerView(toolbar: View, recyclerView: RecyclerView) = attachScrollListener(toolbar, recyclerView)

    fun attachScrollListener(toolbar: View, recyclerView: RecyclerView) {
        toolbar.alpha = 0f

        this.toolbar = toolbar

        this.recyclerView = recyclerView

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Alpha is the offset divided by the toolbar's bottom edge: with a bottom of 120
                // and 60 px scrolled, alpha is 0.5, and past 120 it stays at 1. A bottom of 0
                // leaves alpha unchanged until the offset exceeds 0.
                scrollOffset += dy
                val toolbarHeight = toolbar.bottom
                if (scrollOffset <= toolbarHeight) {
                    if (toolbarHeight > 0)
                        toolbar.alpha = scrollOffset / toolbarHeight.toFloat()
                }
                else
                    toolbar.alpha = 1.0f
            }
        })
    }

}
