package com.telnovan.huangmei.mvvm.opera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.ui.OperaActivity

/**
 * All operas, most highly sorted first, 30 a page; a tap opens the opera.
 */
class OperasActivity : BaseAdActivity() {

    companion object {
        private const val PAGE_SIZE = 30

        @JvmStatic
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, OperasActivity::class.java))
        }
    }

    private val operas = arrayListOf<Opera>()
    private var page = 0
    private lateinit var adapter: SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cached_operas)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.all_operas)
        val rv = findViewById<RecyclerView>(R.id.rv)
        adapter = SimpleBrvahAdapter(R.layout.item_opera_res_long, operas)
        rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            OperaActivity.launch(mContext, operas[position], view)
        }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { loadOperas() }, rv)
        showLoading()
        loadOperas()
    }

    private fun loadOperas() {
        val q = BmobQuery<Opera>()
        q.order("-sortOrder")
        q.addWhereEqualTo("isDeleted", false)
        q.addWhereExists("url")
        q.addWhereExists("title")
        q.addWhereExists("avatar")
        q.include("sns,acc")
        q.setLimit(PAGE_SIZE)
        q.setSkip(PAGE_SIZE * page)
        q.findObjects(object : FindListener<Opera>() {
            override fun done(list: MutableList<Opera>?, e: BmobException?) {
                hideLoading()
                if (e != null || list == null) {
                    adapter.loadMoreFail()
                    return
                }
                page++
                operas.addAll(list)
                adapter.notifyDataSetChanged()
                if (list.size < PAGE_SIZE) adapter.loadMoreEnd() else adapter.loadMoreComplete()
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
}
