/*
 * Search screen that takes a keyword, shows recent and hot keywords as tappable tags, and passes
 * searches to SearchViewModel. onCreate binds the views and sizes the hot tag cloud from the
 * screen width. It also attaches both adapters to the view model's keyword lists and subscribes to
 * its hotLoading and recentBusy flags, so the tags redraw once loading ends. Only after that does
 * it request hot and recent keywords. doSearch routes the typed text: blank input gets an error,
 * text with a slash opens as a URL, "::" commands change stored preferences or open tool screens,
 * and anything else becomes a search.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.moxun.tagcloudlib.view.TagCloudView
import com.wang.avi.AVLoadingIndicatorView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.databinding.ActivitySearchBinding
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.tool.SharedPreferenceActivity
import com.telnovan.huangmei.tool.TestAdActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.getTrimmedText
import com.telnovan.huangmei.utils.toast
import com.telnovan.huangmei.views.flowlayout.FlowLayout
import com.telnovan.huangmei.views.flowlayout.TagAdapter
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout

class SearchActivity : BaseAdActivity() {

    /**
     * These lateinit view fields are assigned by findViewById in onCreate; calling clearEt or
     * doSearch before that throws UninitializedPropertyAccessException.
     */
    private lateinit var tfl_recent: TagFlowLayout
    private lateinit var tc: TagCloudView
    private lateinit var avi_hot: AVLoadingIndicatorView
    lateinit var binding: ActivitySearchBinding
    /**
     * Inflated once in onCreate from the same layout that each recent tag uses.
     */
    lateinit var itemTemplate: TextView
    /**
     * Created during construction with the activity as argument, so it already exists when
     * onCreate binds it and registers callbacks.
     */
    private val viewModel = SearchViewModel(this)
    /**
     * Redrawn by the recentBusy callback each time that flag turns false.
     */
    private lateinit var recentAdapter: TagAdapter<SearchKeyword>
    private lateinit var hotCloudAdapter: TagCloudAdapter

    private lateinit var iv_search_clear: ImageView
    private lateinit var et_kw: EditText
    private lateinit var rl_hot: RelativeLayout

    /**
     * Emptying the box also hides the clear icon, through the TextWatcher added in onCreate.
     */
    fun clearEt(view: android.view.View) {
        et_kw.setText("")
    }

    /**
     * Only the positive button calls viewModel.clearRecent; cancelling or dismissing the dialog
     * leaves the recent list untouched.
     */
    fun clearRecent(view: android.view.View) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
        builder.setMessage("确定清空记录？ ")
            .setCancelable(true)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                viewModel.clearRecent()
            }
            .show()
    }

    /**
     * The view argument is never read, so a null is accepted.
     */
    fun doSearch(view: android.view.View?) {
        // Whitespace-only input counts as empty: an inline error is set on the box and nothing
        // else happens.
        if (et_kw.text.toString().trim().length == 0) {
            et_kw.setError("请输入搜索词")
            return
        }
        // A slash anywhere in the trimmed text sends it to BizUtil.jumpToUrl before any command is
        // checked, so "a/b" is opened rather than searched.
        if (et_kw.getTrimmedText().contains("/")) {
            BizUtil.jumpToUrl(mContext, et_kw.getTrimmedText())
            return
        }
        // Hidden commands typed into the search box
        when (et_kw.getTrimmedText()) {
            "::dd" -> {
                // ::dd stores -1 and ::ud stores 0 under reviewing_version_code; both stop without
                // searching.
                SharedPreferencesUtil.putInt("reviewing_version_code", -1)
                toast("done")
                return
            }
            "::ud" -> {
                SharedPreferencesUtil.putInt("reviewing_version_code", 0)
                toast("done")
                return
            }
            "::ds" -> {
                SharedPreferenceActivity.start(ctx)
                return
            }
            "::tad" -> {
                TestAdActivity.start(ctx)
                return
            }
            "::vip" -> {
                toast("大吉大利！")
                // Saves the current time in milliseconds, as a string, under vip_time.
                SharedPreferencesUtil.putString("vip_time", System.currentTimeMillis().toString())
                return
            }
            "::debug" -> {
                // ::debug and ::-debug set and clear the DebugMode flag silently, with no toast.
                SharedPreferencesUtil.putBoolean("DebugMode", true)
                return
            }
            "::-debug" -> {
                SharedPreferencesUtil.putBoolean("DebugMode", false)
                return
            }
            "::csjn" -> {
                toast("暂未接入")
                return
            }
            "::csjv" -> {
                toast("暂未接入")
                return
            }
            "::timeTravel" -> {
                // Moves activeTime back exactly seven days: 7*24*60*60*1000 = 604,800,000 ms,
                // which fits in Int before being subtracted from the Long time.
                SharedPreferencesUtil.putLong("activeTime", System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000)
                return
            }
            "::testBanner" -> {
                // Shows the banner again on demand, the same call onCreate makes at its end.
                showBanner()
                return
            }
        }
        if (et_kw.getTrimmedText().contains("/")) {
            BizUtil.jumpToUrl(ctx, et_kw.getTrimmedText())
        } else {
            // The keyword is built from the untrimmed text, while every check above used the
            // trimmed text.
            viewModel.search(mContext, SearchKeyword(et_kw.text.toString()))
        }
    }

    companion object {

        @JvmStatic
        fun startSearch(ctx: Context) = start(ctx)

        @JvmStatic
        fun start(ctx: Context) {
            startWithKeyword(ctx)
        }

        fun startWithKeyword(ctx: Context, kw: String = "") {
            val intent = Intent(ctx, SearchActivity::class.java)
            // The extra is added even when empty, so onCreate receives a non-null string whenever
            // the activity is launched through here.
            intent.putExtra("keyword", kw)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()

        // A transparent status bar lets the content show beneath it.
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        // The layout is inflated and set here, so every findViewById below must come after this
        // line.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)

        tfl_recent = findViewById(R.id.tfl_recent)
        tc = findViewById(R.id.tc)
        avi_hot = findViewById(R.id.avi_hot)
        iv_search_clear = findViewById(R.id.iv_search_clear)
        et_kw = findViewById(R.id.et_kw)
        rl_hot = findViewById(R.id.rl_hot)

        // Gives the layout's binding expressions access to the view model.
        binding.setViewModel(viewModel)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = getString(R.string.search)
        // The !! depends on setSupportActionBar just above having installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Screen width minus 120dp
        val cloudWidth = ScreenUtils.getScreenWidth(mContext) - 120 * ScreenUtils.getDensity(mContext)
        // The cloud is square and its container equally tall; a 1080 px screen at density 3 gives
        // 1080 - 360 = 720 px.
        tc.layoutParams.width = cloudWidth.toInt()
        tc.layoutParams.height = cloudWidth.toInt()
        rl_hot.layoutParams.height = cloudWidth.toInt()

        val keywordExtra = intent.getStringExtra("keyword")
        if (null != keywordExtra) {
            // Prefills the box with the language-converted keyword and places the cursor using the
            // raw extra's length.
            et_kw.setText(convertByLanguage(keywordExtra))
            et_kw.setSelection(keywordExtra.length)
        }

        itemTemplate =
            layoutInflater.inflate(R.layout.layout_search_keyword, tfl_recent, false) as TextView

        val keywords: ArrayList<SearchKeyword> = viewModel.recentKeywords
        // Wraps the view model's recent list; each tag inflates a fresh TextView that shows the
        // keyword text.
        recentAdapter = object : TagAdapter<SearchKeyword>(keywords) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                kw: SearchKeyword
            ): View {
                val tv = layoutInflater
                    .inflate(R.layout.layout_search_keyword, tfl_recent, false) as TextView
                tv.text = kw.text
                return tv
            }

            override fun setSelected(position: Int, keyword: SearchKeyword?): Boolean {
                // Always false, so no recent tag is reported as selected.
                return false
            }
        }
        tfl_recent.setAdapter(recentAdapter)
        // A tap searches the keyword at the same position in viewModel.recentKeywords.
        tfl_recent.setOnTagClickListener { view: View?, position: Int, parent: FlowLayout? ->
            viewModel.search(ctx, viewModel.recentKeywords[position])
            true
        }

        hotCloudAdapter = TagCloudAdapter()
        hotCloudAdapter.keywords = viewModel.hotKeywords
        tc.setAdapter(hotCloudAdapter)
        // A tap indexes viewModel.hotKeywords by position, so the adapter must show that list in
        // the same order.
        tc.setOnTagClickListener { parent: ViewGroup?, view: View?, position: Int ->
            viewModel.search(mContext, viewModel.hotKeywords[position])
        }

        // A loading start shows the spinner; a loading end hides it and refreshes the cloud, so
        // hot tags redraw only after loading.
        viewModel.hotLoading.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val loading = (sender as ObservableBoolean).get()
                if (loading) {
                    avi_hot.show()
                } else {
                    avi_hot.hide()
                    hotCloudAdapter.notifyDataSetChanged()
                }
            }
        })

        // Only a change to false redraws the recent tags; a change to true is ignored.
        viewModel.recentBusy.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val busy = sender as ObservableBoolean
                if (!busy.get()) {
                    recentAdapter.notifyDataChanged()
                }
            }
        })

        // Keeps the clear icon visible only while the box holds text.
        et_kw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (et_kw.text.toString().isEmpty()) {
                    iv_search_clear.visibility = View.GONE
                } else {
                    iv_search_clear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // The tag count scales with the cloud size: below 500 px asks for 15, below 800 px for 25,
        // otherwise the view model's default. The 720 px example gives 25. The callbacks are
        // registered above, so the first results are observed.
        if (cloudWidth < 500F) {
            viewModel.refreshHot(15)
        } else if (cloudWidth < 800F) {
            viewModel.refreshHot(25)
        } else {
            viewModel.refreshHot()
        }
        viewModel.loadRecentKeywords()
        // The IME search key hides the keyboard and then searches; returning false leaves the
        // action unconsumed for the system.
        et_kw.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm =
                    ctx.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    ctx.currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                doSearch(et_kw)
            }
            false
        })

        showBanner()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item, including the toolbar's up arrow, finishes the activity before the
        // superclass handles it.
        finish()
        return super.onOptionsItemSelected(item)
    }

}
