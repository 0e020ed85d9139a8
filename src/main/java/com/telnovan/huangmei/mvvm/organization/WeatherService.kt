/*
 * Refreshes stored weather for the organizations passed in the org_list extra. onHandleIntent
 * picks orgs with a city code and stale weather and calls fetchWeather for each, which enqueues an
 * asynchronous HeWeather request. A successful reply with a now block goes to saveTempInfo, which
 * stores a new WeatherInfo on the org and updates it in Bmob. Network and update failures are
 * ignored.
 */
package com.telnovan.huangmei.mvvm.organization

import android.app.IntentService
import android.content.Intent
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.retrofit.HeWeatherApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeatherService : IntentService("WeatherService") {
    /**
     * Kept across intents, so an intent with no org_list extra reprocesses the list from the
     * previous one.
     */
    private var organizations: ArrayList<Organization> = arrayListOf()

    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val obj = intent.getSerializableExtra("org_list")
            if (obj != null) organizations = obj as ArrayList<Organization>
        }
        organizations.forEach {
            // Refreshes only orgs with a city code whose weather is over an hour old (3,600,000
            // ms). With no weatherInfo the fallback is 0, so that org is fetched.
            if (it.cityCode.length > 0 && (it.getWeatherInfo()?.refreshTime ?: 0L) + 60 * 60 * 1000 < System.currentTimeMillis()) {
                fetchWeather(it)
            }
        }
    }

    private fun fetchWeather(org: Organization) {
        HeWeatherApi.instance.service.getWeather("YOUR_HEWEATHER_KEY", org.cityCode)
                .enqueue(object : Callback<HeWeatherJsonInfo> {
                    override fun onResponse(call: Call<HeWeatherJsonInfo>, response: Response<HeWeatherJsonInfo>) {
                        if (response.isSuccessful) {
                            if (response.body()?.heWeather6 != null) {
                                // Only the first heWeather6 entry is read.
                                val data = response.body()!!.heWeather6[0]
                                val now = data.now
                                if (now != null) {
                                    saveTempInfo(org, now.tmp, now.cond_txt)
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<HeWeatherJsonInfo>, t: Throwable) {
                    }
                })
    }

    private fun saveTempInfo(org: Organization, tmp: String, cond: String) {
        val weatherInfo = WeatherInfo()
        weatherInfo.tmp = tmp
        weatherInfo.cond_txt = cond
        // This timestamp is what the one-hour check in onHandleIntent compares against;
        // displayTime and cityCode are left empty.
        weatherInfo.refreshTime = System.currentTimeMillis()
        org.setWeatherString(weatherInfo)
        org.update(object : UpdateListener() {
            override fun done(ex: BmobException?) {
            }
        })
    }

    companion object
}
