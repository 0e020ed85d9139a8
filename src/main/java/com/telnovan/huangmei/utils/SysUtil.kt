/*
 * Groups process-wide helpers reached through the companion object: an OAID cache, manifest
 * meta-data lookup, debug logging with optional toasts, and a stored privacy-consent flag. State
 * lives in SharedPreferencesUtil under "oaid", "DebugMode" and "privacy". Toasts and the OAID
 * request use BaseApplication.context, so that context must be set before these helpers run.
 */
package com.telnovan.huangmei.utils

import android.content.Context
import android.content.pm.PackageManager.GET_META_DATA
import com.umeng.commonsdk.UMConfigure
import com.telnovan.huangmei.framework.BaseApplication

class SysUtil {
    companion object {

        @JvmStatic
        fun initOaid() {
            val s = SharedPreferencesUtil.getString("oaid")
            // A blank cached value triggers an asynchronous UMConfigure.getOaid request, whose
            // callback stores the id so later calls skip the request. onOaidReady runs on both
            // paths, but on this one only after the callback fires.
            if (s.isBlank()) {
                //OAID 工具类
                UMConfigure.getOaid(BaseApplication.context) {
                    SharedPreferencesUtil.putString("oaid", it)
                    onOaidReady()
                }
            } else {
                onOaidReady()
            }
        }

        private fun onOaidReady() {
        }

        /**
         * 读取配置键值
         */
        fun readMetaData(ctx: Context, key: String): String {
            val appInfo = ctx.packageManager
                .getApplicationInfo(ctx.packageName, GET_META_DATA)
            return appInfo.metaData.getString(key).toString()
        }

        @JvmStatic
        fun log(content: Any) {
            LogUtil.debug(">>>>>>>>>${content}")
            // DebugMode defaults to false, so toasts appear only after it has been set to true.
            val debug = SharedPreferencesUtil.getBoolean("DebugMode", false)
            if (debug) ToastUtil.showShortToast(BaseApplication.context, content.toString())
        }

        fun resetPrivacy() {
            SharedPreferencesUtil.putBoolean("privacy", false)
        }

        @JvmStatic
        fun setPrivacyAgreed() {
            SharedPreferencesUtil.putBoolean("privacy", true)
        }

        @JvmStatic
        fun toast(msg: String) {
            ToastUtil.showShortToast(BaseApplication.context, msg)
        }

        /**
         * 是否同意隐私政策,更新渠道默认用户没有同意隐私政策
         */
        @JvmStatic
        fun isPrivacyAgreed(ctx: Context) = when {
            // The UPDATE channel always reports not agreed, whatever is stored.
            isChannel(ctx, Channel.UPDATE) -> false
            else -> isAgreed("privacy")
        }

        fun isAgreed(key: String): Boolean {
            // An unset key counts as agreed.
            return SharedPreferencesUtil.getBoolean(key, true)
        }
    }
}
