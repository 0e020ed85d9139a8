package com.telnovan.huangmei.utils

/**
 * The opera apps of the family, by the short code each build is known under.
 */
enum class AppType(val value: String) {
    HMM("hmm"),
    JING("jing")
}
