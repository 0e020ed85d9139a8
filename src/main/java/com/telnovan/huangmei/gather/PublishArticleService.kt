/*
 * Publishes a shared article or video link in the background. startSubmit queues an Intent,
 * onHandleIntent checks its action and url, and submitUrl normalizes the link, fetches its HTML
 * and hands it to SecretViewModel.parseArticle together with the handler. The handler expects the
 * parsed result as an MpVd parcelable under "mpvd", validates it, loads the cover with Glide to
 * learn its size and passes it to saveVideo. saveVideo builds an HmVideo ordered after the stored
 * max_video_sort and saves it asynchronously, reporting the outcome as a toast.
 */
package com.telnovan.huangmei.gather

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.telnovan.huangmei.mvvm.video.HmVideo
import com.telnovan.huangmei.utils.HtmlUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil

import java.net.MalformedURLException

class PublishArticleService : IntentService("PublishArticleService") {
    /**
     * Recreated for each submission in submitUrl; because it is lateinit, reading it before any
     * submission throws.
     */
    lateinit var viewModel: SecretViewModel

    /**
     * Runs on the IntentService worker thread; intents with another action or without a url extra
     * are dropped, and a missing v_type defaults to 0.
     */
    override fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            val action = intent.action
            if ("com.telnovan.huangmei.mvvm.secret.action.submitarticles" == action) {
                val articleUrl = intent.getStringExtra("com.telnovan.huangmei.mvvm.secret.extra.url")
                if (articleUrl != null) {
                    val vType = intent.getIntExtra("com.telnovan.huangmei.mvvm.secret.extra.v_type", 0)
                    submitUrl(articleUrl, vType)
                }
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor while the service is constructed, so messages
     * are handled on the looper of the thread that created the service, not on the IntentService
     * worker.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            var vd: MpVd
            // A message without an mpvd parcelable is ignored.
            if (msg.data != null && msg.data.getParcelable<MpVd?>("mpvd") != null) {
                vd = msg.data.getParcelable<MpVd?>("mpvd") as MpVd
                // An empty url is accepted as long as webUrl is set; an empty title only warns,
                // while a missing cover stops the publish.
                if (vd.url.isNullOrEmpty()) {
                    if (vd.webUrl.isNullOrEmpty()) {
                        ToastUtil.showShortToast(this@PublishArticleService, "url空")
                        return
                    }
                }
                if (vd.title.isNullOrEmpty()) {
                    ToastUtil.showShortToast(this@PublishArticleService, "title空")
                }
                if (vd.imageUrl.isNullOrEmpty()) {
                    ToastUtil.showShortToast(this@PublishArticleService, "cover空")
                    return
                }
                // The cover is decoded only to record its pixel width and height on vd before
                // saving.
                Glide.with(this@PublishArticleService)
                        .asBitmap()
                        .load(vd.imageUrl)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                ToastUtil.showShortToast(this@PublishArticleService, "cover解析失败:" + vd.imageUrl)
                                super.onLoadFailed(errorDrawable)
                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                vd.height = resource.height
                                vd.width = resource.width
                                saveVideo(vd)
                            }
                        })
            }
        }
    }

    private fun submitUrl(articleUrl: String, vType: Int) {
        var articleUrl = articleUrl
        var articleTitle = ""
        if (articleUrl.contains("douyin.com")) {
            val start = articleUrl.indexOf("http")
            // index of the last '/', or -1 when there is none
            var end = articleUrl.length - 1
            while (end >= 0) {
                val c = articleUrl[end]
                if (c == '/') {
                    break
                }
                end--
            }
            val titleAndUrl = articleUrl.substring(0, end)
            articleUrl = titleAndUrl.substring(start)
            articleTitle = titleAndUrl.substring(0, titleAndUrl.indexOf("http"))
        } else if (articleUrl.startsWith("https://m.toutiaocdn.cn/item/")) {
            var end = -1
            for (i in 0..<articleUrl.length) {
                val c = articleUrl[i]
                if (c == '?') {
                    end = i
                    break
                }
            }
            // 29 is the prefix length; with a '?', the character before it is dropped too, so
            // ".../item/123/?a=1" gives id "123", and without one trailing slashes are trimmed.
            val id = if (end == -1) articleUrl.substring(29).trimEnd('/') else articleUrl.substring(29, end - 1)
            articleUrl = "https://www.toutiao.com/i$id"
        }

        // Only MalformedURLException is caught here, and it is shown as a toast.
        try {
            val html = HtmlUtils.fetchHtml(articleUrl)
            viewModel = SecretViewModel(this)
            viewModel.parseArticle(html, articleUrl, vType, this.handler, articleTitle)
        } catch (e: MalformedURLException) {
            ToastUtil.showShortToast(this, "MalformedURLException")
        }
    }

    private fun saveVideo(vd: MpVd) {
        // A stored max_video_sort of 0 stops publishing with an "order!" toast.
        if (SharedPreferencesUtil.getInt("max_video_sort", 0) == 0) {
            ToastUtil.showShortToast(this, "order!")
            return
        }
        val v = HmVideo()
        v.setTitle(vd.title)
        // The new video is ordered one past the stored value, so a stored 120 gives order 121.
        v.setOrder(SharedPreferencesUtil.getInt("max_video_sort", 99999) + 1)
        ToastUtil.showShortToast(this, "order:" + v.getOrder())
        // Every new video starts with a played count of 10, and a non-empty webUrl marks its sType
        // as web.
        v.setPlayedCount(10)
        v.setUrl(vd.url)
        v.setWidth(vd.width)
        v.setHeight(vd.height)
        v.setCoverImage(vd.imageUrl)
        v.setVType(vd.vType)
        v.setWebUrl(vd.webUrl)
        if (v.getWebUrl() != null && !v.getWebUrl().isEmpty()) {
            v.setSType("web")
        }
        // save reports through the listener, so the outcome toast can appear after this method has
        // returned.
        v.save(object : SaveListener<String>() {
            override fun done(o: String?, e: BmobException?) {
                // A failed save shows the error message; success gives a toast.
                if (e == null) {
                    ToastUtil.showShortToast(this@PublishArticleService, "发布成功")
                } else {
                    ToastUtil.showShortToast(this@PublishArticleService, "发布失败:" + e.message)
                }
            }
        })
    }

    companion object {
        /**
         * Uses the same action and extra keys that onHandleIntent checks, so both places must
         * change together.
         */
        fun startSubmit(context: Context, url: String, vType: Int) {
            val intent = Intent(context, PublishArticleService::class.java)
            intent.setAction("com.telnovan.huangmei.mvvm.secret.action.submitarticles")
            intent.putExtra("com.telnovan.huangmei.mvvm.secret.extra.url", url)
            intent.putExtra("com.telnovan.huangmei.mvvm.secret.extra.v_type", vType)
            context.startService(intent)
        }
    }
}
