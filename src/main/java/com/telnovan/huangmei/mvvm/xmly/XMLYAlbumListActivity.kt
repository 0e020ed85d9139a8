/*
 * Screen that lists opera albums in a vertical RecyclerView. onCreate takes the keyword from the
 * intent, then picks a data source from the stored "xmly_switch" preference: a Bmob query, a
 * keyword search, or a parameter builder. Every loader shares the albums list with the adapter: it
 * clears the list, refills it in place and calls notifyDataSetChanged. The search menu opens a
 * dialog that sets a new keyword and runs the keyword search again. The adapter must be assigned
 * before any loader starts, because both the loaders and HxmlyAlbumCallback read it.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.gson.HxmlySearchEntity
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.xmly.holder.Album
import com.telnovan.huangmei.retrofit.HxmlyApi
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.getTrimmedText
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class XMLYAlbumListActivity : BaseActivity() {
    /**
     * onCreate always replaces this default, either with the intent extra or with the opera_name
     * resource, and a custom "xmly_switch" value can replace it again.
     */
    var keyword: String = "戏曲"

    /**
     * The same list instance is given to the adapter and read by HxmlyAlbumCallback, so loaders
     * change its contents rather than reassigning it.
     */
    val albums = java.util.ArrayList<Album>()

    private lateinit var rv_xmly_albums: androidx.recyclerview.widget.RecyclerView
    /**
     * Public so that HxmlyAlbumCallback can call notifyDataSetChanged on it.
     */
    lateinit var adapter: SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        setContentView(R.layout.activity_xmly_album_list)
        rv_xmly_albums = findViewById(R.id.rv_xmly_albums)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.all_operas);
        // If the extra matches the opera_name resource, the title stays all_operas; any other
        // keyword becomes the title. intoActivity turns a blank keyword into opera_name, so that
        // path keeps the generic title.
        val keywordExtra = intent.getStringExtra(KEYWORD)
        if (keywordExtra != null) {
            keyword = keywordExtra
            if (keyword != getString(R.string.opera_name)) {
                title = keywordExtra;
            }
        } else {
            keyword = getString(R.string.opera_name)
        }

        adapter = SimpleBrvahAdapter(R.layout.item_xmly_album_linear, albums)
        rv_xmly_albums.adapter = adapter
        rv_xmly_albums.setHasFixedSize(true)
        rv_xmly_albums.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext, androidx.recyclerview.widget.RecyclerView.VERTICAL, false)
        rv_xmly_albums.setHasFixedSize(true)
        adapter.openLoadAnimation(SlideInBottomAnimation())
        // The position indexes albums directly, which works because the adapter shows that same
        // list.
        adapter.setOnItemClickListener { adapter, view, position ->
            XmlyAlbumActivity.intoActivity(mContext, albums[position], view.findViewById(R.id.iv_album_cover))
        }
        ToolbarRoller().bindRecyclerView(findViewById<Toolbar>(R.id.toolbar), rv_xmly_albums)
        showLoading()
        // An empty preference goes to the category builder, "bmob" and "api" pick their loaders,
        // and any other stored value is used as the search keyword, replacing the one from the
        // intent.
        when {
            SharedPreferencesUtil.getString("xmly_switch").isEmpty() -> {
                getCategoriedXmlyAlbums()
            }
            SharedPreferencesUtil.getString("xmly_switch") == "bmob" -> {
                fetchBmobHmAlbums()
            }
            SharedPreferencesUtil.getString("xmly_switch") == "api" -> {
                searchHxmlyApi()
            }
            else -> {
                keyword = SharedPreferencesUtil.getString("xmly_switch")
                searchXmlyAlbums()
            }
        }
    }

    private fun fetchBmobHmAlbums() {
        // Fetches the first 50 records, with the "-" prefix sorting them by updateCount in
        // descending order.
        BmobQuery<HmAlbum>().setSkip(0).setLimit(50).order("-updateCount")
                .findObjects(object : FindListener<HmAlbum>() {
            override fun done(hmAlbums: MutableList<HmAlbum>?, e: BmobException?) {
                // The indicator is hidden before the error check, so it clears on both failure and
                // success.
                hideLoading()
                // On an error the rows already shown are left untouched and only a toast appears.
                if (e != null) {
                    Toast.makeText(mContext, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
                    return
                }
                albums.clear()
                hmAlbums ?: return
                albums.addAll(hmAlbums.map {
                    Album().apply {
                        id = it.albumId!!
                        albumTitle = it.title.convertByLanguage()
                        playCount = it.playCount!!
                        includeTrackCount = it.trackCount!!
                        albumIntro = it.anchorName.convertByLanguage()
                        coverUrlLarge = "http://${it.coverPath}"
                    }
                })
                adapter.notifyDataSetChanged()
            }
        })
    }

    // Only builds the request parameters; no request is sent.
    private fun getCategoriedXmlyAlbums() {
        var categoryId = "16"
        var param = HashMap<String, String>()
        param.put("category_id", categoryId)
    }

    private fun searchHxmlyApi() {
        searchByKeyword()
    }

    // Only builds the search parameters; no request is sent.
    private fun searchXmlyAlbums() {
        var param = HashMap<String, String>().apply {
            put("q", keyword)
            // calc_dimension is added only when the keyword contains 戏, 剧 or 腔; for example, "黄梅戏"
            // gets it and "评书" does not.
            if (keyword.contains("戏") || keyword.contains("剧") || keyword.contains("腔")) {
                put("calc_dimension", "3")
            }
            put("count", "80")
        }
    }

    private fun searchXmlyAlbumsByRest() {
        // The request runs asynchronously, and the results are applied in the callbacks that
        // follow.
        HxmlyApi.getApi().service.searchXmlyRes(keyword).enqueue(object : Callback<HxmlySearchEntity?> {
            override fun onResponse(call: Call<HxmlySearchEntity?>, response: Response<HxmlySearchEntity?>) {
                hideLoading()
                albums.clear()
                response.body()?.data?.albumViews?.albums?.let {
                    // Entries with a null albumInfo are dropped first, so the id lookup below only
                    // sees albums that have info, and the inner null check always passes.
                    albums.addAll(it.filter { album -> album.albumInfo != null }.map { album ->
                        Album().also {
                            it.id = album.albumInfo?.id!!
                            if (album.albumInfo != null) {
                                it.albumTitle = album.albumInfo!!.title
                                it.playCount = album.albumInfo!!.play!!
                                it.includeTrackCount = album.albumInfo!!.tracks!!
                                it.albumIntro = album.albumInfo!!.intro
                                it.coverUrlLarge = album.albumInfo!!.cover_path
                            }
                        }
                    })
                }
                adapter.notifyDataSetChanged()
            }

            // On failure the current rows stay as they are and the error message is shown in a
            // toast.
            override fun onFailure(call: Call<HxmlySearchEntity?>, t: Throwable) {
                hideLoading()
                Toast.makeText(mContext, t.message ?: t.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * A second preference, "xmly_search_switch", chooses the search: "api" goes to the REST call,
     * and any other value, including empty, goes to the parameter builder.
     */
    private fun searchByKeyword() {
        when {
            SharedPreferencesUtil.getString("xmly_search_switch") == "api" -> {
                searchXmlyAlbumsByRest()
            }
            else -> {
                searchXmlyAlbums()
            }
        }
        // The title is set to the keyword right after dispatch, without waiting for results.
        title = keyword
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_xmly_album_list, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            // The view is inflated without a parent because AlertDialog attaches it through
            // setView.
            val view: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_search, null)
            val dialog = AlertDialog.Builder(mContext)
                    .setTitle("快速搜索")
                    .setView(view)
                    .setCancelable(true)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定") { _, _ -> doSearch(view) }
                    .create()
            dialog.show()
            // The keyboard's search action submits just like the positive button; v is the
            // EditText itself, and findViewById on a view returns that view when its own id
            // matches. Returning false leaves the event unconsumed.
            view.findViewById<EditText>(R.id.et_nickname).setOnEditorActionListener({ v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(ctx.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    doSearch(v)
                    dialog.dismiss()
                }
                false
            })
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun doSearch(view: View) {
        // The keyword is overwritten even when the trimmed text is empty, but the search only runs
        // for non-empty text.
        keyword = view.findViewById<EditText>(R.id.et_nickname).getTrimmedText()
        if (keyword.isNotEmpty()) {
            searchByKeyword()
        }
    }

    companion object {

        const val KEYWORD = "keyword"

        @JvmStatic
        fun intoActivity(ctx: Context, keyword: String = "") {
            val intent = Intent(ctx, XMLYAlbumListActivity::class.java)
            if (keyword.isBlank()) {
                intent.putExtra(KEYWORD, ctx.getString(R.string.opera_name))
            } else {
                intent.putExtra(KEYWORD, keyword)
            }
            ctx.startActivity(intent)
        }
    }
}
