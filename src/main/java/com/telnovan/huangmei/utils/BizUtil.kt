package com.telnovan.huangmei.utils

import com.telnovan.huangmei.framework.RoutePageOpener
import com.telnovan.huangmei.gather.PublishArticleService
import com.telnovan.huangmei.mvvm.snsinfo.SnsInfoActivity
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.Feedback
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.HmAd
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.entity.Opera
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.framework.BaseApplication
import com.telnovan.huangmei.framework.WebActivity
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.mvvm.artist.Artist
import com.telnovan.huangmei.mvvm.genre.Genre
import com.telnovan.huangmei.mvvm.hmnews.HmNews
import com.telnovan.huangmei.mvvm.home.HomeEntrance
import com.telnovan.huangmei.mvvm.image.SearchKeyword
import com.telnovan.huangmei.mvvm.search.SearchResActivity
import com.telnovan.huangmei.mvvm.user.LoginActivity
import com.telnovan.huangmei.mvvm.xmly.holder.Track
import com.telnovan.huangmei.tool.CacheManager
import net.wujingchao.android.view.SimpleTagImageView
import java.io.File
import java.util.Calendar

/**
 * The app's business rules shared by several screens: routing of links, home data, text rules,
 * show states, the local caches and feedback.
 */
object BizUtil {

    /** Opera type names by their Opera.type code. */
    private val operaTypes = linkedMapOf(
        Opera.TYPE_COMPLETE to Opera.TYPE_COMPLETE_NAME,
        Opera.TYPE_TALK to Opera.TYPE_TALK_NAME,
        Opera.TYPE_TEACH to Opera.TYPE_TEACH_NAME,
        Opera.TYPE_SONG to Opera.TYPE_SONG_NAME,
        Opera.TYPE_OTHER to Opera.TYPE_OTHER_NAME,
        Opera.TYPE_EXCERPT to Opera.TYPE_EXCERPT_NAME,
        Opera.TYPE_MEIHU to Opera.TYPE_MEIHU_NAME,
        Opera.TYPE_LONGJU to Opera.TYPE_LONGJU_NAME,
        Opera.TYPE_WAN to Opera.TYPE_WAN_NAME,
        Opera.TYPE_QUJU to Opera.TYPE_QUJU_NAME,
        Opera.TYPE_YUEDIAO to Opera.TYPE_YUEDIAO_NAME,
        Opera.TYPE_ZHUIZI to Opera.TYPE_ZHUIZI_NAME,
        Opera.TYPE_YUEQU to Opera.TYPE_YUEQU_NAME,
        Opera.TYPE_CHAO to Opera.TYPE_CHAO_NAME,
        Opera.TYPE_YANG to Opera.TYPE_YANG_NAME,
        Opera.TYPE_WU to Opera.TYPE_WU_NAME,
        Opera.TYPE_PINGTAN to Opera.TYPE_PINGTAN_NAME,
        Opera.TYPE_QUPAI to Opera.TYPE_QUPAI_NAME
    )

    private val cardColors = intArrayOf(
        Color.parseColor("#8D6E63"), Color.parseColor("#5C6BC0"), Color.parseColor("#26A69A"),
        Color.parseColor("#EF5350"), Color.parseColor("#AB47BC"), Color.parseColor("#FFA726"),
        Color.parseColor("#66BB6A"), Color.parseColor("#42A5F5")
    )

    // ---- navigation ----

    /** Opens a web link in WebActivity, or an in-app route path ("/group/page?args") in its screen. */
    @JvmStatic
    fun jumpToUrl(ctx: Context, url: String?) {
        if (url.isNullOrBlank()) return
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebActivity.launchWithUrl(ctx, url)
            return
        }
        val activity = ctx as? Activity ?: return
        RoutePageOpener.openRoute(activity, Uri.parse(url.trim()))
    }

    @JvmStatic
    fun gotoLogin(ctx: Context) = LoginActivity.launch(ctx)

    @JvmStatic
    fun startSearch(ctx: Context, keyword: SearchKeyword) = SearchResActivity.start(ctx, keyword.text)

    /** A hot keyword is searched; one holding a link or route ("/") is opened instead. */
    @JvmStatic
    fun handleSearchKeyword(ctx: Context, keyword: SearchKeyword) {
        if (keyword.text.contains("/")) jumpToUrl(ctx, keyword.text) else startSearch(ctx, keyword)
    }

    @JvmStatic
    fun openAd(ad: HmAd, ctx: Context) = jumpToUrl(ctx, ad.targetUrl)

    /** An artist made from an ad (artistsFromAds) keeps the ad's target in pinyin. */
    @JvmStatic
    fun openArtistAd(artist: Artist, ctx: Context) = jumpToUrl(ctx, artist.pinyin)

    /** Opens the store search for the app of another opera named in [keyword]. */
    @JvmStatic
    fun downloadOperaApp(ctx: Context, keyword: String) {
        val name = Constants.allOperas.keys.firstOrNull { keyword.contains(it) } ?: keyword
        try {
            ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(name))))
        } catch (e: ActivityNotFoundException) {
            WebActivity.launchWithUrl(ctx, GlobalSettings.appStoreUrl)
        }
    }

    /** Gives the opera a comment thread (SnsInfo) and opens it. */
    @JvmStatic
    fun generateSnsAndLaunch(ctx: Context, opera: Opera) {
        val sns = SnsInfo()
        sns.opera = opera
        sns.content = opera.title
        sns.imageUrl = opera.avatar
        sns.isDeleted = false
        sns.save(object : SaveListener<String>() {
            override fun done(objectId: String?, e: BmobException?) {
                if (e != null) {
                    ToastUtil.showShortToast(ctx, e.localizedMessage)
                    return
                }
                opera.sns = sns
                opera.update(null)
                ctx.startActivity(Intent(ctx, SnsInfoActivity::class.java).putExtra(Constants.EXTRA_SNS_INFO, sns))
            }
        })
    }

    /** The opening ad, when the remote switch "should_show_splash_ad" allows it. */
    @JvmStatic
    fun showSplashAd(activity: Activity) {
        if (shouldShowSplashAd() && activity is BaseAdActivity) activity.showInterstitial()
    }

    /** Admin tool: submits the link on the clipboard for publishing. */
    @JvmStatic
    fun publishClipboardLink(ctx: Context) {
        val text = getClipboardText(ctx).trim()
        if (!text.contains("http")) {
            ToastUtil.showShortToast(ctx, "剪贴板中没有链接")
            return
        }
        PublishArticleService.startSubmit(ctx, text, 0)
        ToastUtil.showShortToast(ctx, "已提交")
    }

    // ---- feedback ----

    /** Stores a feedback record: its [type] and [params], with the current user when logged in. */
    @JvmStatic
    fun sendFeedback(ctx: Context, type: String, params: Map<String, String>) {
        val feedback = Feedback()
        feedback.type = type
        feedback.content = params["content"] ?: ""
        feedback.params = HashMap(params)
        feedback.userId = getCurrentUserId() ?: ""
        feedback.save(object : SaveListener<String>() {
            override fun done(objectId: String?, e: BmobException?) {
                ToastUtil.showShortToast(ctx, if (e == null) "感谢您的反馈" else "提交失败，请稍后重试")
            }
        })
    }

    /** Asks for a free-text feedback and sends it under [source]. */
    @JvmStatic
    fun openFeedbackDefault(ctx: Context, source: String) {
        val input = EditText(ctx)
        input.hint = "请输入您的意见或建议"
        AlertDialog.Builder(ctx)
            .setTitle("意见反馈")
            .setView(input)
            .setPositiveButton("提交") { _, _ ->
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) sendFeedback(ctx, source, hashMapOf("content" to text))
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ---- home ----

    /** The home icon strip; icName is resolved to a drawable by the caller. */
    @JvmStatic
    fun generateHomeIcons(): ArrayList<HomeEntrance> = arrayListOf(
        icon("artist", "名家", "/artist/list", "ic_home_artist"),
        icon("opera", "唱段", "/opera/operaCollections", "ic_sc_opera"),
        icon("acc", "伴奏", "/acc/accList", "ic_home_acc"),
        icon("video", "视频", "/video/list", "ic_home_video"),
        icon("show", "演出", "/show/showList", "ic_sc_show"),
        icon("drama", "剧目", "/drama/list", "ic_home_drama"),
        icon("board", "专题", "/board/boardList", "ic_home_board"),
        icon("face", "戏装照", "/facemerge/facemerge", "ic_home_face"),
        icon("nlg", "知识", "/nlg/list", "ic_home_nlg"),
        icon("org", "剧团", "/org/orgList", "ic_home_org")
    )

    private fun icon(id: String, title: String, target: String, icName: String) =
        HomeEntrance(id, 0, title, target).apply { this.icName = icName }

    /** The ads placed at [location] (HmAd.HOME, HOT_SPOT or HOME_ARTIST). */
    @JvmStatic
    fun filterAdsByLocation(ads: List<HmAd>?, location: Int): ArrayList<HmAd>? =
        ads?.filterTo(ArrayList()) { it.location == location }

    /** Artist entries for artist ads; the ad's target goes into pinyin, which marks them ("/"). */
    @JvmStatic
    fun artistsFromAds(ads: List<HmAd>): List<Artist> = ads.map { ad ->
        Artist().apply {
            name = ad.title ?: ""
            avatar = ad.image ?: ""
            pinyin = ad.targetUrl ?: ""
        }
    }

    /** The operas of [list] whose ids are in [ids], in the order of [ids]. */
    @JvmStatic
    fun filterOperasByIds(list: List<Opera>?, ids: Array<String>): ArrayList<Opera> {
        val byId = list.orEmpty().associateBy { it.objectId }
        return ids.mapNotNullTo(ArrayList()) { byId[it.trim()] }
    }

    // ---- text ----

    /** [s] without punctuation, symbols or spaces. */
    @JvmStatic
    fun stripPunctuation(s: String): String = s.replace(Regex("[\\p{P}\\p{S}\\s]+"), "")

    /** A news search text: the keyword with the opera name in front unless it already holds it. */
    @JvmStatic
    fun composeSearchText(keyword: String, operaName: String): String =
        if (keyword.contains(operaName)) keyword else operaName + keyword

    /** An audio search query: the keyword and the opera name, unless it already holds it. */
    @JvmStatic
    fun buildSearchParam(keyword: String, operaName: String): String =
        if (keyword.contains(operaName)) keyword else "$keyword $operaName"

    /** The Opera.type code whose name is [s] (e.g. 全本 gives 1), 0 for none. */
    @JvmStatic
    fun mapGenreTextToCode(s: String): Int {
        val name = convertToSimplified(s.trim())
        return operaTypes.entries.firstOrNull { it.value == name }?.key ?: 0
    }

    /** 360 news pages open over http. */
    @JvmStatic
    fun convertNewsUrl(url: String): String =
        url.replaceFirst("https://www.360kuai.com/", "http://www.360kuai.com/")

    /** The first 《》 name in a title, or the whole title. */
    @JvmStatic
    fun extractTitleTag(title: String): String =
        Regex("《([^》]+)》").find(title)?.groupValues?.get(1) ?: title.trim()

    /** The plays named in 《》 in a show title, comma-separated. */
    @JvmStatic
    fun findPlays(title: String): String =
        Regex("《([^》]+)》").findAll(title).map { it.groupValues[1].trim() }.distinct().joinToString(",")

    /** Tags written "name:id,name:id"; null when none can be read. */
    @JvmStatic
    fun parseTags(s: String): ArrayList<SimpleTag>? {
        val tags = ArrayList<SimpleTag>()
        s.split(",").map { it.trim() }.filter { it.isNotEmpty() }.forEachIndexed { i, item ->
            val parts = item.split(":")
            tags.add(SimpleTag(parts[0].trim(), parts.getOrNull(1)?.trim()?.toIntOrNull() ?: i, "", i))
        }
        return if (tags.isEmpty()) null else tags
    }

    /** The value of a Toutiao app link (snssdk…?groupid=…), else its last path segment. */
    @JvmStatic
    fun parseLinkValue(url: String): String {
        val uri = Uri.parse(url)
        return uri.getQueryParameter("groupid") ?: uri.getQueryParameter("group_id")
        ?: uri.getQueryParameter("item_id") ?: uri.lastPathSegment ?: ""
    }

    @JvmStatic
    fun getToutiaoGroupUrl(value: String): String = "https://www.toutiao.com/a$value/"

    /** A user name shown to others: phone-like names keep their first 3 and last 4 characters. */
    @JvmStatic
    fun maskUserName(name: String): String = when {
        name.length > 7 -> name.take(3) + "****" + name.takeLast(4)
        name.length > 1 -> name.take(1) + "*".repeat(name.length - 1)
        else -> name
    }

    /** Seconds as m:ss, or h:mm:ss from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        return if (s >= 3600) String.format("%d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60)
        else String.format("%02d:%02d", s / 60, s % 60)
    }

    /**
     * One value of a shared page by rule number: 0-3 and 23 WeChat articles (title, image, account,
     * time, summary), 4-6 Miaopai, 7-9 Pear, 10-12 Haokan, 13-15 Sohu, 16-19 Douyin (cover, video,
     * description, author), 20-22 Toutiao (title, image, source); "" when not found.
     */
    @JvmStatic
    fun extractByRule(html: String, rule: Int): String {
        val patterns = extractRules.getOrNull(rule) ?: return ""
        for (p in patterns) {
            val m = Regex(p, RegexOption.IGNORE_CASE).find(html) ?: continue
            val value = m.groupValues.drop(1).firstOrNull { it.isNotEmpty() }
            if (value != null) return value.trim()
        }
        return ""
    }

    private const val OG_TITLE = "<meta[^>]+property=\"og:title\"[^>]+content=\"([^\"]*)\""
    private const val OG_IMAGE = "<meta[^>]+property=\"og:image\"[^>]+content=\"([^\"]*)\""
    private const val OG_VIDEO = "<meta[^>]+property=\"og:video(?::url)?\"[^>]+content=\"([^\"]*)\""
    private const val OG_DESC = "<meta[^>]+property=\"og:description\"[^>]+content=\"([^\"]*)\""
    private const val VIDEO_SRC = "<video[^>]+src=\"([^\"]+)\""
    private const val TITLE = "<title>([^<]*)</title>"

    private val extractRules: List<List<String>> = listOf(
        listOf("var msg_title\\s*=\\s*'([^']*)'", OG_TITLE),
        listOf("var msg_cdn_url\\s*=\\s*\"([^\"]*)\"", OG_IMAGE),
        listOf("var nickname\\s*=\\s*(?:htmlDecode\\()?\"([^\"]*)\""),
        listOf("var ct\\s*=\\s*\"(\\d+)\""),
        listOf(OG_IMAGE, "poster=\"([^\"]+)\""),
        listOf(OG_VIDEO, VIDEO_SRC),
        listOf(OG_TITLE, TITLE),
        listOf(OG_IMAGE, "background-image:\\s*url\\(([^)]+)\\)"),
        listOf("srcUrl=\"([^\"]+)\"", VIDEO_SRC),
        listOf("<h1 class=\"video-tt\">([^<]*)</h1>", TITLE),
        listOf("\"poster\"\\s*:\\s*\"([^\"]+)\"", OG_IMAGE),
        listOf("\"playurl\"\\s*:\\s*\"([^\"]+)\"", VIDEO_SRC),
        listOf(TITLE),
        listOf(OG_IMAGE),
        listOf(OG_VIDEO, VIDEO_SRC),
        listOf(TITLE),
        listOf("poster=\"([^\"]+)\"", OG_IMAGE),
        listOf("playAddr\\s*:\\s*\"([^\"]+)\"", VIDEO_SRC),
        listOf("\"desc\"\\s*:\\s*\"([^\"]*)\"", OG_TITLE),
        listOf("\"nickname\"\\s*:\\s*\"([^\"]*)\""),
        listOf("title\\s*:\\s*'([^']*)'", OG_TITLE, TITLE),
        listOf(OG_IMAGE, "coverImg\\s*:\\s*'([^']*)'"),
        listOf("source\\s*:\\s*'([^']*)'", "\"source\"\\s*:\\s*\"([^\"]*)\""),
        listOf("var msg_desc\\s*=\\s*(?:htmlDecode\\()?\"([^\"]*)\"", OG_DESC)
    )

    // ---- shows ----

    /** 0 before [start], 1 from [start] to [expire] (the end of the start day when blank), 2 after. */
    @JvmStatic
    fun getOperaStatus(start: String?, expire: String?): Int {
        if (start.isNullOrBlank()) return 0
        val begin = toMillis(start)
        val end = if (expire.isNullOrBlank()) endOfDay(begin) else toMillis(expire)
        val now = System.currentTimeMillis()
        return when {
            now < begin -> 0
            now <= end -> 1
            else -> 2
        }
    }

    /** The state of a live-picture show, as getOperaStatus. */
    @JvmStatic
    fun getShowState(start: String?, expire: String?): Int = getOperaStatus(start, expire)

    /** A time given in milliseconds, or as a date text (DateTimeUtil.parseTime). */
    private fun toMillis(s: String): Long = s.trim().toLongOrNull() ?: DateTimeUtil.parseTime(s.trim())

    private fun endOfDay(millis: Long): Long = Calendar.getInstance().run {
        timeInMillis = millis
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        timeInMillis
    }

    // ---- artists ----

    /** The eight artists with the highest order. */
    @JvmStatic
    fun getHotArtistFromAll(artists: List<Artist>): ArrayList<Artist> =
        artists.sortedByDescending { it.order }.take(8).toCollection(ArrayList())

    /** Related operas without the opera itself, those by the same artist first. */
    @JvmStatic
    fun sortRelatedArtists(opera: Opera, list: List<Opera>): ArrayList<Opera> =
        list.filter { it.objectId != opera.objectId }
            .sortedByDescending { it.artist == opera.artist }
            .toCollection(ArrayList())

    /** The schools (流派) offered before the remote list has been loaded. */
    @JvmStatic
    fun getLocalDefaultGenres(ctx: Context): ArrayList<Genre> =
        arrayListOf("严派" to "严凤英", "王派" to "王少舫", "马派" to "马兰").mapIndexedTo(ArrayList()) { i, g ->
            Genre().apply {
                name = g.first
                artist = g.second
                order = i
            }
        }

    /** The logo of a troupe; the app ships no per-troupe logos, so the generic one. */
    @JvmStatic
    fun organizationLogoRes(name: String, ctx: Context): Int = R.drawable.ic_org

    // ---- views ----

    /** A background colour for a knowledge card, picked at random. */
    @JvmStatic
    fun cardColor(): Int = cardColors.random()

    /** The opera type's name as the tag of a cover image. */
    @JvmStatic
    fun bindCategoryTag(imageView: SimpleTagImageView, type: Int) {
        val name = operaTypes[type] ?: return
        imageView.setTagText(name.convertByLanguage())
        imageView.setTagBackgroundColor(cardColors[type % cardColors.size])
    }

    /** A type label: shown with [text], hidden when blank. */
    @JvmStatic
    fun setTypeTag(tv: TextView, text: String?) {
        if (text.isNullOrBlank()) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = text.convertByLanguage()
        }
    }

    // ---- local caches ----

    /** Puts a downloaded opera at the head of the downloaded list ("operas_cache"). */
    @JvmStatic
    fun cacheOperaFirst(opera: Opera) {
        val list = CacheManager.load<Opera>("operas_cache")
        list.removeAll { it.objectId == opera.objectId }
        list.add(0, opera)
        CacheManager.save("operas_cache", list)
    }

    /** Takes an opera out of the downloaded list and deletes its file. */
    @JvmStatic
    fun removeCachedOpera(opera: Opera) {
        val list = CacheManager.load<Opera>("operas_cache")
        list.removeAll { it.objectId == opera.objectId }
        CacheManager.save("operas_cache", list)
        if (!ScopedStorageUtils.deleteOpera(opera, BaseApplication.context)) {
            File(FileUtils.getDownloadPath(BusinessUtil.getOperaFileName(opera))).delete()
        }
    }

    /** Keeps the stored highest picture order ("max_hmpic_order") up with an edited picture. */
    @JvmStatic
    fun updatePic(pic: HmPic) {
        if (pic.sort > SharedPreferencesUtil.getInt("max_hmpic_order", Int.MIN_VALUE)) saveMaxHmPicOrder(pic.sort)
    }

    /** The order of the newest picture of the fan wall; a new picture gets this plus one. */
    @JvmStatic
    fun saveLatestPicSort(sort: Int) = saveMaxHmPicOrder(sort)

    @JvmStatic
    fun saveMaxHmPicOrder(sort: Int) = SharedPreferencesUtil.putInt("max_hmpic_order", sort)

    /** The news entry published with an article. */
    @JvmStatic
    fun toHmNews(article: FocusNews): HmNews {
        val news = HmNews()
        news.title = article.title ?: ""
        news.url = article.url ?: ""
        news.webUrl = article.url ?: ""
        news.image = article.imageUrl ?: ""
        news.desc = article.abs ?: ""
        val time = article.cTime
        news.timeStamp = when {
            time <= 0L -> System.currentTimeMillis()
            time.toString().length == 10 -> time * 1000
            else -> time
        }
        news.time = DateTimeUtil.formatTimestamp(news.timeStamp)
        news.fetchDate = DateTimeUtil.currentDate()
        news.titleKey = BusinessUtil.getTitleKey(news.title)?.take(8) ?: ""
        news.flag = 0
        return news
    }

    /** The first playable address of a Ximalaya track, "" when it has none. */
    @JvmStatic
    fun getTrackPlayUrl(track: Track): String =
        listOf(track.playUrl64, track.playUrl32, track.playUrl64M4a, track.playUrl24M4a, track.downloadUrl)
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
}
