/*
 * Chooses a readable text colour for a background colour and styles SwipeRefreshLayout spinners.
 * getColorStyle goes to contrastColor, and every refresh-layout wrapper goes to setupSwipeRefresh.
 */
package com.telnovan.huangmei.utils

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telnovan.huangmei.R

internal class DesignUtil {

    companion object {
        @JvmStatic
        fun contrastColor(color: Int): Int {
            // Luma with weights 0.299, 0.587 and 0.114, scaled to 0..1. Black is chosen when y is
            // above 0.5, white otherwise. Example: yellow (255, 255, 0) gives 0.886, so black;
            // blue (0, 0, 255) gives 0.114, so white.
            val y = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
            return if (1 - y < 0.5) // bright color
                Color.BLACK
            else // dark color
                Color.WHITE
        }

        /**
         * startY and endY are the spinner's start and end offsets in pixels, with defaults of 100
         * and 200. Passing true lets the spinner scale in as it appears.
         */
        @JvmStatic
        fun setupSwipeRefresh(swipe: SwipeRefreshLayout, startY: Int = 100, endY: Int = 200) {
            // The spinner cycles through these five colours in this order.
            swipe.setColorSchemeColors(
                ContextCompat.getColor(swipe.context, R.color.logo_green),
                ContextCompat.getColor(swipe.context, R.color.logo_purple),
                ContextCompat.getColor(swipe.context, R.color.logo_blue),
                ContextCompat.getColor(swipe.context, R.color.logo_red),
                ContextCompat.getColor(swipe.context, R.color.logo_yellow)
            )

            swipe.setProgressViewOffset(true, startY, endY)
        }

        /** The text colour (black or white) for rows drawn on [color]. */
        @JvmStatic
        fun getColorStyle(color: Int): Int = contrastColor(color)

        /**
         * Uses the default offsets of 100 and 200.
         */
        @JvmStatic
        fun initSwipeRefresh(swipe: SwipeRefreshLayout) = setupSwipeRefresh(swipe)

        @JvmStatic
        fun setRefreshOffset(swipe: SwipeRefreshLayout, startY: Int, endY: Int) = setupSwipeRefresh(swipe, startY, endY)

        @JvmStatic
        fun setupSwipe(swipe: SwipeRefreshLayout, startY: Int, endY: Int) = setupSwipeRefresh(swipe, startY, endY)

        @JvmStatic
        fun styleRefreshLayout(swipe: SwipeRefreshLayout, startY: Int, endY: Int) = setupSwipeRefresh(swipe, startY, endY)
    }
}
