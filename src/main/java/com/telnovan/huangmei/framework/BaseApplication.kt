package com.telnovan.huangmei.framework

import android.content.Context
import cn.bmob.v3.Bmob
import com.telnovan.huangmei.utils.SysUtil
import com.umeng.commonsdk.UMConfigure
import io.paperdb.Paper
import java.util.concurrent.ConcurrentHashMap

/**
 * The application: keeps the global context and starts the SDKs that need the user's consent,
 * at once when consent is already stored, else after PrivacyDialogActivity's agree.
 */
open class BaseApplication : Hilt_BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        Paper.init(this)
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "develop")
        if (SysUtil.isPrivacyAgreed(this)) initSdks()
    }

    companion object {
        lateinit var context: Context

        lateinit var instance: BaseApplication

        /** URLs being downloaded right now (DownloadService, from IO coroutines). */
        @JvmField
        val downloadingUrls: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /** Starts the consent-gated SDKs. */
        @JvmStatic
        fun initSdks() {
            Bmob.initialize(context, "YOUR_BMOB_APP_ID")
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "develop", UMConfigure.DEVICE_TYPE_PHONE, "")
            SysUtil.initOaid()
        }
    }
}
