package com.telnovan.huangmei.ads

/** A reward ad that is cached and ready to show, or whose reward has been given. */
enum class RewardAdState {
    READY,
    GIVEN
}
