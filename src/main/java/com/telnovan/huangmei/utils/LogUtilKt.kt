/*
 * Top-level shortcuts that take the message first and pass it to LogUtil's tagged info, warning
 * and debug methods. Those methods have empty bodies, so these calls write nothing.
 */
package com.telnovan.huangmei.utils

fun logInfoTagged(message: String, tag: String? = ">>>>>>>>>>>>>") =
    LogUtil.logInfoWithTag(tag, message)

fun logWarningTagged(message: String, tag: String? = ">>>>>>>>>>>>>") =
    LogUtil.logWarningWithTag(tag, message)

fun logDebugTagged(message: String, tag: String? = ">>>>>>>>>>>>>") =
    LogUtil.logDebugWithTag(tag, message)

fun logTagAndMessage(message: String, tag: String?){
    LogUtil.logInfoWithTag(tag, message)
}
