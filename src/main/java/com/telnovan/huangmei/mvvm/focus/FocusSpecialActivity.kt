/*
 * Displays a three-column grid of FocusNews records whose title contains a fixed phrase, newest
 * update first, under a header view. loadFocuses() queries one page of Bmob records using the
 * shared page counter and strips the phrase prefix from each title. It then appends the results to
 * the list the adapter renders, or replaces that list on page 0. The adapter's load-more hook
 * advances page before each further query. A tap opens the record in WebActivity and calls
 * incrementCount() on it.
 */
package com.telnovan.huangmei.mvvm.focus

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.fadeOut

class FocusSpecialActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView

    lateinit var adapter: SimpleBrvahAdapter
    var page: Int = 0
    val focuses = ArrayList<FocusNews>()
    val pageSize = 30

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FocusSpecialActivity::class.java))
        }
    }

    private fun loadFocuses() {
        val query = BmobQuery<FocusNews>()
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 0)
        query.setLimit(pageSize)
        // Offset paging: page 1 with 30 per page skips the first 30 records.
        query.setSkip(page * pageSize)
        query.addWhereContains("title","秦腔新势力")
        query.order("-updatedAt")
        query.findObjects(object : FindListener<FocusNews>() {
            override fun done(news: MutableList<FocusNews>?, e: BmobException?) {
                if(e == null && news != null){
                    // Reads page as it is when the response arrives; titles lose the phrase prefix
                    // in either of two separator forms.
                    if(page == 0) focuses.clear()
                    focuses.addAll(news.map { focus ->
                        focus.title = focus.title.replace("秦腔新势力 | ", "", false)
                                .replace("秦腔新势力｜","", false)
                        focus
                    })
                }
                adapter.loadMoreComplete()
                // The limit caps a response at 30, so only a full page keeps load-more going: 30
                // gives remainder 0 and continues, while 17, an empty response or a failed one
                // ends it.
                if(news == null || news.size == 0 || news.size % pageSize > 0) adapter.loadMoreEnd()
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_focus_special)
        recyclerView = findViewById(R.id.rv)
        fadeOut(findViewById<RelativeLayout>(R.id.rv_cover))

        adapter = SimpleBrvahAdapter(R.layout.item_focus_qqxsl, focuses)
        recyclerView.layoutManager = GridLayoutManager(this.getCtx(),3)
        recyclerView.adapter = adapter
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setHeaderView(LayoutInflater.from(mContext).inflate(R.layout.qin_xsl_header,null))
        // page is advanced before the query, and loadFocuses() reads it both for the skip and for
        // the clear decision.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            page += 1
            loadFocuses()
        }, recyclerView)

        adapter.setOnItemClickListener { adapter, view, position ->
            WebActivity.startWebActivity(this.getCtx(), focuses[position].url, focuses[position].title)
            focuses[position].incrementCount()
        }


        loadFocuses()
    }
}
