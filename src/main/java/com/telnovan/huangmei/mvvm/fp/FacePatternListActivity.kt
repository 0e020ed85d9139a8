/*
 * Shows a paged, filterable three-column grid of face patterns loaded from Bmob. `loadData` builds
 * its query from shared state (`page`, `pageSize`, `keyword`, `selectedTag`) and writes the
 * results into `patterns`, the same list the adapter displays. `onLoadMore`, `searchFp` and
 * `selectTag` each change that state first and then call `loadData`. Page 1 replaces the list and
 * later pages append to it. The tag flow layout and the search box set the filters, and the grid
 * is padded so its rows sit below the top header.
 */
package com.telnovan.huangmei.mvvm.fp

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.getTrimmedText
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.isShareEnabled

class FacePatternListActivity : BaseActivity() {

    internal lateinit var tagFlowLayout: TagFlowLayout

    private lateinit var llTop: LinearLayout
    private lateinit var searchEditText: EditText
    private lateinit var recyclerView: RecyclerView

    lateinit var adapter: SimpleBrvahAdapter
    lateinit var mInflater: LayoutInflater

    /**
     * A keyword that exactly matches one of these color characters is searched as the numeric
     * `colorType` instead of as text; for example "金" filters on `colorType == 7`.
     */
    private val colorTypes = hashMapOf(
            "红" to 1,
            "黑" to 2,
            "白" to 3,
            "黄" to 4,
            "蓝" to 5,
            "绿" to 6,
            "金" to 7,
            "银" to 8,
            "彩" to 9
    )
    /**
     * Index 0 ("全部") means no tag filter, and "其他" selects patterns with no `tags` field;
     * positions match the clicks reported by the tag flow layout.
     */
    private var tagNames = arrayListOf(
            "全部",
            "三国群英",
            "封神演义",
            "春秋战国",
            "神怪西游",
            "梁山好汉",
            "杨门忠烈",
            "隋唐英豪",
            "施公案",
            "楚汉争霸",
            "三侠五义",
            "其他")

    private var selectedTag = "全部"

    val patterns = arrayListOf<FacePattern>()

    /**
     * Counted from 1; the query skips `pageSize * (page - 1)` rows, so page 3 with 30 per page
     * skips 60.
     */
    var page: Int = 1
    var pageSize = 30

    private var keyword = ""

    private fun loadData() {
        // Excludes deleted rows and rows without an image, sorted by `level` descending and then
        // by `colorType` ascending.
        val query = BmobQuery<FacePattern>()
                .addWhereNotEqualTo("isDeleted", true)
                .addWhereExists("image")
                .order("-level,colorType")
                .setLimit(pageSize)
                .setSkip(pageSize * (page - 1))
        if (!keyword.isNullOrBlank()) {
            if (keyword in colorTypes) {
                query.addWhereEqualTo("colorType", colorTypes[keyword])
            } else {
                // Any other keyword matches if `tags`, `character` or `playName` contains it.
                query.or(listOf(
                        BmobQuery<FacePattern>().addWhereContains("tags", keyword),
                        BmobQuery<FacePattern>().addWhereContains("character", keyword),
                        BmobQuery<FacePattern>().addWhereContains("playName", keyword)
                ))
            }
        }
        if (selectedTag != "全部") {
            if (selectedTag == "其他")
                query.addWhereDoesNotExists("tags")
            else
                query.addWhereContains("tags", selectedTag)
        }
        query.findObjects(object : FindListener<FacePattern>() {
            override fun done(list: MutableList<FacePattern>?, e: BmobException?) {
                hideLoading()
                adapter.loadMoreComplete()
                // `done` runs on success and on failure, so a failed first page still clears the
                // list and leaves the grid empty.
                if (page == 1) {
                    patterns.clear()
                }
                if (!list.isNullOrEmpty() && e == null) {
                    list.forEach {
                        if (it.thumbnail.isNullOrBlank() && !it.image.isNullOrBlank()) {
                            // A missing thumbnail is derived from the image URL with a resize
                            // suffix; for example ".../a.jpg" becomes
                            // ".../a.jpg?imageView2/0/w/300/h/300".
                            it.thumbnail = it.image + "?imageView2/0/w/300/h/300"
                        }
                    }
                    patterns.addAll(list)
                    adapter.notifyDataSetChanged()
                    // Fewer rows than `pageSize` means the data is exhausted, so load-more is
                    // ended.
                    if (list.size < pageSize)
                        adapter.loadMoreEnd(false)
                } else {
                    adapter.notifyDataSetChanged()
                    // On an error, `page` is rolled back so the next load-more asks for the same
                    // page again. An empty result without an error ends paging.
                    if (e != null) {
                        if (page > 1) {
                            page--
                            adapter.loadMoreFail()
                        }
                    } else {
                        adapter.loadMoreEnd(false)
                    }
                }
            }
        })
    }

    private fun onLoadMore() {
        // The increment happens before loading, and the failure path in `loadData` undoes it.
        page++
        loadData()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // `position` indexes `patterns` directly because the adapter is backed by that same list.
        FacePatternActivity.launch(ctx, patterns[position])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        transparentNavigationbar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_pattern_list)
        tagFlowLayout = findViewById(R.id.tagFlowLayout)
        llTop = findViewById(R.id.ll_top)
        searchEditText = findViewById(R.id.et_search)
        recyclerView = findViewById(R.id.rv)
        mInflater = LayoutInflater.from(mContext)
        // The tag adapter reads this activity's `mInflater` and `tagFlowLayout`, so both are
        // assigned above before the adapter is attached.
        tagFlowLayout.adapter = FacePatternTagAdapter(tagNames).also { it.activity = this }
        tagFlowLayout.setOnTagClickListener { _, position, _ -> selectTag(tagNames[position]) }
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setSupportActionBar(findViewById(R.id.toolbar))
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.facepattern_all)
        // The adapter shares `patterns`, so `loadData` only needs to mutate the list and call
        // `notifyDataSetChanged`.
        adapter = SimpleBrvahAdapter(R.layout.item_facepattern_horizontal, patterns)
        recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        recyclerView.adapter = adapter
        recyclerView.hasFixedSize()
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnLoadMoreListener({ onLoadMore() }, recyclerView)
        adapter.setOnItemClickListener { adapter, view, i -> onItemClick(adapter, view, i) }
        searchEditText.hint = "请输入搜索关键词"
        ToolbarRoller().attachTouchListener(llTop, recyclerView)
        showLoading()
        loadData()
        // Posted so that `llTop` has been laid out and its height is known when the padding is
        // set.
        llTop.post { applyTopPadding() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_face_pattern, menu)
        if (!isShareEnabled(ctx))
            // Hides the menu item at index 1 when sharing is unavailable; this relies on the item
            // order in `menu_face_pattern`.
            menu.getItem(1).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_mina -> {
                showToast("正在生成分享信息，请稍候...", ctx)
                MinaUtil.shareMina(ctx)
            }
            R.id.action_info -> {
                val builder = AlertDialog.Builder(mContext)
                builder.setMessage(getString(R.string.face_intro).trim())
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.okay)) { dialog, which -> onDialogOkClick(dialog, which) }
                        .setTitle("")
                        .show()
                // Returns without calling super. Every id not matched above, including home-up,
                // finishes the activity.
                return false
            }
            else -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    // The dialog just closes
    private fun onDialogOkClick(dialog: DialogInterface?, which: Int) {

    }

    /**
     * Blank input only shows a toast and refocuses the box. Otherwise the tag filter is reset to
     * "全部", the keyword is stored and the list reloads from page 1.
     */
    fun searchFp(view: View) {
        if (searchEditText.getTrimmedText().isEmpty()) {
            showToast("请输入搜索内容")
            searchEditText.requestFocus()
            return
        }
        selectedTag = "全部"
        selectedTag = tagNames[0]
        keyword = searchEditText.getTrimmedText()
        page = 1
        // Posted so the scroll runs on the view's message queue after the current work.
        recyclerView.post { scrollToTop() }
        loadData()
    }

    // A series tag reloads the list from page 1 with that tag ("全部" drops the filter).
    private fun selectTag(tag: String): Boolean {
        selectedTag = tag
        page = 1
        loadData()
        return true
    }

    private fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    private fun applyTopPadding() {
        // The bottom padding is 80 dp converted to pixels; at density 3.0 that is 240 px.
        recyclerView.setPadding(
                0,
                llTop.height,
                0,
                (80 * ScreenUtils.getDensity(ctx)).toInt()
        )
    }

    companion object {
        /**
         * Starts the activity with a plain explicit intent carrying no extras.
         */
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, FacePatternListActivity::class.java))
        }
    }
}
