package com.telnovan.huangmei.mvvm.drama

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Drama
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter

/**
 * The classic dramas (剧目), by category; a tap opens the drama's page. It is also the
 * compose.DramasActivity of the Hilt component.
 */
class DramaListActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: SimpleBrvahAdapter
    val dramas = arrayListOf<Drama>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama_list)
        recyclerView = findViewById(R.id.rv)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.classic_drama)
        adapter = SimpleBrvahAdapter(R.layout.item_drama, dramas)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            DramaDetailActivity.start(ctx, dramas[position].name ?: "")
        }
        showLoading()
        loadDramas()
    }

    private fun loadDramas() {
        BmobQuery<Drama>()
            .order("category")
            .setLimit(500)
            .findObjects(object : FindListener<Drama>() {
                override fun done(list: MutableList<Drama>?, e: BmobException?) {
                    hideLoading()
                    if (e == null && list != null) {
                        dramas.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, DramaListActivity::class.java))
        }
    }
}
