/*
 * Opens a tabbed results screen for a search keyword, or sends the user elsewhere before any tabs
 * are built. start() checks the keyword against known opera names: a match offers a separate app
 * download, and otherwise it opens this activity with the product name removed from the keyword.
 * onCreate reads the keyword and, for keywords under four characters, first asks Bmob for an
 * artist with that name. A match opens ArtistActivity and finishes; otherwise setupPager fills the
 * parallel categories and fragments lists that SectionsPagerAdapter reads by position.
 */
package com.telnovan.huangmei.mvvm.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.artist.ArtistActivity
import com.telnovan.huangmei.tool.BgService
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.Constants
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.convertToSimplified
import com.telnovan.huangmei.utils.isChannel
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.showToast

class SearchResActivity : BaseAdActivity() {

    /**
     * Assigned only in onCreate from the "keyword" extra. setupPager passes it to every fragment,
     * so setupPager must run after it is set.
     */
    var keyword = ""
        private set
    private var keywordTrimmed = false

    val categories = ArrayList<ResCategory>()
    val fragments = ArrayList<Fragment>()

    /**
     * Categories and fragments are filled in the same order under the same conditions, because the
     * adapter pairs categories[i] as the title with fragments[i] as the page. Any tab added to one
     * list must be added to the other at the same spot, or titles and pages shift.
     */
    private fun setupPager() {
        if (!ctx.isReviewingVersion() && SharedPreferencesUtil.getInt("should_show_videos") > 0) {
            categories.add(ResCategory().apply { name = getString(R.string.video) })
        }
        categories.add(ResCategory().apply { name = getString(R.string.opera) })
        categories.add(ResCategory().apply { name = getString(R.string.image) })
        categories.add(ResCategory().apply { name = getString(R.string.accompaniment) })
        if (SharedPreferencesUtil.getString("xmly_search_switch") == "api")
            categories.add(ResCategory().apply { name = getString(R.string.audio) })
        if (isChannel(Channel.GOOGLE) && SharedPreferencesUtil.getBoolean("should_search_news"))
            categories.add(ResCategory().apply { name = getString(R.string.news) })
        categories.add(ResCategory().apply { name = getString(R.string.show) })
        categories.add(ResCategory().apply { name = getString(R.string.encyclopedia) })

        if (!ctx.isReviewingVersion() && SharedPreferencesUtil.getInt("should_show_videos") > 0) {
            fragments.add(ResFragment.create2(keyword, "video"))
        }
        fragments.add(ResFragment.create2(keyword, "opera"))
        fragments.add(ResFragment.create2(keyword, "pic"))
        fragments.add(ResFragment.create2(keyword, "acc"))
        if (SharedPreferencesUtil.getString("xmly_search_switch") == "api") {
            fragments.add(ResFragment.create2(keyword, "xmly"))
        }
        if (isChannel(Channel.GOOGLE) && SharedPreferencesUtil.getBoolean("should_search_news"))
            fragments.add(ResFragment.create2(keyword, "news"))
        fragments.add(ResFragment.create2(keyword, "show"))
        fragments.add(ResFragment.create2(keyword, "nlg"))

        val pager = findViewById<ViewPager>(R.id.view_pager)
        sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        pager.adapter = sectionsPagerAdapter
        val tabs = findViewById<TabLayout>(R.id.tabs)
        tabs.setupWithViewPager(pager)

        // Keeps every page alive once created. Five tabs are always added and up to three more are
        // optional, so with six tabs the limit is 5.
        pager.offscreenPageLimit = fragments.size - 1
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private var sectionsPagerAdapter: SectionsPagerAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        setContentView(R.layout.activity_search_res)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
            window.navigationBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // When convertByLanguage leaves the extra unchanged it is used as is. Otherwise the
        // keyword becomes convertToSimplified's result and keywordTrimmed is set. If the extra is
        // missing, the activity finishes.
        intent.getStringExtra("keyword")?.let {
            keyword = if (it.convertByLanguage() == it) it else {
                keywordTrimmed = true
                it.convertToSimplified()
            }
            // A three-character keyword runs the artist lookup, while a keyword of four or more
            // characters builds the tabs at once.
            if (keyword.length < 4) {
                showLoading()
                // Short keywords may be an artist's name: open the artist page if one matches
                BmobQuery<Artist>().addWhereEqualTo("name", keyword.convertToSimplified())
                    .setLimit(1).addWhereNotEqualTo("isDeleted", true).findObjects(object : FindListener<Artist>() {
                        override fun done(data: MutableList<Artist>?, e: BmobException?) {
                            hideLoading()
                            // The loading view is hidden in every case. An error or an empty
                            // result falls back to the tabs, and a match replaces this screen with
                            // the artist page, so no pager is built.
                            if (data.isNullOrEmpty() || e != null) {
                                setupPager()
                            } else {
                                ArtistActivity.start(ctx, null, keyword, true)
                                finish()
                            }
                        }
                    })
            } else setupPager()
        } ?: kotlin.run { finish() }
        // Runs right after the lookup is sent, before its answer arrives, so the title and the
        // search record do not wait for the artist check.
        title = "搜索结果：$keyword "
        recordSearch(keyword)
        showInterstitial()
    }

    /**
     * Every item, including the Up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }


    /**
     * Holds no lists of its own. Each page and title is read from the activity's lists at call
     * time, and the count follows the fragments list.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence? = categories[position].name

        override fun getCount(): Int {
            return fragments.size
        }
    }


    /**
     * Hands the keyword to BgService.startKeywordUpdate. This happens even when the artist page
     * opens instead.
     */
    private fun recordSearch(keyword: String) = BgService.startKeywordUpdate(ctx, keyword)

    companion object {

        @JvmStatic
        fun start(ctx: Context, keyword: String) {
            // A keyword matching an opera outside this app's range does not open a search: it
            // starts the download for that opera's app and shows a toast. Otherwise every
            // occurrence of the product name is removed, so with product "豫剧" the keyword "豫剧选段"
            // is searched as "选段".
            val product = ctx.getString(R.string.opera_name)
            if (findOperaEntry(keyword, product) != null) {
                BizUtil.downloadOperaApp(ctx, keyword)
                showToast("免费下载${keyword}专属应用欣赏${keyword}")
                return
            }
            val i = Intent(ctx, SearchResActivity::class.java)
            i.putExtra("keyword", keyword.replace(product, ""))
            ctx.startActivity(i)
        }

        // Returns null if the keyword contains any name in the app's own range. The product is
        // always in it; the "豫剧" and "秦腔" products add related forms. Otherwise it returns the first
        // Constants.allOperas entry whose key the keyword contains, so the map's iteration order
        // decides ties.
        private fun findOperaEntry(k: String, product: String): Map.Entry<String, *>? {
            // Only two product values add extra names. For product "豫剧", a keyword "曲剧选段" contains
            // "曲剧" and returns null, so it is searched here rather than sent to another app.
            val range = mutableListOf(product).apply {
                when (product) {
                    "豫剧" -> {
                        add("曲剧")
                        add("越调")
                        add("河南坠子")
                    }
                    "秦腔" -> {
                        add("眉户")
                        add("碗碗腔")
                    }
                }
            }
            range.forEach {
                if (k.contains(it)) return null
            }
            Constants.allOperas.entries.forEach {
                if (k.contains(it.key)) return it
            }
            return null
        }
    }
}
