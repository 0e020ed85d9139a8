/*
 * Looks up a drama by name through the injected repository, then fills the header, opens an HTML
 * description dialog from the info text, and builds a tabbed pager of resource fragments. If the
 * lookup returns null, it opens a resource search for the same name and closes itself. The drama
 * property is set only inside that coroutine, so the share click checks that it exists first. The
 * adapter reads tabCategories and fragments by index, so both lists must be filled before it is
 * attached.
 */
package com.telnovan.huangmei.mvvm.drama

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.compose.BmobRepository
import com.telnovan.huangmei.entity.Drama
import com.telnovan.huangmei.framework.loadImageWithOptions
import com.telnovan.huangmei.mvvm.search.ResCategory
import com.telnovan.huangmei.mvvm.search.ResFragment
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.utils.AppType
import com.telnovan.huangmei.utils.convertToSimplified
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.isShareAvailable
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.min
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DramaDetailActivity : Hilt_DramaDetailActivity() {

    companion object {
        /**
         * A blank name is not added as an extra, so onCreate never starts a lookup and the screen
         * stays empty.
         */
        fun start(ctx: Context, name: String) {
            val intent = Intent(ctx, DramaDetailActivity::class.java)
            if (name.isNotBlank()) {
                intent.putExtra("name", name.convertToSimplified())
            }
            ctx.startActivity(intent)
        }
    }

    @Inject
    lateinit var bmobRepository: BmobRepository

    private var sectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * Parallel to fragments: tab i takes its title from entry i here and its page from
     * fragments[i].
     */
    var tabCategories: List<ResCategory> = listOf()
        private set
    var fragments: List<Fragment> = listOf()
        private set

    /**
     * Assigned only after a successful lookup; reading it earlier throws, which is why the share
     * click and the helpers run only after that point.
     */
    lateinit var drama: Drama
    private var dramaName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama_detail)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        transparentStatusBarFullScreen()

        // Without a name extra no lookup runs, and the header and tabs stay unfilled.
        intent.getStringExtra("name")?.let { name ->
            fetchDramaInfo(name)
        }

        val ivShare = findViewById<ImageView?>(R.id.iv_share)
        if (ivShare != null) {
            if (isShareAvailable(this)) {
                ivShare.visibility = View.VISIBLE
                ivShare.setOnClickListener {
                    // A tap made before the lookup finishes does nothing, because drama is not yet
                    // set.
                    if (::drama.isInitialized) MinaUtil.share(this, MinaUtil.ResType.DRAMA, drama)
                }
            } else {
                ivShare.visibility = View.GONE
            }
        }
    }

    private fun fetchDramaInfo(name: String) {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so this work is cancelled if the activity is destroyed while
            // the lookup is pending.
            val queriedData = bmobRepository.findDramaByName(name)
            if (queriedData != null) {
                drama = queriedData
                fillHeader()
                findViewById<TextView>(R.id.tv_drama_info).setOnClickListener {
                    showDescription()
                }
                setupTabs()
            } else {
                // Unknown drama: fall back to a plain resource search
                SearchResActivity.start(this@DramaDetailActivity, name)
                finish()
            }
        }
    }

    private fun fillHeader() {
        findViewById<TextView>(R.id.tv_drama_name).text =
            "《" + drama.name.convertToSimplified() + "》"
        findViewById<TextView>(R.id.tv_drama_name_2).text =
            "《" + drama.name.convertToSimplified() + "》"

        // The label depends on which AppType value equals "chuan". For HMM it maps category 1 or 2
        // to a label; for JING it maps ageType. Anything else, such as category 3, gives an empty
        // label.
        val categoryStr = when {
            AppType.HMM.value == "chuan" -> {
                when (drama.category) {
                    1 -> "【三十六本大戏之一】"
                    2 -> "【七十二本小戏之一】"
                    else -> ""
                }
            }
            AppType.JING.value == "chuan" -> {
                when (drama.ageType) {
                    "modern" -> "现代戏"
                    "tradition" -> "传统戏"
                    "smallTheater" -> "小剧场戏剧"
                    else -> ""
                }
            }
            else -> ""
        }
        findViewById<TextView>(R.id.tv_special).text = categoryStr

        // drama.createType is shown as given, with no conversion.
        findViewById<TextView>(R.id.tv_type).text = drama.createType

        // With no image, the banner keeps whatever the layout set.
        drama.image?.let {
            val ivBanner = findViewById<ImageView>(R.id.iv_banner)
            ivBanner.loadImageWithOptions(it)
        }

    }

    private fun setupTabs() {
        val name = drama.name
        // A drama with no name gets no tabs, and the pager stays without an adapter.
        if (name.isNullOrBlank()) return
        // mapOf keeps insertion order, so keys and values line up by index. For example, the
        // second key is the appreciation title, and the second value, "mpByKeyword", is passed to
        // the second fragment.
        val pairs = mapOf(
            getString(R.string.image) to "pic",
            getString(R.string.appreciation) to "mpByKeyword",
            getString(R.string.opera) to "opera",
            getString(R.string.show) to "show"
        )

        tabCategories = pairs.keys.map {
            ResCategory().apply {
                this.name = it
            }
        }

        fragments = pairs.values.map {
            ResFragment.create2(name!!, it)
        }

        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val tabs = findViewById<TabLayout>(R.id.tabs)
        sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        viewPager.adapter = sectionsPagerAdapter

        tabs.setupWithViewPager(viewPager)
        // With the four tabs here, min(3, 1) gives 1, so one page is kept on each side of the
        // current page.
        viewPager.offscreenPageLimit = min(fragments.size - 1, 1)
    }

    private fun showDescription() {
        // Inflated with no parent because the dialog takes ownership of the view through setView.
        val view = layoutInflater.inflate(R.layout.dialog_drama_info, null)
        view.findViewById<WebView>(R.id.webview).apply {
            // If there is no description, the WebView stays blank but the dialog still opens.
            drama.desc?.let {
                loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            }
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle("剧情简介")
            .setView(view)
            .setPositiveButton("关闭") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        dialog.show()
    }


    /**
     * Reads the activity's lists on every call, so swapping the lists without telling the adapter
     * would leave the pager out of step.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getCount(): Int = fragments.size

        override fun getPageTitle(position: Int): CharSequence? {
            return tabCategories[position].name
        }
    }

}
