package com.telnovan.huangmei.framework

import android.util.Base64
import org.json.JSONObject
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Makes Qiniu upload tokens on the device: the put policy (bucket and a one-hour deadline),
 * URL-safe Base64 encoded and signed with HMAC-SHA1 of the account's secret key.
 */
object QiniuTokenGenerator {
    private const val ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY"
    private const val SECRET_KEY = "YOUR_QINIU_SECRET_KEY"

    @JvmStatic
    fun getUploadToken(bucket: String): String {
        val policy = JSONObject()
            .put("scope", bucket)
            .put("deadline", System.currentTimeMillis() / 1000 + 3600)
        val encodedPolicy = encode(policy.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec(SECRET_KEY.toByteArray(), "HmacSHA1"))
        val sign = encode(mac.doFinal(encodedPolicy.toByteArray()))
        return "$ACCESS_KEY:$sign:$encodedPolicy"
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
}
