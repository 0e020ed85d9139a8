/*
 * Holds the state for publishing a pasted link: the clipboard text becomes the url, and
 * parseArticle picks a branch by a substring of that url and pulls fields out of the fetched HTML
 * with BizUtil.extractByRule. Article pages fill the observable fields, pass checkFields, then
 * fetchLastArticle finds the highest sortOrder and publish saves a FocusNews plus a converted
 * copy. Video pages instead build an MpVd and post it in a Bundle under "mpvd" to the caller's
 * Handler, without publishing. The saving flag brackets the first save, and ready turns true only
 * when that save succeeds.
 */
package com.telnovan.huangmei.gather

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SaveListener
import com.telnovan.huangmei.entity.FocusNews
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.getClipboardText
import com.telnovan.huangmei.utils.showToastWarning
import java.net.URLDecoder

@Suppress("unused", "CanBeParameter")
class SecretViewModel(private val ctx: Context) {
    /**
     * Filled from the clipboard at construction; checkFields rejects an empty value.
     */
    private var url = ObservableField<String>()
    private var title = ObservableField<String>()
    private var imageUrl = ObservableField<String>()
    private var summary = ObservableField<String>()
    /**
     * Set only by the first article branch, so other pages publish with cTime left at its current
     * value, 0 if never set.
     */
    private var createTime = ObservableLong()
    private var albumName = ObservableField<String>()
    private var albumId = ObservableInt()

    private var ready = ObservableBoolean(false)


    private var user = ObservableField<User>()
    /**
     * Null gives sortOrder 1000 in publish; otherwise that article's sortOrder plus one.
     */
    private var lastArticle: FocusNews? = null
    /**
     * False at construction, but both success paths of fetchLastArticle set it true, so articles
     * published through that route carry isAnonymous true.
     */
    private var anonymous = ObservableBoolean(false)
    private var saving = ObservableBoolean(false)
    private var canPublish = ObservableBoolean(false)

    /**
     * Set to 1 by every video branch and never reset in this class.
     */
    private var hasVideo = 0
    private var currentVideo: MpVd? = null

    /**
     * canPublish is computed once here from the login state and is not updated afterwards.
     */
    init {
        url.set(getClipboardText(ctx))
        if (BmobUser.getCurrentUser(User::class.java) != null) {
            user.set(BmobUser.getCurrentUser(User::class.java))
        }
        canPublish.set(user.get() != null && anonymous.get() == false)
    }

    /**
     * The first matching substring wins and an unmatched url does nothing; with a null handler the
     * MpVd is still built and stored in currentVideo but not delivered.
     */
    fun parseArticle(htmlString: String, urlString: String, sourceType: Int, handler: Handler?, douyinTitle: String) {
        when {
            urlString.contains("mp.weixin.qq.com") -> {
                title.set(BizUtil.extractByRule(htmlString, 0))
                imageUrl.set(BizUtil.extractByRule(htmlString, 1))
                // The rule 3 text parsing as a number decides article versus video: if it does not
                // parse, albumName and summary are skipped and the page becomes an MpVd that
                // carries the page URL in pageUrl rather than a video url.
                try {
                    createTime.set(BizUtil.extractByRule(htmlString, 3).toLong())
                    albumName.set(BizUtil.extractByRule(htmlString, 2))
                    summary.set(BizUtil.extractByRule(htmlString, 23))
                    // Publishing starts by itself once the required fields are present; nothing
                    // else gates it.
                    if (checkFields()) fetchLastArticle()
                } catch (e: NumberFormatException) {
                    currentVideo = MpVd()
                    hasVideo = 1
                    currentVideo!!.cover = imageUrl.get().toString()
                    currentVideo!!.pageUrl = urlString
                    currentVideo!!.title = title.get().toString()
                    currentVideo!!.sourceType = sourceType
                    val message = Message()
                    val bundle = Bundle()
                    bundle.putParcelable("mpvd", currentVideo)
                    message.data = bundle
                    handler?.sendMessage(message)
                }
            }
            // This branch sets neither createTime nor summary, so publish reuses whatever they
            // hold from earlier calls.
            urlString.contains("www.toutiao.com/") -> {
                title.set(BizUtil.extractByRule(htmlString, 20))
                imageUrl.set(BizUtil.extractByRule(htmlString, 21))
                albumName.set(BizUtil.extractByRule(htmlString, 22))
                if (checkFields()) fetchLastArticle()
            }
            // Each video branch creates a fresh MpVd, fills cover, url and title from its own rule
            // numbers and sends one Message; none of them publishes.
            urlString.contains(".miaopai.com") -> {
                currentVideo = MpVd()
                hasVideo = 1
                currentVideo!!.cover = BizUtil.extractByRule(htmlString, 4)
                currentVideo!!.url = BizUtil.extractByRule(htmlString, 5)
                currentVideo!!.title = BizUtil.extractByRule(htmlString, 6)
                currentVideo!!.sourceType = sourceType
                val message = Message()
                val bundle = Bundle()
                bundle.putParcelable("mpvd", currentVideo)
                message.data = bundle
                handler?.sendMessage(message)
            }
            urlString.contains("www.pear") -> {
                currentVideo = MpVd()
                hasVideo = 1
                currentVideo!!.cover = BizUtil.extractByRule(htmlString, 7)
                currentVideo!!.url = BizUtil.extractByRule(htmlString, 8)
                currentVideo!!.title = BizUtil.extractByRule(htmlString, 9)
                currentVideo!!.sourceType = sourceType
                val message = Message()
                val bundle = Bundle()
                bundle.putParcelable("mpvd", currentVideo)
                message.data = bundle
                handler?.sendMessage(message)
            }
            urlString.contains("haokan") -> {
                currentVideo = MpVd()
                hasVideo = 1
                currentVideo!!.cover = BizUtil.extractByRule(htmlString, 10)
                // Cover, url and title arrive URL-encoded here; the url additionally loses every
                // backslash after decoding, so "a\/b" becomes "a/b".
                currentVideo!!.cover = URLDecoder.decode(currentVideo!!.cover, "UTF-8")
                currentVideo!!.url = BizUtil.extractByRule(htmlString, 11)
                currentVideo!!.url =
                    URLDecoder.decode(currentVideo!!.url, "UTF-8").replace("\\", "")
                currentVideo!!.title = BizUtil.extractByRule(htmlString, 12)
                currentVideo!!.title = URLDecoder.decode(currentVideo!!.title, "UTF-8")
                if (currentVideo!!.title.endsWith("_好看视频")) {
                    currentVideo!!.title = currentVideo!!.title.removeSuffix("_好看视频")
                }
                currentVideo!!.sourceType = sourceType
                val message = Message()
                val bundle = Bundle()
                bundle.putParcelable("mpvd", currentVideo)
                message.data = bundle
                handler?.sendMessage(message)
            }
            urlString.contains("youju.sohu.com") -> {
                currentVideo = MpVd()
                hasVideo = 1
                currentVideo!!.cover = BizUtil.extractByRule(htmlString, 13)
                currentVideo!!.url = BizUtil.extractByRule(htmlString, 14)
                currentVideo!!.title = BizUtil.extractByRule(htmlString, 15)
                currentVideo!!.sourceType = sourceType
                val message = Message()
                val bundle = Bundle()
                bundle.putParcelable("mpvd", currentVideo)
                message.data = bundle
                handler?.sendMessage(message)
            }
            urlString.contains("douyin") -> {
                currentVideo = MpVd()
                hasVideo = 1
                currentVideo!!.cover = BizUtil.extractByRule(htmlString, 16)
                currentVideo!!.url = BizUtil.extractByRule(htmlString, 17)
                // A non-empty caller title wins; otherwise rules 19 and 18 are joined with a
                // colon, so "A" and "B" give "A:B".
                if (douyinTitle.isNotEmpty()) {
                    currentVideo!!.title = douyinTitle

                } else {
                    currentVideo!!.title = BizUtil.extractByRule(htmlString, 19) + ":" +
                            BizUtil.extractByRule(htmlString, 18)
                }

                currentVideo!!.sourceType = sourceType
                val message = Message()
                val bundle = Bundle()
                bundle.putParcelable("mpvd", currentVideo)
                message.data = bundle
                handler?.sendMessage(message)
            }
            else -> {
            }
        }

    }

    private fun fetchLastArticle() {
        val query: BmobQuery<FocusNews> = BmobQuery<FocusNews>()
        // Picks the live article with the highest sortOrder so the new one can sort above it. An
        // empty result publishes with the default order; an error shows a toast and publishes nothing.
        query.addWhereNotEqualTo("isDeleted", true)
        query.setLimit(1)
        query.order("-sortOrder")
        query.findObjects(object : FindListener<FocusNews>() {
            override fun done(events: MutableList<FocusNews>?, e: BmobException?) {
                if (e == null && events != null && events.size > 0) {
                    setLastArticle(events!![0])
                    anonymous.set(true)//读取最后一条后发布，不读取是无法发布的。
                    publish()
                } else if (e == null) {
                    anonymous.set(true)
                    publish()
                } else {
                    ToastUtil.showShortToast(ctx, "发布失败，请检查参数")
                }
            }
        })
    }

    /**
     * Requires non-empty url, title and imageUrl, and rejects a title starting with "Not found",
     * e.g. "Not found page"; createTime, albumName and summary are not checked. A failure also
     * shows a warning toast.
     */
    fun checkFields(): Boolean {
        var b = (url.get() != null && url.get()!!.isNotEmpty()) &&
                (title.get() != null && title.get()!!.isNotEmpty() && !title.get()!!.startsWith("Not found")) &&
                (imageUrl.get() != null && imageUrl.get()!!.isNotEmpty())
        if (!b) {
            "something is empty".showToastWarning()
        }
        return b
    }

    fun getContext(): Context {
        return ctx
    }

    fun getAnonymous(): ObservableBoolean {
        return anonymous
    }

    /**
     * Called by fetchLastArticle and LastArticleListener; publish reads the stored value when it
     * computes sortOrder.
     */
    fun setLastArticle(article: FocusNews) {
        this.lastArticle = article
    }

    fun getSaving(): ObservableBoolean {
        return saving
    }

    /**
     * Builds one FocusNews from the current observable fields and starts two independent saves; it
     * does not check checkFields itself.
     */
    fun publish() {
        var article = FocusNews()
        // Only "&amp;" is unescaped.
        article.title = title.get()?.replace("&amp;", "&") ?: ""
        // Later rules override earlier ones: default 4, 8 when the title contains "艺术节", 9 when
        // albumName equals the exact string below, so a page matching both ends at 9.
        article.albumId = 4
        if (article.title.contains("艺术节")) {
            article.albumId = 8
        }
        article.cTime = createTime.get()
        article.albumName = albumName.get()
        if (article.albumName == "中国安庆黄梅戏艺术节") {
            article.albumId = 9
        }
        article.url = url.get()
        article.imageUrl = imageUrl.get()
        article.isDeleted = false
        // The user is attached only when the stored user has a non-empty objectId, and the current
        // BmobUser is fetched again for it.
        if (user.get() != null && user.get()?.objectId?.isNotEmpty()!!) {
            article.user = BmobUser.getCurrentUser(User::class.java)
        }
        if (lastArticle == null) {
            article.sortOrder = 1000
        } else {
            // For example, a last article with sortOrder 1005 gives the new one 1006, placing it
            // first under the descending order used by fetchLastArticle.
            article.sortOrder = lastArticle!!.sortOrder + 1
        }

        article.isAnonymous = anonymous.get()
        article.abs = summary.get()
        // Titles containing "全本" get type 1; otherwise type keeps the FocusNews default.
        if (article.title.contains("全本")) {
            article.type = 1
        }
        // Cleared in the first save's callback whatever its outcome; the second save is not
        // tracked by this flag.
        saving.set(true)

        article.save(object : SaveListener<String>() {
            override fun done(s: String?, e: BmobException?) {
                saving.set(false)
                if (e == null) {
                    ToastUtil.showShortToast(ctx, "发布成功，请切换到首页查看")
                    markReady()
                } else {
                    ToastUtil.showShortToast(ctx, "发布失败，请检查参数")
                }
            }

        })


        // This converted copy is saved at once, without waiting for the first save, and its result
        // affects neither saving nor ready.
        val hmNews = BizUtil.toHmNews(article)
        hmNews.save(object : SaveListener<String>() {
            override fun done(s: String?, e: BmobException?) {
                if (e == null) {
                    ToastUtil.showShortToast(ctx, "发布成功2")
                } else {
                    ToastUtil.showShortToast(ctx, "发布失败2")
                }
            }
        })
    }

    /**
     * Only reached after the main FocusNews save succeeds.
     */
    private fun markReady() {
        ready.set(true)
    }
}
