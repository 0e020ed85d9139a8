/*
 * Shows one show record loaded from the Bmob backend by id and lets users of level 100 or more
 * edit and save it. onCreate binds the views and reads the id, then fetchShow loads the record
 * into show. bindShowDetails fills every section from it and starts follow-up queries for the
 * organization, the artists and a linked drama, and each of these updates only its own views when
 * its callback returns. Edit mode is a flag that bindShowDetails reads to show or hide the editor
 * views. Saving copies the editors back into show, updates it on the server and fetches it again,
 * which binds the screen anew. The palette of the show image then tints the status bar and
 * toolbar.
 */
package com.telnovan.huangmei.mvvm.show

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.QueryListener
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.recordView
import com.telnovan.huangmei.entity.Drama
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.LoadImageListener
import com.telnovan.huangmei.framework.loadImageWithListener
import com.telnovan.huangmei.framework.loadImageWithOptions
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.artist.ArtistActivity
import com.telnovan.huangmei.mvvm.drama.DramaDetailActivity
import com.telnovan.huangmei.mvvm.image.LivePicActivity
import com.telnovan.huangmei.mvvm.image.PicPager2Activity
import com.telnovan.huangmei.mvvm.organization.Organization
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.convertToSimplified
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.utils.showFailureToast
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.utils.toast
import com.telnovan.huangmei.utils.setInfoText
import com.telnovan.huangmei.views.CollapsibleTextView
import com.telnovan.huangmei.views.RoundImageView
import com.telnovan.huangmei.views.flowlayout.FlowLayout
import com.telnovan.huangmei.views.flowlayout.TagAdapter
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout
import com.telnovan.huangmei.wxapi.MinaUtil
import com.telnovan.huangmei.wxapi.isWechatInstalled

class ShowActivity : BaseAdActivity() {

    /**
     * These three views are looked up lazily on first use, which happens only in the drama query
     * callback, long after setContentView has run.
     */
    private val tvDrama by lazy { findViewById<TextView>(R.id.tv_drama_big) }

    private val ivDrama by lazy { findViewById<ImageView>(R.id.iv_drama_bg) }

    private val cardDrama by lazy { findViewById<CardView>(R.id.card_drama) }


    private lateinit var btnEdit: Button
    private lateinit var btnLink: Button
    private lateinit var btnLivePic: Button
    private lateinit var btnTicket: Button
    private lateinit var etArtist: EditText

    private lateinit var etInfo: EditText

    private lateinit var etOrg: EditText

    private lateinit var etPlay: EditText

    private lateinit var etTheater: EditText

    private lateinit var etTitle: EditText

    private lateinit var ivShow: ImageView
    private lateinit var ivOrgBg: ImageView
    private lateinit var llEc: LinearLayout
    private lateinit var llOrg: LinearLayout
    private lateinit var llOrgBig: LinearLayout
    private lateinit var llShowTime: LinearLayout
    private lateinit var llTheater: LinearLayout
    private lateinit var rvShowArtist: RecyclerView
    private lateinit var tflPlay: TagFlowLayout
    private lateinit var tvAvatarTitle: TextView

    private lateinit var tvDesc: CollapsibleTextView
    private lateinit var tvInfoTitle: TextView
    private lateinit var tvOrgNameBig: TextView

    private lateinit var tvPlayTitle: TextView

    private lateinit var tvShowTitleView: TextView

    private lateinit var tvInfoDrama: TextView

    private lateinit var riv: RoundImageView

    /**
     * Assigned only in the fetchShow callback; binding, saving and sharing all read this instance,
     * and bindShowDetails may change its plays field in memory.
     */
    lateinit var show: HmShow


    /**
     * Rebuilt by setupArtistList each time artists are loaded; fetchArtistInfo calls
     * notifyDataSetChanged on it after sorting.
     */
    lateinit var artistAdapter: SimpleBrvahAdapter
    private lateinit var playAdapter: TagAdapter<String>

    /**
     * When true, bindShowDetails makes every view in editableViews visible; it is flipped by a
     * long press on the title and again after a successful save.
     */
    private var editMode = false


    /**
     * Filled from the "id" extra in onCreate; fetchShow queries by it and the error dialog is
     * opened with it.
     */
    private var showId = ""


    /**
     * Replaced as a whole by loadArtists, then enriched and sorted in place by fetchArtistInfo;
     * artist item clicks index into it.
     */
    var artists = ArrayList<Artist>()

    /**
     * Views shown only in edit mode, including the save button itself; filled once in onCreate.
     */
    private val editableViews = ArrayList<View>()

    companion object {

        // Puts the id under the "id" extra, the key onCreate reads back.
        fun start(ctx: Context, id: String) {
            val intent = Intent(ctx, ShowActivity::class.java)
            intent.putExtra("id", id)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Starting bar colour; tintBars replaces it once the show image's palette has been
        // computed.
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.colorPrimaryDark)


        setContentView(R.layout.activity_show)

        btnEdit = findViewById(R.id.btn_edit)
        btnLink = findViewById(R.id.btn_link)
        btnLivePic = findViewById(R.id.btn_live_pic)
        btnTicket = findViewById(R.id.btn_ticket)
        etArtist = findViewById(R.id.et_artist)
        etInfo = findViewById(R.id.et_info)
        etOrg = findViewById(R.id.et_org)
        etPlay = findViewById(R.id.et_play)
        etTheater = findViewById(R.id.et_theater)
        etTitle = findViewById(R.id.et_title)
        ivShow = findViewById(R.id.iv_show)
        ivOrgBg = findViewById(R.id.iv_org_bg)
        llEc = findViewById(R.id.ll_ec)
        llOrg = findViewById(R.id.ll_org)
        llOrgBig = findViewById(R.id.ll_org_big)
        llShowTime = findViewById(R.id.ll_show_time)
        llTheater = findViewById(R.id.ll_theater)
        rvShowArtist = findViewById(R.id.rv_show_artist)
        tflPlay = findViewById(R.id.tfl_play)
        tvAvatarTitle = findViewById(R.id.tv_avatar_title)
        tvDesc = findViewById(R.id.tv_desc)
        tvInfoTitle = findViewById(R.id.tv_info_title)
        tvOrgNameBig = findViewById(R.id.tv_org_name_big)
        tvPlayTitle = findViewById(R.id.tv_play_title)
        tvShowTitleView = findViewById(R.id.tv_show_title)
        riv = findViewById(R.id.riv)
        tvInfoDrama = findViewById(R.id.tv_info_title_drama)


        // Without an id the screen closes at once.
        intent.getStringExtra("id")?.let {
            showId = it
        } ?: apply {
            showFailureToast()
            finish()
            return
        }

        val toolBar : Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolBar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
        title = getString(R.string.show_info)


        // The loading indicator is hidden in the fetchShow callback on success and on failure
        // alike.
        showLoading()
        fetchShow()

        llEc.setOnClickListener {
            showErrorDialog(5, showId)
        }

        // Long press on the title toggles edit mode for users of level 100 or above
        tvShowTitleView.setOnLongClickListener {
            val user: User? = BmobUser.getCurrentUser(User::class.java)
            user?.run {
                if (level >= 100) {
                    editMode = !editMode
                    // Rebinding applies the new flag to editableViews and refills the editors from
                    // the current show.
                    bindShowDetails()
                }
            }
            true
        }

        showBanner()

        // Adding btnEdit here means the save button is only reachable in edit mode.
        editableViews.add(btnEdit)
        editableViews.add(etTitle)
        editableViews.add(etOrg)
        editableViews.add(etTheater)
        editableViews.add(etPlay)
        editableViews.add(etArtist)
        editableViews.add(etInfo)


        btnEdit.setOnClickListener {
            show.apply {
                // The list editors hold entries joined by the character "1" (see bindShowDetails).
                // They are split on it, empty and single-space entries are dropped, and the rest
                // are joined with commas: " A11B " trims to "A11B", splits into A, empty and B,
                // and is stored as "A,B".
                title = etTitle.text.toString()

                plays = etPlay.text.toString().trim().split("1").filter { it != " " && it != "" }.joinToString(",")
                orgName = etOrg.text.toString()
                artists = etArtist.text.toString().trim().split("1").filter { it != " " && it != "" }.joinToString(",")
                theater = etTheater.text.toString()

                info = etInfo.text.toString()

                // show already holds the typed values before this call, so if the update fails
                // they remain in memory and the screen stays in edit mode.
                update(object : UpdateListener() {
                    override fun done(e: BmobException?) {
                        if (e != null) {
                            showFailureToast()
                            return
                        }
                        toast("done")

                        // Turning editMode off before the refetch lets the rebind hide the editing
                        // views. This runs only after a successful save.
                        editMode = !editMode

                        fetchShow()
                    }
                })
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // The menu, and with it the share action, exists only when WeChat is installed.
        if (isWechatInstalled(ctx)) {
            menuInflater.inflate(R.menu.menu_show_detail, menu)
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_wechat -> {
                //wechat here

                MinaUtil.shareShow(ctx, show)

            }
            else -> {
                // Any other item, including the toolbar's up arrow, closes the screen.
                finish()
            }
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * Status bar and toolbar get the same colour so the header reads as one block.
     */
    private fun tintBars(color: Int) {
        window.statusBarColor = color
        findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(color)
    }

    private fun loadArtists() {
        // One Artist per comma-separated name; only the name is set here, and banner and order
        // come later from fetchArtistInfo.
        val names = show.artists.split(",")
        val showArtists = ArrayList<Artist>()
        names.forEach {
            showArtists.add(Artist(it))
        }
        artists = showArtists

        // The order matters: artists must be replaced before the adapter is built on it, and the
        // adapter must exist before the fetchArtistInfo callback notifies it.
        setupArtistList()
        fetchArtistInfo()
    }

    private fun loadDramaInfo() {

        // Only a single play name is looked up; when several plays are listed the drama card is
        // left as it is.
        if (show.plays.contains(",")) {
            return
        }

        BmobQuery<Drama>().apply {
            // Exact match on the stored plays text, which bindShowDetails may have filled from the
            // title just before this runs.
            addWhereEqualTo("name", show.plays)
            findObjects(object : FindListener<Drama>() {
                override fun done(dramas: MutableList<Drama>?, e: BmobException?) {

                    // The first matching drama fills the card; a visible card replaces the play
                    // tags, and the drama info title then opens the description dialog.
                    if (e == null && dramas?.isNotEmpty() == true) {
                        dramas[0]?.run {
                            tvDrama.text = "《" + name.convertByLanguage() + "》"

                            image?.run {
                                ivDrama.loadImageWithOptions(this)
                            }

                            cardDrama.setOnClickListener {
                                // The detail screen gets the stored name, not the
                                // language-converted one shown on the card.
                                DramaDetailActivity.start(ctx, name.toString())
                            }

                            cardDrama.visibility = View.VISIBLE
                            tflPlay.visibility = View.GONE
                            tvInfoDrama.visibility = View.VISIBLE

                            tvInfoDrama.setOnClickListener {
                                showDramaDialog(dramas[0])
                            }

                        }
                    } else {
                        // On error or with no match the card is hidden.
                        cardDrama.visibility = View.GONE
                    }
                }
            })
        }
    }

    /**
     * Runs after each fetch and on every edit-mode toggle, and sets the text, visibility and click
     * handlers for most sections each time. It also calls show.recordView() on each run, so
     * toggling edit mode calls it again.
     */
    private fun bindShowDetails() {

        show.recordView()

        tvShowTitleView.text = show.title.convertByLanguage()

        llOrg.setInfoText(show.orgName.convertByLanguage())

        // The large organization card appears only if loadOrganization finds a match.
        if (show.orgName.isNotBlank()) {
            loadOrganization()
        }

        // With a city set, the text gets a bracketed prefix: city X and theater Y give "[X]Y".
        llTheater.setInfoText(
                if (show.city.isBlank()) show.theater.convertByLanguage() else "[" + show.city.convertByLanguage() + "]" + show.theater.convertByLanguage())
        llShowTime.setInfoText(show.time)

        if (show.artists.isBlank()) {
            rvShowArtist.visibility = View.GONE
            tvAvatarTitle.visibility = View.GONE
        } else {
            rvShowArtist.visibility = View.VISIBLE
            tvAvatarTitle.visibility = View.VISIBLE

            loadArtists()
        }

        if (show.plays.isBlank()) {
            // Falls back to plays derived from the title; this changes show.plays in memory, so
            // the play editor and any later save carry the derived value.
            show.plays = BizUtil.findPlays(show.title.convertByLanguage())
        }

        if (show.plays.isBlank()) {
            tflPlay.visibility = View.GONE
            tvPlayTitle.visibility = View.GONE
        } else {
            tflPlay.visibility = View.VISIBLE
            tvPlayTitle.visibility = View.VISIBLE

            setupPlayTags()
        }

        if (show.link.isNotBlank()) {
            btnLink.visibility = View.VISIBLE

            btnLink.setOnClickListener {
                openWeb(show.link, getString(R.string.show_info) + ":" + show.title, show.info, show.cover)
            }
        } else {
            btnLink.visibility = View.GONE
        }

        // Hidden when empty or exactly the text 免费; otherwise the text is opened as a URI.
        if (show.ticketInfo.isNotBlank() && show.ticketInfo != "免费") {
            btnTicket.visibility = View.VISIBLE


            btnTicket.setOnClickListener {
                try {
                    // If no app can handle the URI, ActivityNotFoundException is caught and a
                    // failure toast is shown instead.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(show.ticketInfo)))

                    showToast(getString(R.string.ticket_service_from_internet), ctx)
                } catch (e: ActivityNotFoundException) {
                    showFailureToast()
                }
            }
        } else {
            btnTicket.visibility = View.GONE
        }



        // Overrides the choice above: in a reviewing build the ticket button is hidden whatever
        // the ticket text is.
        if (isReviewingVersion(this)) {
            btnTicket.visibility = View.GONE
        }

        if (show.liveCover.isNotBlank()) {
            btnLivePic.visibility = View.VISIBLE

            btnLivePic.setOnClickListener {
                LivePicActivity.start(ctx, show.objectId, show.liveCover, show.title, show.expireTime)
            }
        } else {
            btnLivePic.visibility = View.GONE
        }

        ivShow.setOnClickListener {
            // Opens the full-size viewer on the same avatar URL that is loaded below.
            PicPager2Activity.startWithUrl(ctx, show.avatar)
        }

        try {
            ivShow.loadImageWithListener(show.avatar, 0, 0, object : LoadImageListener {

                override fun onSuccess(resource: Bitmap) {
                    ivShow.setImageBitmap(resource)

                    // Dark vibrant is preferred. getDarkVibrantColor(0) returns 0 when that swatch
                    // is missing, which triggers the dark muted fallback, and that one in turn
                    // defaults to colorPrimary.
                    Palette.from(resource)
                        .maximumColorCount(28)
                        .generate { palette ->
                            palette?.run {
                                val darkVibrant = getDarkVibrantColor(0)
                                val darkMuted = getDarkMutedColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
                                if (darkVibrant != 0) {
                                    tintBars(darkVibrant)
                                } else {
                                    tintBars(darkMuted)
                                }
                            }
                        }
                }

                // A failed load leaves the bars at whatever colour they already have.
                override fun onFailed(drawable: Drawable?) {

                }
            })
        } catch (e: Exception) {

        }

        if (show.info.isNotBlank()) {
            tvDesc.visibility = View.VISIBLE
            tvInfoTitle.visibility = View.VISIBLE

            // Literal backslash-n sequences in the stored text become real line breaks, and four
            // spaces indent the first line.
            tvDesc.setCollapsedText("    " + show.info.replace("\\n", "\n").convertByLanguage(),
                    TextView.BufferType.NORMAL, 4)
        } else {
            tvDesc.visibility = View.GONE
            tvInfoTitle.visibility = View.GONE
        }

        // The editors are refilled below on every bind, so unsaved edits are replaced by the
        // current show values.
        editableViews.forEach {
            it.visibility = if (editMode) View.VISIBLE else View.GONE
        }

        etTitle.setText(show.title)
        etTheater.setText(show.theater)
        etOrg.setText(show.orgName)
        // Lists are shown joined by "1", the separator the save handler splits on; entries that
        // are a single space are dropped.
        etArtist.setText(show.artists.split(",").filter { it != " " }.joinToString("1"))
        etInfo.setText(show.info)
        etPlay.setText(show.plays.split(",").filter { it != " " }.joinToString("1"))

        // Runs last, after plays may have been derived from the title above.
        loadDramaInfo()
    }


    private fun showDramaDialog(drama: Drama) {
        // The dialog rebuilds its view each time; the drama description is loaded into the WebView
        // as HTML, and when there is no description nothing is loaded.
        val dialogView = layoutInflater.inflate(R.layout.dialog_drama_info, null)
        val webView = dialogView.findViewById<WebView>(R.id.webview)
        drama.desc?.run {
            webView.loadDataWithBaseURL(null, this, "text/html", "UTF-8", null)
        }


        val dialog = AlertDialog.Builder(this)
                    .setTitle("剧情简介")
                    .setView(dialogView)
                    .setPositiveButton("关闭") { dialogInterface, _ -> dialogInterface.dismiss() }
                    .create()
        dialog.show()
    }

    private fun setupPlayTags() {
        // Tag positions match the indices of this split, which the click handler repeats.
        val list = show.plays.split(",")

        playAdapter = object : TagAdapter<String>(list) {
            override fun getView(parent: FlowLayout, i: Int, play: String): View {
                val tv = layoutInflater.inflate(R.layout.layout_search_keyword,
                        tflPlay, false) as TextView
                tv.text = "《" + play.convertByLanguage() + "》"
                return tv
            }

            // No tag is ever drawn as selected.
            override fun isSelected(i: Int, s: String?): Boolean {
                return false
            }
        }
        tflPlay.adapter = playAdapter

        tflPlay.setOnTagClickListener { _, position, _ ->
            SearchResActivity.start(ctx, show.plays.split(",")[position])

            true
        }
    }

    private fun fetchArtistInfo() {
        BmobQuery<Artist>().apply {

            // The query matches on the simplified form of each artist name.
            val list = ArrayList<String>()
            artists.forEach {
                list.add(it.name.convertToSimplified())
            }

            addWhereContainedIn("name", list)
            findObjects(object : FindListener<Artist>() {
                override fun done(list: MutableList<Artist>?, e: BmobException?) {
                    list?.run {
                        if (e == null) {
                            // Ranking: an artist found on the server takes its order, minus 10000
                            // if its banner is blank or the same as the show avatar; an artist not
                            // found gets -20000. Only found artists have their names converted for
                            // display.
                            for (artist in artists) {
                                val target = find {
                                    // The query used the simplified form of the show's names.
                                    it.name == artist.name.convertToSimplified()
                                }

                                artist.run {
                                    if (target != null) {
                                        banner = target.banner
                                        order = target.order
                                        // Artists without an own banner sink to the end
                                        if (target.banner.isNullOrBlank() || target.banner == show.avatar) {
                                            order -= 10000
                                        }
                                        name = name.convertByLanguage()
                                    } else {
                                        order = -20000
                                    }
                                }
                            }
                            // Sorting by the negated order gives descending order. An artist with
                            // order 5, one with order 3 but no banner of its own (3 - 10000 =
                            // -9997) and one not found (-20000) end up in that sequence.
                            artists.sortBy { -it.order }
                            // On an error or a null result the list keeps its loaded order and
                            // plain names.
                            artistAdapter.notifyDataSetChanged()
                        }
                    }

                }
            })
        }
    }

    /**
     * Combines with OR a substring match on "name" and one on "name2", both using the simplified
     * organization name; the first hit fills the large organization card.
     */
    private fun loadOrganization() {
        BmobQuery<Organization>().apply {
            val q1 = BmobQuery<Organization>().apply {
                addWhereContains("name", show.orgName.convertToSimplified())
            }
            val q2 = BmobQuery<Organization>().apply {
                addWhereContains("name2", show.orgName.convertToSimplified())
            }

            val list = ArrayList<BmobQuery<Organization>>()
            list.add(q1)
            list.add(q2)

            or(list)
            findObjects(object : FindListener<Organization>() {
                override fun done(orgs: MutableList<Organization>?, e: BmobException?) {
                    // With an error or no hit, this callback leaves the card's visibility
                    // unchanged.
                    if (e == null && orgs?.isNotEmpty() == true) {

                        val org = orgs[0]

                        llOrgBig.visibility = View.VISIBLE

                        llOrgBig.setOnClickListener {
                            openOrg(org.name)
                        }

                        ivOrgBg.loadImageWithOptions(org.cover)
                        tvOrgNameBig.text = org.name.convertByLanguage()

                        riv.loadImageWithOptions(org.logoImg)

                    }
                }
            })
        }
    }

    private fun fetchShow() {
        // Loads the single record by showId; hideLoading runs first so the indicator disappears
        // whatever the outcome.
        BmobQuery<HmShow>().getObject(showId, object : QueryListener<HmShow>() {
            override fun done(result: HmShow?, e: BmobException?) {

                hideLoading()

                // When there is an error and no result, the screen reports the failure and closes.
                if (e != null && result == null) {
                    showFailureToast()
                    finish()
                    return
                }
                show = result!!
                bindShowDetails()
            }
        })
    }


    private fun setupArtistList() {
        artistAdapter = SimpleBrvahAdapter(R.layout.layout_artist_b, artists)
        // The grid shows two artists per row.
        rvShowArtist.layoutManager = GridLayoutManager(ctx, 2)
        rvShowArtist.adapter = artistAdapter
        rvShowArtist.hasFixedSize()

        artistAdapter.setOnItemClickListener { _, _, i ->

            if (!artists[i].banner.isNullOrEmpty()) {
                ArtistActivity.start(ctx, name = artists[i].name)
            }
        }
    }
}
