package com.telnovan.huangmei.utils

/**
 * App-wide constant holding the store listing address.
 */
internal object GlobalSettings {
    const val appStoreUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.example.operaapp"
}
