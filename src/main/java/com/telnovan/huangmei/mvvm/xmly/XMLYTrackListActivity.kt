/*
 * Lists audio tracks held by a view model and plays the one the user taps. onCreate stores the
 * keyword extra on the view model, links the view model's isLoading flag to the loading indicator
 * and a list redraw, and builds the adapter over viewModel.tracks. A search starts only when the
 * network is available; otherwise a short toast is shown.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.NetworkUtils
import com.telnovan.huangmei.utils.ToastUtil

class XMLYTrackListActivity : XmlyBaseActivity() {

    lateinit var viewModel: XmlyTrackListViewModel
    lateinit var adapter: SimpleBrvahAdapter
    private lateinit var rv_xmly_tracks: RecyclerView

    companion object {
        const val KEYWORD = "keyword"

        /**
         * An empty keyword is still sent as an extra, so onCreate stores it on the view model and
         * uses it as the title unless it equals the opera_name string.
         */
        fun intoActivity(ctx: Context, keyword: String = "") {
            Intent(ctx, XMLYTrackListActivity::class.java).apply {
                putExtra(KEYWORD, keyword)
            }.also { ctx.startActivity(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xmly_track_list)
        rv_xmly_tracks = findViewById(R.id.rv_xmly_tracks)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.all_operas)
        viewModel = XmlyTrackListViewModel()

        intent.getStringExtra(KEYWORD)?.let {
            viewModel.keyword = it
            // When the keyword equals the opera_name string, the title stays as the all_operas
            // text.
            if (it != getString(R.string.opera_name)) {
                title = it
            }
        }

        // Runs on every change of isLoading: true shows the loading view, false hides it and
        // redraws the list.
        viewModel.isLoading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.isLoading.get()) {
                    showLoading()
                } else {
                    hideLoading()
                    adapter.notifyDataSetChanged()
                }
            }
        })

        adapter = SimpleBrvahAdapter(R.layout.item_xmly_track, viewModel.tracks)
        rv_xmly_tracks.adapter = adapter
        adapter.extraVariable = this
        rv_xmly_tracks.setHasFixedSize(true)
        rv_xmly_tracks.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv_xmly_tracks.setHasFixedSize(true)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The tapped position indexes viewModel.tracks, and the stored keyword is passed along to
        // PlayerService.
        adapter.setOnItemClickListener { _, _, position ->
            PlayerService.playTrack(mContext, viewModel.tracks[position], viewModel.keyword)
        }

        if (NetworkUtils.isNetworkAvailable(mContext)) {
            // The search runs with the opera_name string rather than the keyword stored on the
            // view model.
            viewModel.searchXmlyTracks(getString(R.string.opera_name))
        } else {
            ToastUtil.showShortToast(mContext, "网络异常")
        }
    }

    // 点击返回上一页面而不是退出程序
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Runs for every menu item, not only the up arrow enabled in onCreate.
        finish()
        return super.onOptionsItemSelected(item)
    }
}
