/*
 * Shows a paged, filterable list of opera artists fetched from Bmob, with a horizontal row of
 * filter tags (all, search, genre, role, special) whose presence depends on the isChuanIn* checks.
 * A dialog selection calls resetFilters, stores one filter in roleFilter, specialFilter or a
 * selected Genre, relabels the matching tag and reruns queryArtists from page 1. queryArtists
 * builds one Bmob query from those filter fields plus page and pageSize, then replaces or appends
 * rows in the artists list that adapter displays. A separate full list, allArtists, comes from
 * CacheManager or loadArtists and feeds only the search picker. onCreate must create adapter
 * before initTags or any query, because resetFilters and the query callback use it.
 */
package com.telnovan.huangmei.mvvm.artist

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.mvvm.genre.Genre
import com.telnovan.huangmei.tool.CacheManager
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.DesignUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.convertToSimplified
import com.telnovan.huangmei.utils.getDensity
import com.telnovan.huangmei.utils.getScreenWidth
import com.telnovan.huangmei.utils.isChuanInAllOpera
import com.telnovan.huangmei.utils.isChuanInBasicOpera
import com.telnovan.huangmei.utils.isChuanInRegionalOpera
import com.telnovan.huangmei.utils.shouldShowArtistFlower
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.views.sib.ArtistOnPickListener
import com.telnovan.huangmei.views.sib.ArtistPicker
import io.paperdb.Paper

/**
 * Activity-用于展示Artist列表
 */
class ArtistListActivity : BaseActivity() {
    private lateinit var operaTagsRv: RecyclerView

    private lateinit var topLayout: LinearLayout

    private lateinit var artistRv: RecyclerView

    private lateinit var refreshLayout: SwipeRefreshLayout
    /**
     * Default text of the special tag; resetFilters puts it back after a special filter has
     * renamed the tag.
     */
    private val starLabel = "⭐"

    /**
     * Backing list of adapter, changed in place so that notifyDataSetChanged shows the new rows.
     */
    val artists = ArrayList<Artist>()
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * One-based page index; the query skips (page - 1) * pageSize rows, so page 3 with pageSize
     * 200 skips 400 rows.
     */
    var page = 1
        private set
    val pageSize = 200
    /**
     * Set asynchronously from the cache or loadArtists, so openArtistPicker checks isInitialized
     * before it uses the list.
     */
    private lateinit var allArtists: List<Artist>
    private val tags = ArrayList<SimpleTag>()
    /**
     * Their titles are converted to the display language in initDialogs, and a picked title
     * becomes specialFilter.
     */
    private val specialTags = arrayListOf(
            SpecialTag("梅花奖", R.drawable.ic_ppa),
            SpecialTag("四大名旦", R.drawable.the4),
            SpecialTag("三大小生", R.drawable.the3),
            SpecialTag("四大名丑", R.drawable.the4s)
    )
    lateinit var typeAdapter: SimpleBrvahAdapter
    lateinit var gAdapter: SimpleBrvahAdapter
    lateinit var sAdapter: SimpleBrvahAdapter
    private lateinit var genreRv: RecyclerView
    private lateinit var specialRv: RecyclerView
    private lateinit var genreDialog: Dialog
    private lateinit var roleDialog: Dialog
    private lateinit var specialDialog: Dialog
    /**
     * Replaced in initGenreDialog by the cached or default list, which gAdapter shares;
     * queryArtists filters on the first entry with isSelected set.
     */
    var genres = ArrayList<Genre>()
        private set
    /**
     * An empty string means no role filter; the same holds for specialFilter.
     */
    private var roleFilter: String = ""
    private var specialFilter: String = ""

    /**
     * Fetches up to 300 artists sorted by pinyin for the search picker and caches them under
     * "data_artist"; errors return without caching.
     */
    private fun loadArtists() {
        val query = BmobQuery<Artist>()
        query.order("pinyin").setLimit(300)
        query.findObjects(object : FindListener<Artist>() {
            override fun done(artists: List<Artist>?, e: BmobException?) {
                if (e != null) return
                if (artists != null) {
                    allArtists = artists as ArrayList<Artist>
                }
                CacheManager.save("data_artist", allArtists)

            }
        })
    }

    private fun queryArtists() {
        val query: BmobQuery<Artist> = BmobQuery()
        query.addWhereEqualTo("isDeleted", false)
        query.order("-order")

        //分页查询
        query.setLimit(pageSize)
        // For example, page 2 with pageSize 200 gives a skip of 200.
        query.setSkip((page - 1) * pageSize)
        val filteredGenre = genres.firstOrNull { it.isSelected }
        if (filteredGenre != null) {
            query.addWhereEqualTo("genre", convertToSimplified(filteredGenre.name))
        }
        if (roleFilter.isNotBlank()) {
            val targetText = convertToSimplified(roleFilter)
            // "旦" matches either "旦" or "青衣" in role through an OR subquery; "净" below does the
            // same with "花脸". All other roles use a plain substring match.
            if (targetText == "旦") {
                val list2 = ArrayList<BmobQuery<Artist>>()
                val q1: BmobQuery<Artist> = BmobQuery()
                q1.addWhereContains("role", "旦")
                val q2: BmobQuery<Artist> = BmobQuery()
                q2.addWhereContains("role", "青衣")
                list2.add(q1)
                list2.add(q2)
                query.or(list2)
            } else if (targetText == "净") {
                val list2 = ArrayList<BmobQuery<Artist>>()
                val q1: BmobQuery<Artist> = BmobQuery()
                q1.addWhereContains("role", "净")
                val q2: BmobQuery<Artist> = BmobQuery()
                q2.addWhereContains("role", "花脸")
                list2.add(q1)
                list2.add(q2)
                query.or(list2)
            } else {
                query.addWhereContains("role", convertToSimplified(roleFilter))
            }
        }
        if (specialFilter.isNotBlank()) {
            var seek = specialFilter
            // The "白玉兰奖" label is shortened to "白玉兰" before the substring match on special.
            if (convertToSimplified(specialFilter) == "白玉兰奖") {
                seek = "白玉兰"
            }
            query.addWhereContains("special", convertToSimplified(seek))
        }
        query.findObjects(object : FindListener<Artist>() {
            override fun done(list: List<Artist>?, e: BmobException?) {
                // Runs on success and on failure: it stops the refresh spinner and ends this
                // load-more round. A result shorter than pageSize, including a null one, marks the
                // list as fully loaded.
                refreshLayout.isRefreshing = false
                adapter.loadMoreComplete()
                if ((list?.size ?: 0) < pageSize) {
                    adapter.loadMoreEnd()
                }
                // Page 1 replaces the list and later pages append, so a failed first-page query
                // leaves the list empty.
                if (page == 1) {
                    artists.clear()
                }
                if (list != null && list.size > 0 && e == null) {

                    for (artist in list) {
                        // Text fields are converted to the display language before the rows reach
                        // the list.
                        artist.name = convertByLanguage(artist.name)
                        artist.genre = convertByLanguage(artist.genre)
                        artist.desc = convertByLanguage(artist.desc)
                        artist.orgName = convertByLanguage(artist.orgName)
                    }

                    artists.addAll(list)
                }
                // Called even when nothing was added, so a cleared page 1 redraws as empty.
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Refreshes the genre list from Bmob, updating the shared list in place so gAdapter shows it.
     * The result is saved with Paper for the next initGenreDialog; empty or failed results keep
     * the current list.
     */
    private fun loadGenres() {
        val query = BmobQuery<Genre>()
        query.addWhereEqualTo("isDeleted", false)
        query.order("-order")
        query.findObjects(object : FindListener<Genre>() {
            override fun done(list: List<Genre>?, e: BmobException?) {
                if (list == null || list.isEmpty() || e != null) return
                genres.clear()
                genres.addAll(list)
                gAdapter.notifyDataSetChanged()

                runOnUiThread {
                    Paper.book().write("genres", genres)
                }
            }
        })
    }

    private fun initGenreDialog() {
        // Uses the genres saved by loadGenres, or the local defaults from BizUtil when none are
        // stored yet.
        var genreList: ArrayList<Genre>? = Paper.book().read("genres")
        if (genreList == null || genreList.isEmpty()) {
            genreList = BizUtil.getLocalDefaultGenres(ctx)
        }
        // gAdapter is built on this same list object, so later in-place updates from loadGenres
        // appear in the dialog.
        genres = genreList as ArrayList<Genre>
        val dialogView = LayoutInflater.from(ctx).inflate(R.layout.dlg_genre, null)
        genreDialog = AlertDialog.Builder(ctx).setView(dialogView).create()
        val window = genreDialog.window!!
        val wlp = window.attributes
        // Width is the screen width minus 100 dp, and height is 1.5 times that: a 1080 px screen
        // at density 3 gives 780 by 1170 px.
        wlp.width = (getScreenWidth(this) - 100 * getDensity(this)).toInt()
        wlp.height = (wlp.width * 1.5).toInt()
        window.attributes = wlp
        window.setBackgroundDrawableResource(android.R.color.transparent)
        genreDialog.setCancelable(false)
        genreDialog.setCanceledOnTouchOutside(true)
        val ivCancel = dialogView.findViewById<ImageView>(R.id.iv_cancel)
        ivCancel.setOnClickListener { genreDialog.dismiss() }
        genreRv = dialogView.findViewById(R.id.rv_genre)
        genreRv.layoutManager = GridLayoutManager(ctx, 3)
        gAdapter = SimpleBrvahAdapter(R.layout.item_opera_genre, genres)
        gAdapter.extraVariable = this
        genreRv.hasFixedSize()
        genreRv.adapter = gAdapter
        // A genre pick clears the other filters, marks only this genre, shows its name on the
        // genre tag and reloads from page 1.
        gAdapter.setOnItemClickListener { adapter, view, position ->
            genreDialog.dismiss()
            resetFilters()
            genres[position].isSelected = true
            val genreTag = tags.firstOrNull { it.field == "genre" }
            if (genreTag != null) {
                genreTag.isChecked = true
                genreTag.text = genres[position].name
            }
            typeAdapter.notifyDataSetChanged()
            queryArtists()
        }
    }

    private fun initDialogs() {
        val inflater = LayoutInflater.from(ctx)

        // Role Filter Dialog
        val roleDialogView = inflater.inflate(R.layout.dlg_role, null)
        roleDialog = AlertDialog.Builder(ctx).setView(roleDialogView).create()
        val roleWindow = roleDialog.window!!
        roleWindow.setBackgroundDrawableResource(android.R.color.transparent)
        roleDialog.setCancelable(false)
        roleDialog.setCanceledOnTouchOutside(true)
        val roleContainer = roleDialogView.findViewById<LinearLayout>(R.id.ll_role)
        // The index of each child in ll_role is passed to onRoleSelected, so the layout's child
        // order must match the positions mapped there.
        for (i in 0 until roleContainer.childCount) {
            val child = roleContainer.getChildAt(i)
            child.setOnClickListener {
                onRoleSelected(i)
            }
        }

        // Special Filter Dialog
        val specialDialogView = LayoutInflater.from(ctx).inflate(R.layout.dlg_artist_special, null)
        specialDialog = AlertDialog.Builder(ctx).setView(specialDialogView).create()
        val specialWindow = specialDialog.window!!
        specialWindow.setBackgroundDrawableResource(android.R.color.transparent)
        specialDialog.setCancelable(false)
        specialDialog.setCanceledOnTouchOutside(true)
        specialRv = specialDialogView.findViewById(R.id.rv_artist_special)

        // Converted once here; queryArtists turns the chosen title back to simplified text before
        // matching.
        for (specialTag in specialTags) {
            specialTag.title = convertByLanguage(specialTag.title)
        }

        sAdapter = SimpleBrvahAdapter(R.layout.item_artist_special, specialTags)
        specialRv.layoutManager = LinearLayoutManager(ctx)
        specialRv.hasFixedSize()
        specialRv.adapter = sAdapter
        sAdapter.setOnItemClickListener { adapter, view, position ->
            onSpecialSelected(position)
        }
    }

    private fun onRoleSelected(position: Int) {
        roleDialog.dismiss()
        resetFilters()
        // Positions 0 to 3 map to the four role characters; any other position gives an empty
        // string, which means no role filter.
        roleFilter = when (position) {
            0 -> "生"
            1 -> "旦"
            2 -> "净"
            3 -> "丑"
            else -> ""
        }
        val roleTag = tags.firstOrNull { it.field == "role" }
        if (roleTag != null) {
            // The tag shows the longer role label, for example "旦角" for position 1.
            roleTag.text = when (position) {
                0 -> "生角"
                1 -> "旦角"
                2 -> "净角"
                3 -> "丑角"
                else -> ""
            }
            roleTag.isChecked = true
        }
        typeAdapter.notifyDataSetChanged()
        queryArtists()
    }

    private fun onSpecialSelected(position: Int) {
        specialDialog.dismiss()
        resetFilters()
        // The title is stored in display-language form; queryArtists converts it when it builds
        // the query.
        specialFilter = specialTags[position].title
        val specialTag = tags.firstOrNull { it.field == "special" }
        if (specialTag != null) {
            specialTag.text = specialFilter
            specialTag.isChecked = true
        }
        typeAdapter.notifyDataSetChanged()
        queryArtists()
    }

    /**
     * Clears every tag's checked state and restores the default labels, unselects all genres and
     * empties both text filters. It also rewinds page to 1 and re-enables load-more after
     * loadMoreEnd. It does not refresh typeAdapter, so callers notify it themselves.
     */
    private fun resetFilters() {
        tags.forEach { it.isChecked = false }
        tags.firstOrNull { it.field == "genre" }?.text = getString(R.string.genre)
        tags.firstOrNull { it.field == "role" }?.text = getString(R.string.role)
        tags.firstOrNull { it.field == "special" }?.text = starLabel
        genres.forEach { it.isSelected = false }
        roleFilter = ""
        specialFilter = ""
        page = 1
        adapter.setEnableLoadMore(true)
    }

    /**
     * Builds the tag row: "all" (checked at first) and "search" are always added, while genre,
     * role and special are added only when their isChuanIn* check passes.
     */
    private fun initTags() {
        tags.add(SimpleTag(getString(R.string.all), 1, "all", 0, true))
        tags.add(SimpleTag(getString(R.string.index), 0, "search", 0, false))
        if (isChuanInBasicOpera()) {
            tags.add(SimpleTag(getString(R.string.genre), 2, "genre", 0, false))
        }
        if (isChuanInRegionalOpera()) {
            tags.add(SimpleTag(getString(R.string.role), 3, "role", 0, false))
        }
        if (isChuanInAllOpera()) {
            tags.add(SimpleTag(starLabel, 4, "special", 0, false))
        }
        typeAdapter = SimpleBrvahAdapter(R.layout.item_simple_tag, tags)
        operaTagsRv.adapter = typeAdapter
        typeAdapter.openLoadAnimation(ScaleInAnimation())
        operaTagsRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // Each tag is dispatched by its field; only "all" reloads directly, while the others open
        // a dialog or the picker, which then reload.
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            when (tags[position].field) {
                "special" -> this.specialDialog.show()
                "search" -> {
                    openArtistPicker()
                }
                "all" -> {
                    // "all" drops every filter and marks only itself as checked before reloading
                    // page 1.
                    resetFilters()
                    tags[position].isChecked = true
                    typeAdapter.notifyDataSetChanged()
                    queryArtists()
                }
                "role" -> this.roleDialog.show()
                "genre" -> this.genreDialog.show()

            }
        }
    }

    /**
     * Opens the searchable picker over the full cached list, with hot artists derived from it. A
     * pick opens the artist screen and increments that artist's searchCount; until the list is
     * loaded, only a toast is shown.
     */
    private fun openArtistPicker() {
        if (::allArtists.isInitialized && allArtists.isNotEmpty()) {
            ArtistPicker.from(ctx)
                    .enableAnimation(true)
                    .setArtists(allArtists)
                    .setHotArtists(BizUtil.getHotArtistFromAll(allArtists))
                    .setOnPickListener(object : ArtistOnPickListener() {
                        override fun onCancel() {

                        }

                        override fun onPick(position: Int, artist: Artist?) {
                            if (artist != null) {
                                ArtistActivity.start(ctx, artist)
                                artist.incrementCount("searchCount")
                            }
                        }
                    })
                    .show()
        } else {
            showToast(getString(R.string.data_not_ready_try_later))
        }
    }

    /**
     * The order matters: views are bound, then adapter, then initTags (which refers to adapter and
     * tags), and only then the first query and the dialogs that tag clicks open.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        transparentNavigationbar()
        setContentView(R.layout.activity_artist_list)
        operaTagsRv = findViewById(R.id.rv_opera_tags)
        topLayout = findViewById(R.id.ll_top)
        artistRv = findViewById(R.id.rv_artist)
        refreshLayout = findViewById(R.id.refresh)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.artist)
        DesignUtil.setRefreshOffset(refreshLayout, 250, 450)
        val rollerHelper = ToolbarRoller()
        rollerHelper.attach(topLayout, artistRv)
        // The list adapter wraps artists directly, so queryArtists updates only that list and
        // calls notify.
        adapter = SimpleBrvahAdapter(R.layout.item_genre_artist, artists)
        artistRv.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
        artistRv.adapter = adapter
        artistRv.hasFixedSize()
        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.setOnItemClickListener { adapter, view, position ->
            val artist: Artist = artists[position]
            ArtistActivity.start(ctx, artist)
        }
        // Load-more moves to the next page with the current filters; queryArtists appends because
        // page is no longer 1.
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            page += 1
            queryArtists()
        }, artistRv)
        initTags()
        // Pull-to-refresh reloads page 1 but keeps the active filters.
        refreshLayout.setOnRefreshListener {
            page = 1
            queryArtists()
        }
        // Shows the spinner for the first load, and the query callback clears it.
        refreshLayout.isRefreshing = true
        queryArtists()
        initDialogs()
        // The genre dialog exists only when the genre tag does, so genreDialog is used only when
        // that tag can be clicked.
        if (isChuanInBasicOpera()) {
            loadGenres()
            initGenreDialog()
        }
        // A non-empty cached full list is used at once; otherwise loadArtists fetches and caches
        // it.
        val data = CacheManager.load<Artist>("data_artist")
        if (data.isEmpty()) {
            loadArtists()
        } else {
            this.allArtists = data
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The flower menu appears only when shouldShowArtistFlower allows it; returning true shows
        // the menu either way.
        if (shouldShowArtistFlower()) menuInflater.inflate(R.menu.menu_artists, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The flower action opens the rating screen, and all other items, including home-up, go to
        // the base class.
        return if (item.itemId == R.id.action_flower) {
            ArtistRatingActivity.start(ctx)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Launches this screen with a plain Intent that carries no extras.
         */
        fun start(ctx: Context) {
            val intent = Intent(ctx, ArtistListActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
