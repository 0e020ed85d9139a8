/*
 * Shows one organization's profile screen: header fields, an optional website button and share
 * button, and a tabbed pager of search-result fragments. onCreate binds the views, then gets the
 * Organization either straight from the intent or by a Bmob query on id or name. Once it is set,
 * refreshViews fills the header and calls setupTabs, which builds parallel category and fragment
 * lists that SectionsPagerAdapter reads by position. When a query finds nothing or fails, the
 * screen hands off to SearchResActivity and closes. In the query path the lateinit organization is
 * filled asynchronously, so click handlers must check it first.
 */
package com.telnovan.huangmei.mvvm.organization

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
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
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.mvvm.search.ResCategory
import com.telnovan.huangmei.mvvm.search.ResFragment
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertToSimplified
import com.telnovan.huangmei.utils.currentScriptAware
import com.telnovan.huangmei.utils.isChannel
import com.telnovan.huangmei.utils.isChuanInAllOpera
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.isWeChatAvailable
import kotlin.math.min

class OrganizationActivity : BaseAdActivity() {

    private lateinit var tabs: TabLayout
    private lateinit var iv_artist_share: ImageView
    private lateinit var tv_address: TextView
    private lateinit var tv_city: TextView
    private lateinit var tv_org_desc: TextView
    private lateinit var iv_org_logo: ImageView
    private lateinit var tv_org_name: TextView
    private lateinit var tv_org_name2: TextView
    private lateinit var iv_banner: ImageView
    private lateinit var iv_org_web: ImageView
    private lateinit var view_pager: ViewPager
    /**
     * Set from the intent extra or from the first query result; refreshViews, setupTabs, sharing
     * and showTemperature all read it.
     */
    lateinit var organization: Organization
    /**
     * Tab titles; these must stay index-aligned with fragments, because the adapter pairs
     * categories[i] with fragments[i].
     */
    val categories = ArrayList<ResCategory>()
    val fragments = ArrayList<Fragment>()
    private var items = ArrayList<Any>()
    private var page = 1
    private var pageSize = 20
    private var keyword = ""

    /**
     * Builds one Bmob query from whichever arguments are non-blank; onCreate passes only one of
     * them. An id adds an exact objectId match, while a name becomes an OR of substring matches on
     * name and name2.
     */
    private fun queryOrganization(orgId: String = "", name: String = "") {
        val queryOrgByName: BmobQuery<Organization> = BmobQuery()
        if (!orgId.isBlank()) {
            queryOrgByName.addWhereEqualTo("objectId", orgId)
        }
        if (!name.isBlank()) {
            // Removes both parenthesized markers wherever they occur, so the contains match uses
            // only the bare name.
            val bareName = name.replace("(前)", "").replace("(院长)", "")

            val orgQueries: MutableList<BmobQuery<Organization>> = ArrayList()
            val q1: BmobQuery<Organization> = BmobQuery()
            q1.addWhereContains("name", bareName)
            orgQueries.add(q1)
            val q2: BmobQuery<Organization> = BmobQuery()
            q2.addWhereContains("name2", bareName)
            orgQueries.add(q2)
            // A record matches if either of its two name fields contains the bare name.
            queryOrgByName.or(orgQueries)
        }
        queryOrgByName.findObjects(object : FindListener<Organization>() {
            override fun done(list: List<Organization>?, e: BmobException?) {
                // Only the first match is shown, even when several organizations contain the name.
                if (e == null && list != null && !list.isEmpty()) {
                    organization = list[0]
                    refreshViews()
                } else {
                    // On error or no match, falls back to a resource search with the given name
                    // (empty when the lookup was by id) and closes this screen.
                    SearchResActivity.start(ctx, name)
                    finish()
                }
            }
        })
    }

    /**
     * Requires organization to be set and all views bound; every text field goes through
     * currentScriptAware before display.
     */
    private fun refreshViews() {
        // The web icon is only made visible here and never hidden, so its layout default applies
        // when webHome is blank.
        if (!organization.webHome.isBlank()) {
            iv_org_web.visibility = View.VISIBLE
            iv_org_web.setOnClickListener {
                WebActivity.launchWithCover(
                    ctx,
                    organization.webHome,
                    organization.name,
                    "",
                    organization.cover
                )
            }
        }

        iv_banner.loadImage(organization.cover)
        tv_org_name.text = organization.name.currentScriptAware()
        tv_org_name2.text = organization.name2.currentScriptAware()
        if (organization.logoImg.isNotBlank()) {
            iv_org_logo.loadImage(organization.logoImg)
        }
        tv_org_desc.text = organization.desc.currentScriptAware()
        // Tapping the description shows the whole trimmed text in a cancelable dialog whose OK
        // button only closes it.
        tv_org_desc.setOnClickListener { v: View? ->
            AlertDialog.Builder(mContext)
                .setMessage(organization.desc.trim().currentScriptAware()).setCancelable(true)
                .setPositiveButton(getString(R.string.okay)) { dialog, id -> }.setTitle(getString(R.string.info)).show()
        }
        tv_city.text = organization.city.currentScriptAware()
        tv_address.text = organization.address.currentScriptAware()
        // Sharing needs WeChat on the device and a saved record id; otherwise the button is
        // removed from the layout with GONE.
        if (isWeChatAvailable(ctx) && organization.objectId != null) {
            iv_artist_share.visibility = View.VISIBLE
            iv_artist_share.setOnClickListener { shareOrganization() }
        } else {
            iv_artist_share.visibility = View.GONE
        }
        // Each call appends to categories and fragments, so refreshViews is expected to run once
        // per activity.
        setupTabs()
    }

    /**
     * Appends tabs in a fixed order: artist and show always, then WeChat, video and news when
     * their tests pass. Every conditional block here is repeated with the same test in the
     * fragment section below, so both lists keep equal length and order. For example, with wxmp
     * set and the other tests false, both lists hold three entries: artist, show and wechat.
     */
    private fun setupTabs() {
        categories.add(ResCategory().apply { name = getString(R.string.artist) })
        categories.add(ResCategory().apply { name = getString(R.string.show) })
        if (organization.wxmp.isNotBlank()) {
            categories.add(ResCategory().apply { name = getString(R.string.wechat) })
        }
        if (isChuanInAllOpera() && !isReviewingVersion(ctx) && SharedPreferencesUtil.getInt("should_show_videos") > 0) {
            categories.add(ResCategory().apply { name = getString(R.string.video) })
        }
        if (isChannel(this, Channel.GOOGLE) && SharedPreferencesUtil.getBoolean("should_search_news")) {
            categories.add(ResCategory().apply { name = getString(R.string.news) })
        }
        // The artist, show and video tabs search by name with name2 as extra; the WeChat tab
        // searches the wxmp value instead.
        val word = organization.name
        fragments.add(ResFragment.create2(word, "artist", extra = organization.name2))
        fragments.add(ResFragment.create2(word, "show", extra = organization.name2))
        if (organization.wxmp.isNotBlank()) {
            fragments.add(ResFragment.create2(organization.wxmp, "mp"))
        }
        if (isChuanInAllOpera() && !isReviewingVersion(ctx) && SharedPreferencesUtil.getInt("should_show_videos") > 0) {
            fragments.add(ResFragment.create2(word, "video", extra = organization.name2))
        }
        if (isChannel(this, Channel.GOOGLE) && SharedPreferencesUtil.getBoolean("should_search_news")) {
            fragments.add(ResFragment.create2(word, "news"))
        }
        // The adapter is created only after both lists are complete, since it reads their sizes
        // and entries directly.
        sectionsPagerAdapter =
            SectionsPagerAdapter(supportFragmentManager)
        view_pager.adapter = sectionsPagerAdapter
        tabs.setupWithViewPager(view_pager)
        // With the two fixed tabs always present, this gives min(1 or more, 1) = 1, keeping one
        // neighboring page alive on each side.
        view_pager.offscreenPageLimit = min(fragments.size - 1, 1)
    }

    private fun shareOrganization() {
        MinaUtil.shareOrganization(ctx, organization)
    }

    /**
     * Does nothing until organization is set, or when the weather string does not parse. Otherwise
     * it toasts the displayed city, then the condition text, then the temperature followed by ℃.
     */
    fun showTemperature(view: View) {
        if (!::organization.isInitialized) return
        val weather = organization.getWeatherInfo() ?: return
        showToast("${tv_city.text} ${weather.cond_txt} ${weather.tmp}℃")
    }

    companion object {
        /**
         * Puts only non-blank strings and a non-null organization as extras, and converts the name
         * to simplified script first. onCreate prefers the organization extra, then the id, then
         * the name.
         */
        fun start(ctx: Context, orgId: String = "", name: String = "", organization: Organization? = null) {
            val intent = Intent(ctx, OrganizationActivity::class.java)
            if (orgId.isNotBlank()) {
                intent.putExtra("id", orgId)
            }
            if (name.isNotBlank()) {
                intent.putExtra("name", name.convertToSimplified())
            }
            if (organization != null) {
                intent.putExtra("organization", organization)
            }
            ctx.startActivity(intent)
        }
    }

    private var sectionsPagerAdapter: SectionsPagerAdapter? = null

    /**
     * Serves pages straight from the activity's lists; getPageTitle indexes categories by the same
     * position that getItem uses for fragments.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return categories[position].name
        }

        override fun getCount(): Int {
            return fragments.size
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_org_new)
        // Views must be bound before the intent is handled below, because refreshViews can run
        // synchronously and touches them all.
        tabs = findViewById(R.id.tabs)
        iv_artist_share = findViewById(R.id.iv_artist_share)
        tv_address = findViewById(R.id.tv_address)
        tv_city = findViewById(R.id.tv_city)
        tv_org_desc = findViewById(R.id.tv_org_desc)
        iv_org_logo = findViewById(R.id.iv_org_logo)
        tv_org_name = findViewById(R.id.tv_org_name)
        tv_org_name2 = findViewById(R.id.tv_org_name2)
        iv_banner = findViewById(R.id.iv_banner)
        iv_org_web = findViewById(R.id.iv_org_web)
        view_pager = findViewById(R.id.view_pager)

        // handle intent
        val organization = intent.getSerializableExtra("organization")
        // The local val shadows the property, hence this.organization. If no extra applies,
        // nothing is loaded and the header keeps its layout defaults.
        if (organization != null && organization is Organization) {
            this.organization = organization
            refreshViews()
        } else {
            val orgId = intent.getStringExtra("id")
            if (orgId != null) {
                queryOrganization(orgId = orgId)
            } else {
                val orgName = intent.getStringExtra("name")
                if (orgName != null) {
                    queryOrganization(name = orgName)
                }
            }
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            // Show the Up button in the action bar.
            it.setDisplayHomeAsUpEnabled(true)
        }
        showInterstitial()
    }
}
