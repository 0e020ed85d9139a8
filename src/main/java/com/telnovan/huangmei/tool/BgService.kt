/*
 * Records searches in the Bmob backend from an IntentService that callers start through the two
 * companion helpers, each putting either a keyword string or an Artist into an Intent with its own
 * action string. On Android O and later the helpers use startForegroundService, and onCreate then
 * posts a notification and calls startForeground. onHandleIntent dispatches on the action: a
 * keyword goes to insertOrUpdateKeyword, and an artist has its searchCount incremented. The action
 * strings and extra keys must match exactly between the helpers and onHandleIntent.
 */
package com.telnovan.huangmei.tool

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SaveListener

import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.image.SearchKeyword

class BgService : IntentService(BgService::class.simpleName) {

    companion object {

        /**
         * The handler reads this extra back with getSerializableExtra and a safe cast to Artist,
         * so an extra of another type is ignored.
         */
        fun startArtistUpdate(ctx: Context, artist: Artist) {
            val intent = Intent(ctx, BgService::class.java)
            intent.putExtra("artist", artist)
            intent.action = "update_search_count_artist"
            // A foreground-service start obliges the service to call startForeground promptly,
            // which onCreate does on the same API levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(intent)
            } else {
                ctx.startService(intent)
            }
        }

        fun startKeywordUpdate(ctx: Context, keyword: String) {
            val intent = Intent(ctx, BgService::class.java)
            intent.putExtra("keyword", keyword)
            intent.action = "update_search_count"
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ctx.startForegroundService(intent)
            } else {
                ctx.startService(intent)
            }
        }
    }

    private fun insertOrUpdateKeyword(text: String) {
        val query = BmobQuery<SearchKeyword>()
        query.addWhereEqualTo("text", text)
        // The minus prefix sorts by searchCount in descending order, so if several rows share the
        // text, the most-searched one is the one updated.
        query.order("-searchCount")
        query.findObjects(object : FindListener<SearchKeyword>() {
            override fun done(list: List<SearchKeyword>?, e: BmobException?) {
                // Query failures are dropped, and nothing is recorded for that search.
                if (e != null) {
                    return
                }
                // A null or empty list means no row exists for this text yet, so a new row starts
                // at count 1 with the current time.
                if (list.isNullOrEmpty()) {
                    // insert it
                    val data = SearchKeyword()
                    data.text = text // 文本
                    data.searchCount = 1 // 搜索次数
                    data.lastSearchTime = System.currentTimeMillis()
                    data.save(object : SaveListener<String?>() {
                        override fun done(s: String?, e: BmobException?) {

                        }
                    })
                } else {
                    // update count
                    val oldData = list[0]
                    oldData.incrementCount("searchCount")
                }
            }
        })
    }

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "my_channel_01"
            val channel =
                NotificationChannel(channelId, "update data", NotificationManager.IMPORTANCE_DEFAULT)
            val mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.createNotificationChannel(channel)
            val notification: Notification = Notification.Builder(this, channelId)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("缓存优化中")
                .build()
            startForeground(1, notification)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.action == "update_search_count") {
            val keyword = intent.getStringExtra("keyword")
            if (keyword.isNullOrBlank()) {
                return
            }
            insertOrUpdateKeyword(keyword)
        } else if (intent.action == "update_search_count_artist") {
            // as? yields null when the extra is missing or is not an Artist, and the increment is
            // then skipped.
            val artist = intent.getSerializableExtra("artist") as? Artist
            artist?.incrementCount("searchCount")
        }
    }
}
