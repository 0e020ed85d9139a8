/*
 * Serializable holder of optional weibo, weixin and qq credential records.
 */
package com.telnovan.huangmei.mvvm.user

import java.io.Serializable

class AuthData : Serializable {
    var weibo: AuthDataInfo? = null
    var weixin: AuthDataInfo? = null
    var qq: AuthDataInfo? = null
}
