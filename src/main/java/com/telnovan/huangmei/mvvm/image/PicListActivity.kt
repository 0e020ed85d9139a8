package com.telnovan.huangmei.mvvm.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter

/**
 * The fans' pictures (HmPic status 1, the "fan" choice of ImagePublishActivity) in a two-column
 * wall, highest sort first, a page at a time. A tap opens the viewer, the add button the publish
 * screen; every return reloads from page 1, so a new upload shows.
 */
class PicListActivity : BaseActivity() {

    private val pics = ArrayList<HmPic>()
    private var page = 1
    private lateinit var adapter: HomeWallAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fans_image)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.fans_moment)

        val recyclerView = findViewById<RecyclerView>(R.id.rv_fans_image)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = HomeWallAdapter(mContext, null, pics)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            PicPager2Activity.launchViewer(mContext, pics, position)
        }
        adapter.setOnLoadMoreListener({
            page++
            loadPics()
        }, recyclerView)
        findViewById<View>(R.id.iv_into_add).setOnClickListener {
            ImagePublishActivity.start(mContext)
        }
    }

    override fun onResume() {
        super.onResume()
        page = 1
        loadPics()
    }

    /** A failed page is stepped back, so the next load-more asks for it again. */
    private fun loadPics() {
        BmobQuery<HmPic>()
            .addWhereEqualTo("status", 1)
            .addWhereNotEqualTo("isDeleted", true)
            .order("-sort")
            .include("user")
            .setSkip(PAGE_SIZE * (page - 1))
            .setLimit(PAGE_SIZE)
            .findObjects(object : FindListener<HmPic>() {
                override fun done(list: MutableList<HmPic>?, e: BmobException?) {
                    if (e != null || list == null) {
                        if (page > 1) page--
                        adapter.loadMoreFail()
                        return
                    }
                    if (page == 1) {
                        pics.clear()
                        adapter.setEnableLoadMore(true)
                    }
                    pics.addAll(list)
                    adapter.notifyDataSetChanged()
                    adapter.loadMoreComplete()
                    // A short page is the last one.
                    if (list.size < PAGE_SIZE) adapter.setEnableLoadMore(false)
                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val PAGE_SIZE = 20

        /** [type] 0 (the only one opened) is the fans' pictures. */
        @JvmStatic
        fun start(ctx: Context, type: Int) {
            ctx.startActivity(Intent(ctx, PicListActivity::class.java).putExtra("type", type))
        }
    }
}
