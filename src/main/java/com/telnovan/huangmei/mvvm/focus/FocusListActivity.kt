/*
 * Shows paged FocusNews records from Bmob, either filtered by a keyword passed to start() or,
 * without one, sorted by the tab chosen in a list header. refresh() resets page and bumps
 * loadGeneration before calling loadFocuses(), and loadNextPage() advances page from the adapter's
 * load-more hook. Each callback compares the generation it started with, so only responses from
 * the newest refresh reach focuses, which the adapter renders directly. Taps open a web page and
 * bump the read count; long presses offer deletion.
 */
package com.telnovan.huangmei.mvvm.focus

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.UpdateListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.showDeleteBmobObjectDialog
import com.telnovan.huangmei.views.XSwipeRefreshLayout

/**
 * 最新要闻
 */
class FocusListActivity : BaseActivity() {
    private var style = 0
    private var keyword = ""
    lateinit var adapter: SimpleBrvahAdapter
    val focuses = ArrayList<FocusNews>()
    var page: Int = 0
    /**
     * Incremented by every refresh(); responses from an earlier generation are discarded in
     * loadFocuses().
     */
    private var loadGeneration = 0
    /**
     * Records per request; a response of exactly this size keeps load-more enabled.
     */
    val pageSize = 40

    /**
     * Read only when keyword is blank; one of latest, hot or cpl, set from the header tabs.
     */
    var sortType = "latest"  //最新 热门 经典

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: XSwipeRefreshLayout
    companion object {

        fun start(ctx: Context, keyword: String, style: Int) {
            val intent = Intent(ctx, FocusListActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("style", style)
            ctx.startActivity(intent)
        }
    }

    /**
     * Restarts from the first page; bumping the generation makes any query still in flight from
     * before be ignored when it returns.
     */
    private fun refresh(){
        swipeRefreshLayout.isRefreshing = true
        page = 0
        loadGeneration += 1
        loadFocuses()

    }

    private fun loadFocuses() {
        // Captured now because page and loadGeneration may change before the asynchronous response
        // arrives.
        val generation = loadGeneration
        val requestedPage = page
        val query =  BmobQuery<FocusNews>()
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 0)
        query.setLimit(pageSize)
        // Offset paging: page 2 with 40 per page skips 80 records and asks for the next 40.
        query.setSkip(page * pageSize)
        // A keyword search always orders by sortOrder descending and ignores the selected tab.
        if(keyword.isNullOrBlank()){
            when(sortType){
                "latest" -> {
                    query.order("-sortOrder")
                }
                "hot" -> {
                    query.order("-readCount")
                }
                "cpl" -> {
                    val ands = ArrayList<BmobQuery<FocusNews>>()
                    ands.add(BmobQuery<FocusNews>().addWhereContains("title", ""))
                    ands.add(BmobQuery<FocusNews>().addWhereContains("albumName",""))
                    query.or(ands)
                    query.order("-sortOrder")
                }
            }
        }else{
            query.addWhereContains("title", keyword)
            query.order("-sortOrder")
        }



        query.findObjects(object : FindListener<FocusNews>(){
            override fun done(news: MutableList<FocusNews>?, e: BmobException?) {
                // A stale response, from before a later refresh, is dropped without touching the
                // list or the spinner.
                if(generation != loadGeneration) return
                if(e == null && news != null){
                    // Page 0 replaces the list; later pages append. Titles are converted in place
                    // before storing.
                    if(requestedPage == 0) focuses.clear()
                    focuses.addAll(news.map {
                        it.title = it.title.convertByLanguage()
                        it
                    })
                }
                adapter.notifyDataSetChanged()
                swipeRefreshLayout.isRefreshing = false
                // A full page of 40 means more may follow; a shorter page, or a null list after an
                // error, ends load-more.
                if(news != null && news.size == pageSize ){
                    adapter.loadMoreComplete()
                }else{
                    adapter.loadMoreEnd()
                }
            }
        })
    }

    private fun loadNextPage(){
        // Keeps the current generation, so this page's response is dropped only if a refresh
        // starts before it returns.
        page += 1
        loadFocuses()
    }

    /**
     * Asks Bmob to add one to readCount on the server for this record; the outcome is ignored.
     */
    private fun increaseReadCount(news: FocusNews){
        news.increment("readCount")
        news.update(object : UpdateListener(){
            override fun done(e: BmobException?) {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.transparentNavigationbar()
        window.statusBarColor = Color.parseColor("#00ffffff")
        setContentView(R.layout.activity_focus_list)
        recyclerView = findViewById(R.id.rv_focus)
        swipeRefreshLayout = findViewById(R.id.swipe)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = getString(R.string.top_news)


        // A non-blank keyword becomes both the title and the search filter, and suppresses the
        // sort tabs below.
        val keywordExtra = intent.getStringExtra("keyword")
        if (!keywordExtra.isNullOrBlank()) {
            title = keywordExtra
            keyword = keywordExtra
        }
       style = intent.getIntExtra("style", 0)

        DesignUtil.setupSwipeRefresh(swipeRefreshLayout)
        // 下拉圆圈从 200 (高度) 到 300 "可见"
        swipeRefreshLayout.setProgressViewOffset(true, 200, 300)


        // style 1 picks the large item layout; any other value, including the default 0, picks the
        // simple one.
        adapter = SimpleBrvahAdapter(if(style == 1) R.layout.item_focus_big else R.layout.item_focus_simple, focuses)
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.hasFixedSize()
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener { adapter, view, position ->
            openWeb(focuses[position].url, focuses[position].title, focuses[position].imageUrl, focuses[position].abs)
            this.increaseReadCount(focuses[position])
        }

        adapter.setOnItemLongClickListener { adapter, view, position ->

            showDeleteBmobObjectDialog(this, focuses[position])
            true
        }

        swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }

        val roller = ToolbarRoller()
        roller.attach(findViewById<View>(R.id.toolbar) ,recyclerView)
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadNextPage() }, recyclerView)

        if(keyword.isNullOrBlank()){
            val layout = LayoutInflater.from(mContext).inflate(R.layout.layout_xtab,null) as TabLayout
            adapter.addHeaderView(layout)
            layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                // Any unknown position falls back to latest; every tab change reloads from page 0.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    sortType = when (tab?.position) {
                        0 -> "latest"
                        1 -> "hot"
                        2 -> "cpl"
                        else -> "latest"
                    }
                    refresh()
                }
            })


            //lauch this page firstly, change the tab to hot
            if(SharedPreferencesUtil.getBoolean("firstShowFocusList", true)){
                // On the first visit, tracked by a preference flag that defaults to true, the list
                // opens on the hot tab.
                sortType = "hot"
                SharedPreferencesUtil.putBoolean("firstShowFocusList", false)
                // Selecting the tab can itself reach onTabSelected and refresh(); together with
                // the refresh below, the generation check keeps only the last response.
                layout.getTabAt(1)?.select()
            }

        }


        refresh()
    }
}
