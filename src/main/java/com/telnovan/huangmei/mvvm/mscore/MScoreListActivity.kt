/*
 * Lists music scores from Bmob in pages of pageSize, with pull-to-refresh and load-more on a
 * shared adapter. Refresh resets pageIndex to 0 and load-more increments it, then both call
 * loadScores. Its callback clears dataList when on page 0, appends rows whose cover image has been
 * resolved, and notifies the adapter, which holds the same list. A tap on a row opens
 * MScoreActivity with that row's objectId.
 */
package com.telnovan.huangmei.mvvm.mscore

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bmob.v3.BmobObject
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.OperaScore
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.views.XSwipeRefreshLayout

class MScoreListActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * Passed to the adapter by reference, so it must be changed in place and never reassigned.
     */
    val dataList: ArrayList<OperaScore> = ArrayList()
    val pageSize: Int = 20
    /**
     * Zero-based; only this class changes it, since the setter is private.
     */
    var pageIndex: Int = 0
        private set
    val refreshLayout: XSwipeRefreshLayout by lazy { findViewById(R.id.refresh) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mscore_list)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        transparentStatusBarFullScreen(true)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.hot_music_score)
        DesignUtil.setRefreshOffset(refreshLayout, 250, 450)
        refreshLayout.setOnRefreshListener {
            // Going back to page 0 makes the callback clear the old rows before adding new ones.
            pageIndex = 0
            loadScores()
        }

        recyclerView = findViewById(R.id.rv)
        val roller = ToolbarRoller()
        roller.attachTouchListener(findViewById(R.id.toolbar), recyclerView)
        adapter = SimpleBrvahAdapter(R.layout.item_music_score, dataList)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.hasFixedSize()
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener { _, _, i ->
            val musicScore: BmobObject = dataList[i]
            MScoreActivity.start(mContext, musicScore.objectId)
        }
        // Shows the spinner for the first load, which the callback turns off.
        refreshLayout.isRefreshing = true
        loadScores()
        val requestLoadMoreListener: BaseQuickAdapter.RequestLoadMoreListener = object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Incremented before the query; the callback steps it back if the query fails.
                pageIndex++
                loadScores()
            }
        }
        adapter.setOnLoadMoreListener(requestLoadMoreListener, recyclerView)
    }

    private fun loadScores() {
        val query = BmobQuery<OperaScore>()
        query.setLimit(pageSize)
        // For example, page 2 skips 40 rows and fetches rows 41 to 60.
        query.setSkip(pageIndex * pageSize)
        query.order("-order")
        // Only rows not flagged deleted are fetched, highest order value first.
        query.addWhereEqualTo("isDelete", false)
        query.findObjects(object : FindListener<OperaScore>() {
            override fun done(list: List<OperaScore>?, e: BmobException?) {
                // Both loading indicators stop whatever the outcome.
                refreshLayout.isRefreshing = false
                adapter.loadMoreComplete()
                // Clearing here rather than at refresh time keeps the old rows visible until the
                // reply arrives.
                if (pageIndex == 0) {
                    dataList.clear()
                }
                // On an error past page 0, the index steps back so the next load-more asks for the
                // same page; the notify is still needed because page 0 may have just been cleared.
                if (e != null || list.isNullOrEmpty()) {
                    if (e != null && pageIndex > 0) {
                        pageIndex--
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    list.forEach { it.coverImage = resolveCoverImage(it) }
                    dataList.addAll(list)
                    adapter.notifyDataSetChanged()
                }
                if (list != null) {
                    // A short page, including zero rows, marks the end; for example, 13 rows shows
                    // no more load-more. On error the list is null, so the end is not marked.
                    if (list.size < pageSize) {
                        adapter.loadMoreEnd()
                    }
                }
            }
        })
    }

    // Falls back to the first of the score's images when no cover is set
    private fun resolveCoverImage(musicScore: OperaScore): String {
        // "a.jpg,b.jpg" resolves to "a.jpg", and an image field without commas is used whole.
        return if (musicScore.coverImage.isNullOrEmpty()) {
            musicScore.image.split(",").toTypedArray()[0]
        } else {
            musicScore.coverImage
        }
    }

    companion object {
        fun start(ctx: Activity) {
            ctx.startActivity(Intent(ctx, MScoreListActivity::class.java))
        }
    }
}
