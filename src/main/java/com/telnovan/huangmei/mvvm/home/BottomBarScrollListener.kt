/*
 * Posts EventBusUtil.ControlBottomBar on the default EventBus for each scroll step: 0 when dy > 0,
 * 1 when dy < 0, and nothing when dy is 0.
 */
package com.telnovan.huangmei.mvvm.home

import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.entity.EventBusUtil
import org.greenrobot.eventbus.EventBus

class BottomBarScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {
            // Scrolling down
            EventBus.getDefault().post(EventBusUtil.ControlBottomBar(0))
        } else if (dy < 0) {
            // Scrolling up
            EventBus.getDefault().post(EventBusUtil.ControlBottomBar(1))
        }
    }
}
