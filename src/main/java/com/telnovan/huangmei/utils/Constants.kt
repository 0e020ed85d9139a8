package com.telnovan.huangmei.utils

object Constants {
    /** Intent extra holding an updated SnsInfo (broadcast "action_opera_sns_updated"). */
    const val EXTRA_SNS_INFO = "sns_info"

    /** Settings key of the web API token, cleared when the server reports it expired. */
    const val KEY_TOKEN = "token"

    /**
     * Other operas that have an app of their own, by name, with the code of that app. A search for
     * one of them offers its app (SearchResActivity, BizUtil.downloadOperaApp).
     */
    @JvmField
    val allOperas: Map<String, String> = linkedMapOf(
        "越剧" to "yue",
        "京剧" to "jing",
        "豫剧" to "yu",
        "秦腔" to "qin",
        "评剧" to "ping",
        "川剧" to "chuan",
        "粤剧" to "guang",
        "昆曲" to "kun"
    )
}
