/*
 * Shows a paged list of SnsComment rows that XCommentListViewModel loads. The adapter is built on
 * the view model's own comments list, so rows the view model adds appear once the adapter is
 * notified. Two ObservableBoolean callbacks carry the paging state. When loading turns true it
 * shows the loading view for page 1, and when it turns false it redraws the list and calls
 * loadMoreComplete; endReached calls loadMoreEnd. toggleDeleted and openVideo act on a single
 * comment that is passed in.
 */
package com.telnovan.huangmei.tool

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener

import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.SnsComment
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.utils.playVideoWithDefaults

class XCommentListActivity : BaseActivity() {

    private lateinit var commentList: RecyclerView
    private lateinit var viewModel: XCommentListViewModel
    /**
     * Assigned in onCreate after both callbacks are registered but before the first loadComments
     * sets loading, so the callbacks never read it uninitialized.
     */
    lateinit var adapter: SimpleBrvahAdapter

    companion object {
        fun start(ctx: Activity) {
            ctx.startActivity(Intent(ctx, XCommentListActivity::class.java))
        }
    }

    /**
     * The flag is flipped in memory before the save and flipped back if the save fails; either
     * way the loading view is hidden and the list is redrawn.
     */
    fun toggleDeleted(snsComment: SnsComment) {
        snsComment.isDeleted = snsComment.isDeleted.not()
        showLoading()
        snsComment.update(object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e != null) snsComment.isDeleted = snsComment.isDeleted.not()
                hideLoading()
                adapter.notifyDataSetChanged()
            }
        })
    }

    fun readSnsInfo(comment: SnsComment?) {
        val sns = comment!!.snsInfo
    }

    fun openVideo(comment: SnsComment?) {

        // A comment with no linked video does nothing; otherwise only its objectId is copied into
        // a new HmVideo for playback.
        if (comment!!.videoInfo == null) return
        val v = HmVideo()
        v.objectId = comment.videoInfo.objectId

        playVideoWithDefaults(v) // 播放视频
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor = Color.parseColor("#00ffffff")
        setContentView(R.layout.activity_xcomment_list)
        commentList = findViewById(R.id.rv_comments)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        //设置左上角返回按钮
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        title = "comments"
        viewModel = XCommentListViewModel(mContext)
        viewModel.loading.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Later pages skip the full loading view and rely on the adapter's load-more state
                // instead.
                if (viewModel.loading.get()) {
                    if (viewModel.page == 1) {
                        showLoading()
                    }
                } else {
                    // Runs after every load, whether it succeeded, failed or returned nothing, so
                    // the loading view is always hidden and load-more is released.
                    adapter.notifyDataSetChanged()
                    hideLoading()
                    adapter.loadMoreComplete()
                }
            }
        })
        viewModel.endReached.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // The view model only ever sets this flag to true, so the false case needs no
                // handling.
                if (viewModel.endReached.get()) {
                    adapter.loadMoreEnd()
                }
            }
        })

        val list = viewModel.comments
        adapter = SimpleBrvahAdapter(R.layout.item_comments_x, list)
        commentList.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        commentList.adapter = adapter
        commentList.hasFixedSize()
        adapter.extraVariable = this
        // Each load-more request fetches the page that the view model's page counter points to.
        adapter.setOnLoadMoreListener({ viewModel.loadComments() }, commentList)
        viewModel.loadComments()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected menu item, not just the up button, finishes the activity.
        finish()//点击返回按钮销毁当前activity
        return super.onOptionsItemSelected(item)
    }
}
