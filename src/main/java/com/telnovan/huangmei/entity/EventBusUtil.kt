package com.telnovan.huangmei.entity

/**
 * Events posted on the EventBus.
 */
class EventBusUtil {
    /** Hides (0) or shows (1) the home bottom bar. */
    class ControlBottomBar(val state: Int)
}
