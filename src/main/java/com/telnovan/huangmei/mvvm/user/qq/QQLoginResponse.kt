package com.telnovan.huangmei.mvvm.user.qq

import com.google.gson.annotations.SerializedName

/**
 * The JSON object QQ's login hands to its IUiListener.onComplete.
 */
class QQLoginResponse {
    @SerializedName("openid")
    var openId: String = ""

    @SerializedName("access_token")
    var accessToken: String = ""

    /** Seconds until the token expires. */
    @SerializedName("expires_in")
    var expiresIn: Long = 0
}
