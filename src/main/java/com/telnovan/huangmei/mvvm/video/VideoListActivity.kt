/*
 * Shows a list of videos that can be narrowed by a horizontal row of tags, with the data held by
 * VideoListViewModel. onCreate builds the view model, wires both lists to the view model's own tag
 * and video lists, and watches its loading flag. Pull-to-refresh, scrolling to the end and tapping
 * a tag all only ask the view model to refresh or load the next page. When loading turns false,
 * the spinner stops and the video list is redrawn. A local broadcast, registered in onCreate and
 * removed in onDestroy, raises the play count of a listed video, and the "show_mine" extra
 * switches the screen to the current user's own list.
 */
package com.telnovan.huangmei.mvvm.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.bmob.v3.BmobUser
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.gather.PublishArticleService
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.configureRefreshTiming
import com.telnovan.huangmei.utils.getClipboardText
import com.telnovan.huangmei.utils.playVideo
import com.telnovan.huangmei.views.XSwipeRefreshLayout

class VideoListActivity : BaseActivity() {


    private lateinit var typeRecyclerView: RecyclerView
    private lateinit var refreshLayout: XSwipeRefreshLayout
    private lateinit var videoRecyclerView: RecyclerView
    private lateinit var viewModel: VideoListViewModel
    private lateinit var videoAdapter: VideoImageAdapter
    private lateinit var typeAdapter: SimpleBrvahAdapter
    /**
     * transparentNavigationbar runs before super.onCreate, and the window flags and status bar
     * colour are set right after it, before the layout is inflated.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        transparentNavigationbar()
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setContentView(R.layout.activity_video_list)
        typeRecyclerView = findViewById(R.id.rv_video_type)
        refreshLayout = findViewById(R.id.refresh)
        videoRecyclerView = findViewById(R.id.rv_video)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The non-null assertion holds because setSupportActionBar has just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        viewModel = VideoListViewModel()
        // A missing extra reads as false, so a plain launch shows the general list.
        viewModel.filterByUser = intent.getBooleanExtra("show_mine", false)
        viewModel.user = BmobUser.getCurrentUser(User::class.java)
        // Elvis binds tighter than the comparison, so a logged-out user counts as level 0; only
        // levels above 9 get the extra tag with id -1.
        if (viewModel.user?.level ?: 0 > 9) {
            viewModel.tags.add(SimpleTag("?", -1, "", 0, false))
        }
        title = if (!intent.getBooleanExtra("show_mine", false)) getString(R.string.video) else getString(R.string.video_liked)

        // This must come after the tag list is complete, because the tag adapter shares that list
        // rather than copying it.
        setupTypeRecycler()

        // The adapter is given viewModel.videos itself, so items the view model adds show up once
        // notifyDataSetChanged is called.
        videoAdapter = VideoImageAdapter(mContext, viewModel.videos)
        videoRecyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        videoRecyclerView.adapter = videoAdapter
        videoAdapter.openLoadAnimation(SlideInBottomAnimation())
        videoAdapter.setOnLoadMoreListener({ loadMoreVideos(this) }, videoRecyclerView)
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Runs on every change of the loading flag; true shows the spinner, and false
                // finishes both refresh and load-more.
                if (viewModel.loading.get()) refreshLayout.isRefreshing = true else {
                    refreshLayout.isRefreshing = false
                    videoAdapter.loadMoreComplete()
                    for (item in viewModel.videos) {
                        // Items of vType 12 get their tags rebuilt from the title after each load;
                        // the field is overwritten, so repeated loads do not pile up tags.
                        if (item.vType == 12) {
                            val tag = BizUtil.extractTitleTag(item.title)
                            item.tags = "黄梅戏展演周,$tag"
                        }
                    }
                    videoAdapter.notifyDataSetChanged()
                    // Once hasMore is false the adapter stops offering load-more until a new
                    // adapter is installed or hasMore is reset.
                    if (!viewModel.hasMore) videoAdapter.loadMoreEnd()
                }
            }
        })

        videoRecyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                // The position indexes viewModel.videos directly, which works because that list is
                // the adapter's data.
                playVideo(this@VideoListActivity, viewModel.videos[position], view)
            }
        })

        refreshLayout.configureRefreshTiming(3000, 400)
        refreshLayout.setOnRefreshListener { refreshVideos(this) }

        val toolbarRoller = ToolbarRoller()
        toolbarRoller.attachTouchListener(findViewById(R.id.ll_top), videoRecyclerView)

        // The spinner is shown before the first refresh, and the loading callback clears it.
        refreshLayout.isRefreshing = true
        // Only on the first launch, the tag with id 1 becomes the only checked tag, and the flag
        // is then stored as false; the non-null assertion throws if no tag has id 1.
        if (SharedPreferencesUtil.getBoolean("video_first", true)) {
            viewModel.tags.forEach { it.isChecked = false }
            viewModel.tags.find { it.id == 1 }!!.isChecked = true
            typeAdapter.notifyDataSetChanged()
            SharedPreferencesUtil.putBoolean("video_first", false)
        }
        viewModel.refresh()

        LocalBroadcastManager.getInstance(mContext).registerReceiver(playCountReceiver, IntentFilter("notify_play_count_changed"))
    }


    private fun setupTypeRecycler() {
        typeAdapter = SimpleBrvahAdapter(R.layout.item_simple_tag, viewModel.tags)
        typeRecyclerView.adapter = typeAdapter
        typeAdapter.openLoadAnimation(ScaleInAnimation())
        typeRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        typeAdapter.setOnItemClickListener(typeClickListener)
        // Long-pressing a tag submits a supported video link from the clipboard under that tag
        typeAdapter.setOnItemLongClickListener { adapter, view, position ->
            val text = mContext.getClipboardText()
            if (text.isNotEmpty()
                    && (text.startsWith("http://mp.weixin.qq.com")
                            || text.startsWith("https://mp.weixin.qq.com")
                            || text.contains(".miaopai.com")
                            || text.contains("www.pear")
                            || text.contains("youju.sohu.com")
                            || text.contains("douyin")
                            || text.contains("haokan"))) {
                // The pressed tag's id goes with the link, so the submission is filed under that
                // tag.
                PublishArticleService.startSubmit(mContext, text, viewModel.tags[position].id)
            } else
                ToastUtil.showShortToast(mContext, "我家~住在~大桥头~~起名叫做王小~六~~")
            // Returning true marks the long press as handled.
            true
        }
    }

    /**
     * Picks a tag: a fresh adapter and layout manager over the same video list reset the scroll
     * position, the animation and the load-more state, and then only the tapped tag is checked
     * before refreshing.
     */
    private val typeClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
        videoAdapter = VideoImageAdapter(mContext, viewModel.videos)
        videoRecyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            adapter = videoAdapter
        }

        videoAdapter.openLoadAnimation(SlideInBottomAnimation())
        videoAdapter.setOnLoadMoreListener({ loadMoreVideos(this) }, videoRecyclerView)
        viewModel.tags.forEach { it.isChecked = false }
        viewModel.tags[position].isChecked = true
        typeAdapter.notifyDataSetChanged()
        viewModel.refresh()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_video, menu)
        // In the "mine" mode the first item of menu_video is hidden.
        if (viewModel.filterByUser)
            menu.getItem(0).isVisible = false
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregister pairs with the registration at the end of onCreate.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(playCountReceiver)
    }

    private val playCountReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The safe call lets a null intent skip the block, because null.equals on a String is
            // false.
            if (intent?.action.equals("notify_play_count_changed")) {
                val hmVideo = intent?.getSerializableExtra("video_info")
                // The lookup depends on HmVideo equality; the count is raised on the listed
                // element, and the received object only serves as a key.
                if (hmVideo is HmVideo && viewModel.videos.contains(hmVideo)) {
                    val video = viewModel.videos[viewModel.videos.indexOf(hmVideo)]
                    video.playedCount += 1
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_search -> SearchActivity.startWithKeyword(mContext)
            R.id.action_favorite -> {
                // Without a logged-in user this shows a toast, opens login and returns without
                // starting the list.
                if (BmobUser.getCurrentUser(User::class.java) == null) {
                    ToastUtil.showShortToast(mContext, "登录后可查看您点过赞的视频")
                    openLogin()
                    return true
                }
                // Starts a second instance of this screen in "mine" mode on top of the current
                // one.
                launch(mContext, true)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    companion object {
        /**
         * The extra is only written when mine is true; onCreate reads a missing extra as false, so
         * both branches agree.
         */
        fun launch(ctx: Context, mine: Boolean = false) {
            if (mine) {
                val intent = Intent(ctx, VideoListActivity::class.java)
                intent.putExtra("show_mine", mine)
                ctx.startActivity(intent)
            } else ctx.startActivity(Intent(ctx, VideoListActivity::class.java))
        }

        private fun loadMoreVideos(activity: VideoListActivity) {
            activity.viewModel.loadNextPage()
        }

        private fun refreshVideos(activity: VideoListActivity) {
            // hasMore is reset before the refresh so that the callback does not end load-more for
            // the new list.
            activity.viewModel.hasMore = true
            activity.viewModel.refresh()
        }

    }
}
