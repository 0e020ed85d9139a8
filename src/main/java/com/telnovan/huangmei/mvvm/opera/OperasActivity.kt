package com.telnovan.huangmei.mvvm.opera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.ui.OperaActivity

/**
 * All operas, most highly sorted first, 30 a page, filtered by the tags above the list; a tap opens the opera.
 */
class OperasActivity : BaseAdActivity() {

    companion object {
        @JvmStatic
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, OperasActivity::class.java))
        }
    }

    lateinit var viewModel: OperasViewModel
    private lateinit var adapter: SimpleBrvahAdapter
    private lateinit var tagAdapter: SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cached_operas)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.all_operas)
        viewModel = OperasViewModel()
        val rvTags = findViewById<RecyclerView>(R.id.rv_opera_tags)
        tagAdapter = SimpleBrvahAdapter(R.layout.item_simple_tag, viewModel.tags)
        rvTags.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        rvTags.adapter = tagAdapter
        tagAdapter.setOnItemClickListener { _, _, position -> onTagClick(viewModel.tags[position]) }
        val rv = findViewById<RecyclerView>(R.id.rv)
        adapter = SimpleBrvahAdapter(R.layout.item_opera_res_long, viewModel.operas)
        rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            OperaActivity.launch(mContext, viewModel.operas[position], view)
        }
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            if (viewModel.hasMore()) viewModel.loadNextPage() else adapter.loadMoreEnd()
        }, rv)
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (viewModel.loading.get()) {
                    if (viewModel.page == 0) showLoading()
                    return
                }
                hideLoading()
                adapter.notifyDataSetChanged()
                if (viewModel.hasMore()) adapter.loadMoreComplete() else adapter.loadMoreEnd()
            }
        })
        viewModel.refresh()
    }

    /** A type tag filters at once; 艺术家▼, 声腔▼ and 流派▼ first let the user pick their value; 全部 clears them. */
    private fun onTagClick(tag: SimpleTag) {
        when (tag.field) {
            "artist" -> choose(viewModel.singers.map { it.text }) {
                viewModel.artist = if (it == 0) null else Artist(viewModel.singers[it].text)
                filterBy(tag)
            }
            "vt" -> choose(viewModel.styles) {
                viewModel.keyword = viewModel.styles[it]
                filterBy(tag)
            }
            "genre" -> choose(viewModel.genres.map { it.name }) { picked ->
                viewModel.genres.forEachIndexed { i, genre -> genre.isSelected = i == picked }
                filterBy(tag)
            }
            "all" -> {
                viewModel.artist = null
                viewModel.keyword = ""
                viewModel.genres.forEach { it.isSelected = false }
                filterBy(tag)
            }
            else -> filterBy(tag)
        }
    }

    private fun choose(items: List<String>, onPick: (Int) -> Unit) {
        AlertDialog.Builder(mContext).setItems(items.toTypedArray()) { _, which -> onPick(which) }.show()
    }

    private fun filterBy(tag: SimpleTag) {
        viewModel.tags.forEach { it.isChecked = it === tag }
        tagAdapter.notifyDataSetChanged()
        adapter.setEnableLoadMore(true)
        viewModel.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
