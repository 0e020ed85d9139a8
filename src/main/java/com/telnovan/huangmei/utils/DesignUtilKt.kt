/*
 * Extension form of DesignUtil.setupSwipeRefresh that applies to the receiver layout, with both
 * offsets required.
 */
package com.telnovan.huangmei.utils

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

fun SwipeRefreshLayout.setupSwipeRefresh(startY: Int, endY: Int) = DesignUtil.setupSwipeRefresh(this, startY, endY)
