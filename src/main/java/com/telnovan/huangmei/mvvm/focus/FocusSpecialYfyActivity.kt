/*
 * Shows a paged, vertically scrolling list of FocusNews records whose title contains a fixed
 * phrase, plus a background image taken from one HmPic record. onCreate wires the adapter to the
 * shared `focuses` list, starts the first query and loads the image. Each load-more event bumps
 * `page` and calls loadFocusNews, whose callback fills `focuses` and marks the item matching
 * `selectedId`. A click opens the item's url in WebActivity, counts a read, stores the item's id
 * in SharedPreferences and re-marks every item.
 */
package com.telnovan.huangmei.mvvm.focus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementReadCount
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.fadeOut

class FocusSpecialYfyActivity : BaseActivity() {
    lateinit var rv: RecyclerView
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * Backing list handed to the adapter; it is changed in place, so the adapter only shows
     * changes after notifyDataSetChanged.
     */
    val focuses: ArrayList<FocusNews> = ArrayList()
    /**
     * Zero-based page index; the query skips page * pageSize rows, so page 2 skips 40.
     */
    var page = 0
        private set
    val pageSize = 20
    /**
     * objectId of the item opened last; drives each FocusNews.selected flag.
     */
    var selectedId: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_focus_special_yjy)
        rv = findViewById(R.id.rv)
        val coverLayout = findViewById<RelativeLayout>(R.id.rl_yfy_cover)
        val ivCover = findViewById<ImageView>(R.id.iv_yfy_cover)
        ivCover.loadImage("http://image.example/1657425412.jpg")

        coverLayout.fadeOut()

        adapter = SimpleBrvahAdapter(R.layout.item_focus_yfy, focuses)
        rv.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // page is bumped before the query so the request skips the rows already shown.
        adapter.setOnLoadMoreListener({
            page++
            loadFocusNews()
        }, rv)
        adapter.setOnItemClickListener { _, _, position ->
            WebActivity.startWebActivity(ctx, focuses[position].url, focuses[position].title)
            focuses[position].incrementReadCount()
            selectedId = focuses[position].objectId
            SharedPreferencesUtil.putString("selectedId", selectedId)
            // highlight the item that was opened last
            focuses.forEach {
                it.selected = it.objectId == selectedId
            }
            adapter.notifyDataSetChanged()
        }
        loadFocusNews()
        // The query callback reads selectedId only when it runs, so the stored id is used for
        // marking if it is set by then.
        selectedId = SharedPreferencesUtil.getString("selectedId")
        loadCoverImage()
    }

    private fun loadCoverImage() {
        // Fetches at most one non-deleted picture for a fixed artist, the first in updatedAt
        // order; errors are ignored and an empty result leaves the background as is.
        BmobQuery<HmPic>().apply {
            order("updatedAt")
            setLimit(1)
            addWhereEqualTo("isDeleted", false)
            addWhereEqualTo("artist", "严凤英")
        }.findObjects(object : FindListener<HmPic>() {
            override fun done(hmPics: MutableList<HmPic>?, e: BmobException?) {
                hmPics?.let {
                    if (it.isEmpty()) return
                    // A null first entry or url returns without loading an image or counting a
                    // read.
                    findViewById<ImageView>(R.id.iv_yfy_bg).loadImage(hmPics[0]?.url ?: return)
                    hmPics[0]?.incrementReadCount()
                }
            }
        })
    }

    private fun loadFocusNews() {
        val query = BmobQuery<FocusNews>()
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 0)
        query.setLimit(pageSize)
        query.setSkip(page * pageSize)
        query.addWhereContains("title", "并非传奇的传奇")
        query.order("sortOrder")

        query.findObjects(object : FindListener<FocusNews>() {
            override fun done(list: MutableList<FocusNews>?, e: BmobException?) {
                if (e == null) {
                    list?.let {
                        // Page 0 replaces the list (first load); later pages append.
                        if (page == 0) focuses.clear()
                        it.forEach { focusNews:FocusNews -> focusNews.selected = (selectedId == focusNews.objectId) }
                        focuses.addAll(it)
                    }
                }
                adapter.loadMoreComplete()
                // a short or empty page means there is nothing more to load
                if (list == null || list.size == 0 || list.size % pageSize > 0) {
                    adapter.loadMoreEnd()
                }
                adapter.notifyDataSetChanged()
            }
        })
    }


    companion object {
        /**
         * Launches this screen from any Activity.
         */
        fun start(ctx: Activity) {
            ctx.startActivity(Intent(ctx, FocusSpecialYfyActivity::class.java))
        }
    }
}
