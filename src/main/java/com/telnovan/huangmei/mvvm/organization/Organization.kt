/*
 * Holds one organization record stored through Bmob: plain display strings, plus two string
 * fields, mapImage and weather, that hold serialized data. Gson turns those two strings back into
 * MapInfo and WeatherInfo objects on demand.
 */
package com.telnovan.huangmei.mvvm.organization

import cn.bmob.v3.BmobObject
import com.google.gson.Gson

class Organization : BmobObject() {
    var name = ""
    var name2 = ""
    var desc = ""
    var city = ""
    var cityCode = ""
    var cover = ""
    var coverDesc = ""
    var address = ""
    var keyword = ""
    var logoImg = ""
    var webHome = ""
    var logoRound = ""
    var wxmp = ""

    /**
     * Parses mapImage as MapInfo JSON; any exception during parsing yields null instead.
     */
    fun getMapInfo(): MapInfo? {
        return try {
            Gson().fromJson(mapImage, MapInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setMapInfo(mapInfo: MapInfo) {
        // stored as JSON so that getMapInfo() can read it back
        mapImage = Gson().toJson(mapInfo)
    }

    var mapImage = ""

    /**
     * Parses the weather string with Gson the same way, returning null on any exception.
     */
    fun getWeatherInfo(): WeatherInfo? {
        return try {
            Gson().fromJson(weather, WeatherInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun setWeatherString(info: WeatherInfo) {
        weather = info.toString()
    }

    /**
     * Private, so only setWeatherString writes it; OrganizationActivity.showTemperature reads it
     * through getWeatherInfo.
     */
    private var weather = ""
}
