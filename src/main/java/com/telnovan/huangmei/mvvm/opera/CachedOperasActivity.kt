/*
 * Shows the operas stored in the local cache under "operas_cache" as a vertical list, and lets the
 * user open one or delete it after confirming. onCreate loads the cached list once and hands it to
 * the adapter. An item click opens the opera at that position. confirmDelete removes an entry from
 * the in-memory list, refreshes the adapter and then deletes the cached copy through BizUtil. The
 * empty-state view is shown whenever the list is empty, both at load time and after the last
 * delete.
 */
package com.telnovan.huangmei.mvvm.opera

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.tool.CacheManager
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.BizUtil

class CachedOperasActivity : BaseActivity() {

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, CachedOperasActivity::class.java))
        }
    }

    lateinit var adapter: SimpleBrvahAdapter
    private var operas = ArrayList<Opera>()
    private lateinit var recyclerView: RecyclerView

    /**
     * Does nothing until the positive button is pressed. The list is updated and the screen
     * refreshed before BizUtil.removeCachedOpera runs, so the row disappears even while the cached
     * copy is still being removed.
     */
    fun confirmDelete(o: Opera) {
        AlertDialog.Builder(mContext)
                .setMessage("确定删除文件？ ")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { dialog, which ->
                    operas.remove(o)
                    adapter.notifyDataSetChanged()
                    // The empty-state view is only ever made visible in this activity and is never
                    // hidden again.
                    if (operas.isEmpty()) findViewById<RelativeLayout>(R.id.view_no_data).visibility = View.VISIBLE
                    BizUtil.removeCachedOpera(o)
                }.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor=  Color.parseColor("#00ffffff")
        setContentView(R.layout.activity_cached_operas)
        recyclerView = findViewById(R.id.rv)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.downloaded)
        // This must run before the adapter is built on the next lines, because the adapter is
        // given whatever list `operas` holds at that moment.
        operas = CacheManager.load<Opera>("operas_cache")
        if(operas.isEmpty())
            findViewById<RelativeLayout>(R.id.view_no_data).visibility = View.VISIBLE
        adapter = SimpleBrvahAdapter(R.layout.item_opera_cached, operas)
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        recyclerView.hasFixedSize()
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.extraVariable = this
        // The click position `i` is used directly as an index into `operas`, which relies on the
        // adapter rows staying in the same order as this list.
        adapter.setOnItemClickListener { _, _, i ->
            OperaActivity.launch(ctx, operas[i], null)
        }
    }

    /**
     * Every options item, including the home-as-up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

}
