package com.telnovan.huangmei.mvvm.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementReadCount
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.views.MyJzvdStd

/**
 * A live broadcast (route /live/play?id=): the HmLive row's stream in the player, with its title
 * and schedule.
 */
class LivePlayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_play)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val id = intent.getStringExtra("id")
        if (id.isNullOrBlank()) {
            finish()
            return
        }
        BmobQuery<HmLive>().getObject(id, object : QueryListener<HmLive>() {
            override fun done(live: HmLive?, e: BmobException?) {
                if (e != null || live == null) {
                    ToastUtil.showShortToast(ctx, getString(R.string.no_data))
                    finish()
                    return
                }
                title = live.title
                findViewById<TextView>(R.id.tv_live_title).text = live.title
                findViewById<TextView>(R.id.tv_live_schedule).text = live.schedule
                findViewById<MyJzvdStd>(R.id.jz_video).setUp(live.url, live.title)
                live.incrementReadCount()
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        fun start(ctx: Activity, id: String) {
            val intent = Intent(ctx, LivePlayActivity::class.java)
            intent.putExtra("id", id)
            ctx.startActivity(intent)
        }
    }
}
