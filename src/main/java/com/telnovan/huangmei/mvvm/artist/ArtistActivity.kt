/*
 * Shows one artist's profile: a header with name, genre, description, organization and
 * flower-rating count, above a tabbed pager of resource searches for that artist. onCreate either
 * takes a serialized Artist from the intent or looks one up by name through Bmob. In both cases
 * bindArtistInfo fills the header, and setupTabs builds parallel category and fragment lists that
 * SectionsPagerAdapter reads by index. Tapping the rating area checks the user's ratings for today
 * and either saves a new one or shows ratingDialog. Closing a reward ad raises the status of the
 * ratings last fetched and saves them in one batch.
 */
package com.telnovan.huangmei.mvvm.artist

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.bmob.v3.BmobBatch
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.datatype.BatchResult
import cn.bmob.v3.datatype.BmobPointer
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.QueryListListener
import cn.bmob.v3.listener.SaveListener

import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.loadImageWithListener
import com.telnovan.huangmei.mvvm.rating.CplRating
import com.telnovan.huangmei.mvvm.search.ResCategory
import com.telnovan.huangmei.mvvm.search.ResFragment
import com.telnovan.huangmei.tool.BgService
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.DateTimeUtil
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.SysUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.currentUserId
import com.telnovan.huangmei.utils.goToLogin
import com.telnovan.huangmei.utils.incrementText
import com.telnovan.huangmei.utils.isChuanInAllOpera
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.shouldShowArtistFlower
import com.telnovan.huangmei.utils.showFailureToast
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.utils.toDisplayText
import com.telnovan.huangmei.utils.toQueryText
import com.telnovan.huangmei.views.CollapsibleTextView
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.canShareToWechat

import kotlin.math.min

class ArtistActivity : BaseAdActivity() {
    companion object {
        /**
         * Opens the screen with either a serializable artist or a name to look up. onCreate
         * prefers the artist extra and falls back to the name, and bySearch makes the screen start
         * a background artist update.
         */
        fun start(
            ctx: Context, artist: Artist? = null, name: String = "",
            bySearch: Boolean = false
        ) {
            Intent(ctx, ArtistActivity::class.java).apply {
                putExtra("artist", artist)
                putExtra("name", name)
                putExtra("bySearch", bySearch)
            }.run {
                ctx.startActivity(this)
            }
        }
    }

    /**
     * Built by createRatingDialog and shown from onRatingClick when the user has too many
     * unsettled ratings today; it can be read from outside but is set only in this class.
     */
    var ratingDialog: AlertDialog? = null
        private set
    private lateinit var viewPager: ViewPager
    private lateinit var specialText: TextView
    private lateinit var roleText: TextView
    private lateinit var orgLayout: LinearLayout
    private lateinit var orgIcon: ImageView
    private lateinit var orgNameText: TextView
    private lateinit var descText: CollapsibleTextView
    private lateinit var genreText: TextView
    private lateinit var genreText2: TextView
    private lateinit var ratingLayout: RelativeLayout
    private lateinit var descLayout: RelativeLayout
    private lateinit var shareIcon: ImageView
    private lateinit var artistImage: ImageView
    private lateinit var ratingIcon: ImageView
    private lateinit var ratingCountText: TextView
    private lateinit var artistNameText: TextView
    private lateinit var adapter: SectionsPagerAdapter
    lateinit var artist: Artist

    /**
     * setupTabs fills categories and fragments in the same order, so index i of one is the title
     * for the page at index i of the other.
     */
    val categories = ArrayList<ResCategory>()
    val fragments = ArrayList<Fragment>()
    /**
     * Holds today's ratings from the last onRatingClick query; onAdClosed updates exactly these
     * objects.
     */
    var ratings: ArrayList<CplRating> = arrayListOf()

    /**
     * Set only on the name-lookup path in onCreate; it stays empty when an Artist arrives in the
     * intent.
     */
    var queryName = ""
        private set

    /**
     * Finds the first Artist whose name equals queryName in query form, converts its text fields
     * to display form, then binds the header and builds the tabs. The tabs search by queryName,
     * not by the stored name.
     */
    private fun loadArtistByName() {
        showLoading()
        BmobQuery<Artist>().apply {
            addWhereEqualTo("name", queryName.toQueryText())
        }.findObjects(object : FindListener<Artist>() {
            override fun done(artists: MutableList<Artist>?, e: BmobException?) {
                hideLoading()
                // A failed query and an empty result both go to the else branch, which leaves
                // artist uninitialized and hides the share, description and rating areas.
                if (e == null && artists.isNullOrEmpty().not()) {
                    artist = artists!![0].also {
                        it.name = it.name.toDisplayText()
                        it.genre = it.genre.toDisplayText()
                        it.role = it.role.toDisplayText()
                        it.desc = it.desc.toDisplayText()
                        it.orgName = it.orgName.toDisplayText()
                    }

                    bindArtistInfo()

                    if (intent.getBooleanExtra("bySearch", false))
                        BgService.startArtistUpdate(ctx, artists[0])

                    setupTabs(queryName)
                } else {
                    artistImage.setImageResource(R.drawable.ic_default_banner)
                    shareIcon.visibility = View.GONE
                    descLayout.visibility = View.GONE
                    ratingLayout.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The negative button's label is fixed when the dialog is built, so it reflects the ad
     * condition at that moment; when the condition is false the label is empty.
     */
    private fun createRatingDialog() {
        ratingDialog = AlertDialog.Builder(mContext)
            .setTitle(getString(R.string.tip))
            .setMessage(getString(R.string.todays_flower_run_out))
            .setCancelable(true)
            .setPositiveButton(getString(R.string.okay)) { dialog, which ->
                onDialogPositive(dialog, which)
            }
            .setNegativeButton(if (isReviewingVersion.not() && adShown)
                getString(R.string.get_more_flower_by_ad) else "") { dialog, which ->
                onDialogNegative(dialog, which)
            }.create()
    }

    private fun onDialogPositive(dialog: DialogInterface, which: Int) {}

    /**
     * Only starts loading a reward ad; the status update that allows more ratings happens later,
     * in onAdClosed.
     */
    private fun onDialogNegative(dialog: DialogInterface, which: Int) {
        if (isReviewingVersion.not() && adShown) preloadRewardAd()
    }

    /**
     * Fills the header from artist and wires the share and rating clicks, so artist must be set
     * first. It also increments the artist's count each time it runs.
     */
    private fun bindArtistInfo() {
        artistNameText.text = artist.name.toDisplayText()

        when {
            artist.genre.isNullOrBlank() -> {
            }
            // A genre such as "A,B" is split into two chips, "A" in genreText and "B" in
            // genreText2; any parts after a second comma are not shown. A genre without a comma
            // hides the second chip, and a blank genre leaves both chips as laid out.
            artist.genre!!.contains(",").not() -> {
                genreText.text = artist.genre.toDisplayText()
                genreText2.visibility = View.GONE
            }
            else -> {
                genreText.text = artist.genre!!.split(",")[0].toDisplayText()
                genreText2.visibility = View.VISIBLE
                genreText2.text = artist.genre!!.split(",")[1].toDisplayText()
            }
        }

        // Uses a non-empty banner first, then a non-empty avatar, and otherwise passes an empty
        // URL with the default banner as the placeholder.
        artistImage.loadImageWithListener(
            imgUrl = artist.banner?.takeIf { it.isNotEmpty() }?.toString()
                ?: artist.avatar?.takeIf { it.isNotEmpty() }?.toString()
                ?: "", placeholderResId = R.drawable.ic_default_banner
        )

        if (artist.desc.isNullOrEmpty()) {
            descLayout.visibility = View.GONE
        } else {
            descLayout.visibility = View.VISIBLE
            // Stored descriptions hold literal backslash-n pairs, which are turned into real line
            // breaks here; the four leading spaces indent the first line.
            descText.setCollapsibleText(
                "    ${artist.desc.toDisplayText().replace("\\n", "\n")}",
                TextView.BufferType.NORMAL, 2
            )
        }

        if (!artist.orgName.isNullOrBlank()) {
            // An artist with state 2 gets a suffix after the organization name.
            orgNameText.text = artist.orgName + (if (artist.state == 2) "(前)" else "")
            val resId = BizUtil.organizationLogoRes(artist.orgName!!, ctx)
            // The generic organization drawable means no specific logo was found, so the icon is
            // hidden instead of showing the generic one.
            if (resId == R.drawable.ic_org) {
                orgIcon.visibility = View.GONE
            } else {
                orgIcon.visibility = View.VISIBLE
                orgIcon.setImageDrawable(ContextCompat.getDrawable(ctx, resId))
            }
        } else {
            orgLayout.visibility = View.GONE
        }

        // Sharing needs both WeChat sharing support and a saved objectId; shareArtist checks the
        // objectId again.
        if (canShareToWechat(ctx) && artist.objectId != null) {
            shareIcon.visibility = View.VISIBLE
            shareIcon.setOnClickListener { onShareClick(it) }
        } else {
            shareIcon.visibility = View.GONE
        }

        roleText.text = artist.role
        specialText.text = artist.special
        ratingCountText.text = artist.ratingCount.toString()

        ratingLayout.setOnClickListener { onRatingClick(it) }
        artist.incrementCount()
    }

    /**
     * Without a logged-in user this only opens the login screen. Otherwise it fetches up to 50 of
     * the user's non-deleted ratings dated today and uses them to decide whether a new rating may
     * be saved.
     */
    private fun onRatingClick(v: View) {
        currentUserId()?.let { userId ->
            showLoading(getString(R.string.sending), false)
            BmobQuery<CplRating>().apply {
                addWhereEqualTo("user", userId)
                addWhereEqualTo("isDeleted", false)
                addWhereEqualTo("date", DateTimeUtil.currentDate())
                setLimit(50)
            }.findObjects(object : FindListener<CplRating>() {
                override fun done(ratingList: MutableList<CplRating>?, e: BmobException?) {
                    if (ratingList == null || e != null) {
                        hideLoading()
                        showFailureToast()
                        return
                    }
                    ratings = ratingList as ArrayList<CplRating>
                    // More than 40 ratings today blocks the request outright; at exactly 40 the
                    // flow continues.
                    if (ratingList.size > 40) {
                        hideLoading()
                        showToast(getString(R.string.too_much_for_today))
                        return
                    }

                    // Ratings with status 0 are unsettled. With 3 or more of them, for example
                    // statuses 0, 0, 0 and 1, the dialog is shown instead of saving. onAdClosed
                    // raises statuses above 0, so those ratings stop counting here.
                    val unsettled: ArrayList<CplRating> = arrayListOf()
                    for (rating in ratingList) {
                        if (rating.status == 0) unsettled.add(rating)
                    }
                    if (unsettled.size > 2) {
                        hideLoading()
                        ratingDialog?.show()
                    } else {
                        CplRating().apply {
                            user = BmobPointer(User().apply { objectId = userId })
                            date = DateTimeUtil.currentDate()
                            resType = "artist"
                            resId = artist.objectId
                            resName = artist.name
                            isDeleted = false
                            // Numbers the new rating after today's existing ones: with 5 already
                            // found, it gets 6.
                            dailyCount = ratingList.size + 1
                            status = 0
                        }.save(object : SaveListener<String>() {
                            override fun done(result: String?, e: BmobException?) {
                                hideLoading()
                                if (e != null) { showFailureToast(); return }
                                // Updates the stored count and the on-screen number separately, so
                                // the header shows the new rating without reloading the artist.
                                artist.incrementCount("ratingCount")
                                ratingCountText.incrementText()
                            }
                        })
                    }
                }
            })
        } ?: goToLogin(ctx, true)
    }

    private fun onShareClick(v: View) {
        shareArtist()
    }

    /**
     * Builds the tabs in a fixed order: opera, optional video, image, optional WeChat, optional
     * news, optional audio, show. Each optional condition is checked twice, once for categories
     * and once for fragments. Both checks must stay identical, or titles will not match their
     * pages.
     */
    private fun setupTabs(queryName: String) {
        categories.add(ResCategory().apply {
            name = getString(R.string.opera)
        })
        if (isChuanInAllOpera && !ctx.isReviewingVersion && SharedPreferencesUtil.getInt("should_show_videos") > 0)
            categories.add(ResCategory().apply {
                name = getString(R.string.video)
            })
        categories.add(ResCategory().apply {
            name = getString(R.string.image)
        })
        if (artist.wxmp.isNotBlank()) categories.add(ResCategory().apply {
            name = getString(R.string.wechat)
        })
        if (SharedPreferencesUtil.getBoolean("should_search_news"))
            categories.add(ResCategory().apply {
                name = getString(R.string.news)
            })
        if (SharedPreferencesUtil.getString("xmly_search_switch") != "")
            categories.add(ResCategory().apply {
                name = getString(R.string.audio)
            })
        categories.add(ResCategory().apply {
            name = getString(R.string.show)
        })

        fragments.apply {
            add(ResFragment.create2(queryName, "opera"))
            if (isChuanInAllOpera && !ctx.isReviewingVersion && SharedPreferencesUtil.getInt("should_show_videos") > 0)
                add(ResFragment.create2(queryName, "video"))
            add(ResFragment.create2(queryName, "pic", "artist"))
            // The WeChat tab searches by the artist's wxmp value instead of the query name.
            if (artist.wxmp.isNotBlank()) add(ResFragment.create2(artist.wxmp, "mp"))
            if (SharedPreferencesUtil.getBoolean("should_search_news")) add(ResFragment.create2(queryName, "news"))
            if (SharedPreferencesUtil.getString("xmly_search_switch") != "") {
                add(ResFragment.create2(queryName, "xmly"))
            }
            add(ResFragment.create2(queryName, "show"))
        }

        adapter = SectionsPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        // Opera, image and show are always added, so the list holds at least 3 pages and this
        // always resolves to 1, keeping one neighbouring page alive on each side.
        viewPager.offscreenPageLimit = min(fragments.size - 1, 1)
    }

    private fun shareArtist() {
        artist.objectId ?: return
        MinaUtil.shareToMina(ctx, artist)
    }

    /**
     * Rebuilds the dialog so its negative button reflects the ad state at this point.
     */
    override fun onAdLoaded() {
        createRatingDialog()
    }

    /**
     * Raises every rating from the last onRatingClick query by one status step, for example from 0
     * to 1, so they no longer count as unsettled, then saves them in one batch. showRewardAd is
     * called whether or not the batch succeeds.
     */
    override fun onAdClosed() {
        adShown = false
        for (rating in ratings) rating.status = rating.status + 1
        BmobBatch().updateBatch(ratings).doBatch(object : QueryListListener<BatchResult>() {
            override fun done(results: MutableList<BatchResult>?, e: BmobException?) {
                if (results == null || e != null) {
                    SysUtil.log(e?.message.toString())
                    showFailureToast()
                } else showToast(getString(R.string.more_flowers_got))
                showRewardAd()
            }
        })
    }

    /**
     * After binding the views, takes one of three paths: a passed Artist is bound at once, a
     * passed name starts an async lookup, and with neither the screen closes after a failure
     * toast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen(true)
        setContentView(R.layout.activity_artist)
        viewPager = findViewById(R.id.view_pager)
        specialText = findViewById(R.id.tv_special)
        roleText = findViewById(R.id.tv_role)
        orgLayout = findViewById(R.id.ll_org)
        orgIcon = findViewById(R.id.iv_org)
        orgNameText = findViewById(R.id.tv_org_name)
        descText = findViewById(R.id.tv_artist_desc)
        genreText = findViewById(R.id.tv_artist_genre)
        genreText2 = findViewById(R.id.tv_artist_genre2)
        ratingLayout = findViewById(R.id.ll_rating)
        descLayout = findViewById(R.id.rl_desc)
        shareIcon = findViewById(R.id.iv_artist_share)
        artistImage = findViewById(R.id.iv_artist)
        ratingIcon = findViewById(R.id.iv_rating)
        ratingCountText = findViewById(R.id.tv_rating_count)
        artistNameText = findViewById(R.id.tv_artist_name)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        intent.getSerializableExtra("artist")?.run {
            artist = (this as Artist)
            bindArtistInfo()
            // This path requires a non-null artist name, which becomes the search term for every
            // tab.
            setupTabs(artist.name!!)
            if (intent.getBooleanExtra("bySearch", false)) BgService.startArtistUpdate(ctx, artist)
        } ?: run {
            intent.getStringExtra("name")?.run {
                queryName = this
                artistNameText.text = queryName
                loadArtistByName()
            } ?: run {
                showFailureToast()
                finish()
            }
        }

        // Built here so ratingDialog is non-null when onRatingClick runs; onAdLoaded may replace
        // it later.
        createRatingDialog()

        // Only the count and icon are toggled; the rating area stays clickable either way.
        if (shouldShowArtistFlower()) {
            ratingCountText.visibility = View.VISIBLE
            ratingIcon.visibility = View.VISIBLE
        } else {
            ratingCountText.visibility = View.GONE
            ratingIcon.visibility = View.GONE
        }
        showRewardAd()
    }

    /**
     * Any menu item, including the home arrow enabled in onCreate, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns early while artist is unset, which holds until the name lookup succeeds, or
     * permanently if the lookup fails.
     */
    fun showSpecial(view: View) {
        if (!::artist.isInitialized) return
        if (!artist.special.isNullOrBlank())
            ToastUtil.showLongToast(ctx, artist.special)
    }

    /**
     * Reads pages and titles by index from the activity's lists, so both lists must be fully built
     * before setupTabs attaches the adapter.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment = fragments[position]

        override fun getPageTitle(position: Int): CharSequence? = categories[position].name

        override fun getCount(): Int = fragments.size
    }
}
