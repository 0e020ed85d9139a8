/*
 * Shows user pictures in a two-column staggered grid and pages through them with
 * FansImageViewModel. The adapter is built over the view model's images list, which loadImages
 * fills in place. Two property callbacks, one on loading and one on endReached, switch the loading
 * overlay and the adapter's load-more state. After each load, notifyDataSetChanged redraws the
 * grid. Tapping an item opens the picture viewer at that position, and the add icon opens the
 * publish screen.
 */
package com.telnovan.huangmei.mvvm.fans

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.image.ImagePublishActivity
import com.telnovan.huangmei.mvvm.image.PicPager2Activity
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter

/**
 * 用户图集展示
 */
@Deprecated("")
class FansImageActivity : BaseActivity() {
    private lateinit var rv_fans_image: RecyclerView
    lateinit var viewModel: FansImageViewModel
    lateinit var mAdapter: HomeWallAdapter

    companion object {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 透明状态栏
        transparentNavigationbar()
        window.statusBarColor = ContextCompat.getColor(mContext, android.R.color.transparent)
        setContentView(R.layout.activity_fans_image)
        rv_fans_image = findViewById(R.id.rv_fans_image)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        title = getString(R.string.fans_moment)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        viewModel = FansImageViewModel()
        // The adapter reads viewModel.images directly, so new pages show after the
        // notifyDataSetChanged in the loading callback.
        mAdapter = HomeWallAdapter(mContext, null, viewModel.images)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_fans_image.layoutManager = layoutManager
        rv_fans_image.adapter = mAdapter
        rv_fans_image.isNestedScrollingEnabled = false
        // Reaching the end of the list calls loadNextPage, which bumps the page and queries again.
        mAdapter.setOnLoadMoreListener({ viewModel.loadNextPage() }, rv_fans_image)

        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.loading.get()) {
                    // Only the first page shows the full loading overlay and re-enables load more;
                    // later pages get no overlay.
                    if (viewModel.page == 1) {
                        showLoading()
                        mAdapter.setEnableLoadMore(true)
                    }
                } else {
                    hideLoading()
                    mAdapter.loadMoreComplete()
                    // The view model sets endReached before loading goes false, so its own
                    // callback runs first; calling loadMoreEnd again after loadMoreComplete keeps
                    // the end state.
                    if (viewModel.endReached.get()) mAdapter.loadMoreEnd()
                    mAdapter.notifyDataSetChanged()
                }
            }

        })
        viewModel.endReached.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (viewModel.endReached.get()) {
                    mAdapter.loadMoreEnd()
                }
            }
        })


        rv_fans_image.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The viewer gets the whole list plus the tapped index, so it can swipe to the
                // neighbouring pictures.
                PicPager2Activity.launchViewer(mContext, viewModel.images, position)
            }
        })
        findViewById<ImageView>(R.id.iv_into_add).setOnClickListener {
            ImagePublishActivity.start(mContext)
        }
        // The first load runs for page 1, which starts at 1.
        showLoading()
        viewModel.loadImages()
    }

    /**
     * Any menu item, including the home-up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }
}
