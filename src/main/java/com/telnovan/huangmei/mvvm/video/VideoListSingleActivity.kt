/*
 * Shows one video type's list in pages of five loaded from Bmob, with pull-to-refresh and
 * load-more. onCreate reads the title and vType extras, binds the adapter to the shared videos
 * list, then starts the first load. Refresh resets page to 1 and load-more increments it, and both
 * then call loadVideos. Each callback compares the page it captured with the current one, so stale
 * results are ignored. Page 1 replaces the list, later pages append, and a failed later page steps
 * page back.
 */
package com.telnovan.huangmei.mvvm.video

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.utils.playVideo
import com.telnovan.huangmei.views.XSwipeRefreshLayout

class VideoListSingleActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefresh: XSwipeRefreshLayout
    lateinit var adapter: VideoImageAdapter
    val videos = ArrayList<HmVideo>()
    private var vType: Int = 0
    private var title = ""
    /**
     * 1-based: the query skips pageSize * (page - 1) rows, so page 3 skips 10 and fetches rows 11
     * to 15.
     */
    var page = 1
        private set
    val pageSize = 5
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor = Color.parseColor("#00ffffff")

        setContentView(R.layout.activity_video_list_single)
        recyclerView = findViewById(R.id.rv_video)
        swipeRefresh = findViewById(R.id.swipe)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Defaults to 0 when the extra is missing; start() always supplies both extras.
        vType = intent.getIntExtra("vType", 0)
        setTitle(intent.getStringExtra("title"))
        DesignUtil.initSwipeRefresh(swipeRefresh)
        swipeRefresh.setProgressViewOffset(true, 200, 300)
        val toolbarRoller = ToolbarRoller()
        toolbarRoller.attachTouchListener(findViewById<Toolbar>(R.id.toolbar), recyclerView)
        adapter = VideoImageAdapter(ctx, videos)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.hasFixedSize()
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnLoadMoreListener({
            // Incremented before the load so loadVideos computes the skip for the next page; the
            // callback undoes it if that request fails.
            page++
            loadVideos()
        }, recyclerView)
        adapter.setOnItemClickListener { adapter, view, position ->
            playVideo(this, videos[position], view)
        }

        // Shows the spinner for the initial load; the callback clears it.
        swipeRefresh.isRefreshing = true
        loadVideos()
        swipeRefresh.setOnRefreshListener {
            page = 1
            loadVideos()
        }
    }

    private fun loadVideos() {
        // Captured so the callback can tell whether a refresh or another load-more changed page
        // while this request was in flight.
        val requestPage = page
        // Filters by vType, excludes rows whose isDeleted is true, and sorts ascending by the
        // order field.
        BmobQuery<HmVideo>().addWhereEqualTo("vType", vType).addWhereNotEqualTo("isDeleted", true).setLimit(pageSize).setSkip(pageSize * (page - 1)).order("order")
                .findObjects(object : FindListener<HmVideo>() {
                    override fun done(list: MutableList<HmVideo>?, e: BmobException?) {
                        // A result for a page other than the current one is outdated and dropped.
                        if (requestPage != page) return
                        // Both indicators are cleared on every current callback, including
                        // failures, so neither stays stuck.
                        swipeRefresh.isRefreshing = false
                        adapter.loadMoreComplete()
                        // A failed later page is stepped back so the next load-more asks for it
                        // again; page 1 is never decremented.
                        if (e != null && requestPage > 1) {
                            page--
                        }
                        list?.let {
                            if (e == null) {
                                if (requestPage == 1) {
                                    videos.clear()
                                }
                                videos.addAll(it)
                                adapter.notifyDataSetChanged()
                                // A short page, e.g. 3 of 5, ends load-more; a full page leaves it
                                // on, so an exact multiple of five needs one more empty request to
                                // end.
                                if (it.size < pageSize) {
                                    adapter.loadMoreEnd()
                                }
                            }
                        }

                    }

                })
    }

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads.
         */
        fun start(context: Activity, title: String, vType: Int) {
            val intent = Intent(context, VideoListSingleActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("vType", vType)
            context.startActivity(intent)
        }
    }
}
