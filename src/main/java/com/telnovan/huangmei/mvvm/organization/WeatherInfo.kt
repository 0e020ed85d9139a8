/*
 * Serializable weather reading for a city; toString lists the five fields as quoted name=value
 * pairs inside braces.
 */
package com.telnovan.huangmei.mvvm.organization

import java.io.Serializable

class WeatherInfo : Serializable {
    /**
     * Epoch milliseconds of the fetch; the default 0 always counts as stale in WeatherService.
     */
    var refreshTime: Long = 0

    var displayTime: String = ""

    var cityCode: String = ""

    var tmp: String = ""

    var cond_txt: String = ""

    override fun toString(): String {
        var res: String = "{"
        res += "\"refreshTime\"=\"" + refreshTime + "\", "
        res += "\"displayTime\"=\"" + displayTime + "\", "
        res += "\"cityCode\"=\"" + cityCode + "\","
        res += "\"tmp\"=\"" + tmp + "\", "
        res += "\"cond_txt\"=\"" + cond_txt + "\"" + "}"
        return res
    }
}
