/*
 * Serializable credential record with a token, expiry and uid, each nullable.
 */
package com.telnovan.huangmei.mvvm.user

import java.io.Serializable

class AuthDataInfo : Serializable {

    var access_token: String? = ""
    var expires_in:Long? = 0
    var uid: String? = ""
}
