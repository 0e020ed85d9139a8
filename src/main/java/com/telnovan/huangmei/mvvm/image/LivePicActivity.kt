/*
 * Shows a two-column wall of live photos and videos for one show and lets users publish to it. The
 * show id and extras come from the intent that `start` builds. They seed `viewModel.show`, and the
 * adapter is bound to the same `viewModel.pics` list. When `viewModel.loading` changes, the
 * refresh spinner is toggled and the list is redrawn. A separate Bmob fetch of the show row fills
 * in the start time and info, and only then is the header built. The header's publish and sort
 * controls, pull-to-refresh and the local "action_refresh" broadcast all end in
 * `viewModel.queryPics()`.
 */
package com.telnovan.huangmei.mvvm.image

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.show.HmShow
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.playVideo
import com.telnovan.huangmei.utils.setupSwipeRefresh
import com.telnovan.huangmei.utils.showDeleteBmobObjectDialog
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.UmengEvent

class LivePicActivity : BaseActivity() {

    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    lateinit var viewModel: LivePicViewModel
    lateinit var adapter: LivePicAdapter

    /**
     * A null or empty "show_id" closes the screen before any list, query or receiver is set up.
     * The refresh listener is attached before `viewModel` is assigned, but its lambda reads
     * `viewModel` only when a pull actually happens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor = Color.parseColor("#00ffffff")
        setContentView(R.layout.activity_live_pic)
        swipeRefresh = findViewById(R.id.swipe_refresh)
        recyclerView = findViewById(R.id.rv_pic_live)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(ContextCompat.getColor(mContext, R.color.logo_blue))
        title = "图文实况"
        swipeRefresh.setupSwipeRefresh(100, 200)
        swipeRefresh.setOnRefreshListener { viewModel.queryPics() }
        viewModel = LivePicViewModel()
        val showId = intent.getStringExtra("show_id")
        // A null extra skips this block and falls through to `finish()` at the end of `onCreate`.
        showId?.let {
            if (it.isEmpty()) {
                finish()
                // `let` is inline, so this `return` leaves `onCreate` itself, not just the lambda.
                return
            }
            // Inside `apply`, `title` means the show's title, not the activity's. Only the intent
            // extras fill it here; start time and info wait for the server row.
            viewModel.show = HmShow().apply {
                objectId = showId
                intent.getStringExtra("title")?.let {
                    title = it
                }
                intent.getStringExtra("cover")?.let {
                    cover = it
                }
                intent.getStringExtra("expire_time")?.let {
                    expireTime = it
                }
            }
            // A non-empty title extra replaces the fixed screen title set above.
            if (viewModel.show.title.isNotEmpty()) {
                title = viewModel.show.title
            }
            // The adapter holds the view model's own list instance, so refills done in place
            // appear after `notifyDataSetChanged`.
            adapter = LivePicAdapter(mContext, viewModel.pics)
            recyclerView.adapter = adapter
            recyclerView.layoutManager =
                StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            adapter.openLoadAnimation(SlideInBottomAnimation())
            // `true` shows the spinner. `false` hides it and redraws the whole list, since the
            // data changed underneath the adapter.
            viewModel.loading.addOnPropertyChangedCallback(object :
                Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val loading = viewModel.loading.get()
                    if (loading) {
                        swipeRefresh.isRefreshing = true
                    } else {
                        swipeRefresh.isRefreshing = false
                        adapter.notifyDataSetChanged()
                    }
                }
            })
            // Type 0 opens the image pager with the full list and the tapped index; every other
            // type is played as a video from the tapped view.
            adapter.setOnItemClickListener { _, view, position ->
                if (viewModel.pics[position].type == 0) {
                    PicPager2Activity.launchViewer(
                        mContext, viewModel.pics, position
                    )
                } else {
                    playVideo(viewModel.pics[position].video, view)
                }
            }
            // Returning `true` consumes the long press, so a click does not also fire.
            adapter.setOnItemLongClickListener { _, _, position ->
                showDeleteBmobObjectDialog(mContext, viewModel.pics[position])
                true
            }
            // First load of pictures, run alongside the show-row fetch.
            viewModel.queryPics()
            // The extras carry no start time or info, so the header waits for the show's own row.
            BmobQuery<HmShow>().getObject(showId, object : QueryListener<HmShow>() {
                override fun done(show: HmShow?, e: BmobException?) {
                    // The callback can arrive after the screen is gone; touching views then would
                    // act on a dead activity.
                    if (mContext.isDestroyed) return
                    show?.let {
                        viewModel.show.startTime = it.startTime
                        viewModel.show.info = it.info
                    }
                    // The header is built even when the fetch fails and `show` is null, using only
                    // the intent extras.
                    initHeader()
                }
            })
            ToolbarRoller().attach(findViewById(R.id.toolbar), recyclerView)
            LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(refreshReceiver, IntentFilter("action_refresh"))
            UmengEvent.onEvent(mContext, "live_pic_show", viewModel.show.objectId)
            // Skips the `finish()` below, which is reached only when "show_id" is missing.
            return
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in `onCreate`, so a destroyed screen stops receiving refresh
        // broadcasts.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the toolbar's up arrow, closes the screen.
        finish()
        return super.onOptionsItemSelected(item)
    }

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.queryPics()
        }
    }

    /**
     * Inflates the header with no parent, fills it from `viewModel.show` and inserts it above the
     * list. The cover loads asynchronously and may appear after the header is already shown.
     */
    private fun initHeader() {
        val headerView = LayoutInflater.from(mContext).inflate(R.layout.header_live_pic, null)
        if (viewModel.show.cover.isNotEmpty()) {
            Glide.with(headerView).load(viewModel.show.cover).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    if (mContext.isDestroyed) {
                        return
                    }
                    val ivHeader = headerView.findViewById<ImageView>(R.id.iv_live_header)
                    ivHeader?.let {
                        it.setImageDrawable(resource)
                        if (resource is BitmapDrawable) {
                            // Scales the cover to full screen width and keeps its aspect ratio.
                            // For example, a 1080 width with an 800×600 bitmap gives a height of
                            // 1080 × 600 / 800 = 810. Drawables that are not bitmaps keep the
                            // layout's size.
                            it.layoutParams.width = ScreenUtils.getScreenWidth(mContext).toInt()
                            it.layoutParams.height = (
                                    ScreenUtils.getScreenWidth(mContext)
                                            * resource.bitmap.height / resource.bitmap.width).toInt()
                        }
                    }
                }
            })
        }

        // show state: 0 = not started, 1 = in progress, 2 = ended
        headerView.findViewById<View>(R.id.ll_image_upload).setOnClickListener {
            // A tap publishes directly only while the show is running. Any state value outside 0
            // to 2 does nothing.
            when (BizUtil.getShowState(
                viewModel.show.startTime,
                viewModel.show.expireTime
            )) {
                0 -> {
                    ToastUtil.showShortToast(mContext, "活动尚未开始")
                }
                1 -> {
                    LivePicPublishActivity.start(mContext, viewModel.show)
                }
                2 -> {
                    ToastUtil.showShortToast(mContext, "活动已结束")
                }
            }
        }

        // A long press allows publishing in any state after confirmation; only the warning text
        // depends on the state.
        headerView.findViewById<View>(R.id.ll_image_upload).setOnLongClickListener {
            val message = when (BizUtil.getShowState(
                viewModel.show.startTime,
                viewModel.show.expireTime
            )) {
                0 -> "活动尚未开始，确定要提前发布吗？"
                2 -> "活动已结束，确定要发布吗？"
                else -> "请遵守《网络安全法》等相关规定，文明发布信息"
            }
            AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { _, _ ->
                    LivePicPublishActivity.start(mContext, viewModel.show)
                }
                .show()
            true
        }

        headerView.findViewById<View>(R.id.ll_live_sort_latest).setOnClickListener {
            // Re-queries only when the sort actually changes, so repeated taps do not reload.
            if (viewModel.sortType != 0) {
                viewModel.sortType = 0
                viewModel.queryPics()
            }
        }

        headerView.findViewById<View>(R.id.ll_live_sort_pop).setOnClickListener {
            // Same guard as the other sort button, for sort type 1.
            if (viewModel.sortType != 1) {
                viewModel.sortType = 1
                viewModel.queryPics()
            }
        }

        headerView.findViewById<TextView>(R.id.tv_live_title).text = viewModel.show.title
        // The safe call leaves the header intact if the layout lacks this view. An empty info
        // string hides the view rather than showing a blank line.
        headerView.findViewById<TextView>(R.id.tv_live_info)?.let {
            if (viewModel.show.info.isEmpty()) {
                it.visibility = View.GONE
            } else {
                it.text = viewModel.show.info
            }
        }
        headerView.findViewById<RelativeLayout>(R.id.rl_show_state)
            .findViewById<TextView>(R.id.tv_show_state)
            .apply {

                // A state outside 0 to 2 leaves the label's layout text unchanged.
                when (BizUtil.getShowState(
                    viewModel.show.startTime,
                    viewModel.show.expireTime
                )) {
                    0 -> text = "尚未开始"
                    1 -> text = "正在进行"
                    2 -> text = "已结束"
                }
            }
        // Index 0 puts the header above every picture item.
        adapter.addHeaderView(headerView, 0)
    }

    companion object {
        /**
         * The extra keys must match those read in `onCreate`; an empty `showId` makes the new
         * screen close itself at once.
         */
        fun start(ctx: Activity, showId: String, image: String, title: String, expireTime: String ) {
            val intent = Intent(ctx, LivePicActivity::class.java)
            intent.putExtra("show_id", showId)
            intent.putExtra("cover", image)
            intent.putExtra("title", title)
            intent.putExtra("expire_time", expireTime)
            ctx.startActivity(intent)
        }
    }
}
