package com.telnovan.huangmei.mvvm.organization

import com.google.gson.annotations.SerializedName

/**
 * Reply of the HeWeather "now" API; only the current temperature and condition are read.
 */
class HeWeatherJsonInfo {
    @SerializedName("HeWeather6")
    var heWeather6: List<HeWeather6> = emptyList()

    class HeWeather6 {
        var status: String? = null
        var now: Now? = null
    }

    class Now {
        var tmp = ""
        var cond_txt = ""
    }
}
