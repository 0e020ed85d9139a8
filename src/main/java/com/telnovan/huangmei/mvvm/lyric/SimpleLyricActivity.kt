/*
 * Shows lyric lines passed in by start() and lets the user copy them all to the clipboard.
 * onCreate reads the list from the "lyrics" extra into a RecyclerView, then calls showRewardAd().
 * In a reviewing build copyContent copies at once. Otherwise a dialog offers a video: choosing it
 * sets copyRequested and preloads a reward ad, and the copy happens later in onAdClosed.
 */
package com.telnovan.huangmei.mvvm.lyric

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.copyToClipboard
import com.telnovan.huangmei.utils.isReviewingVersion

class SimpleLyricActivity : BaseAdActivity(){


    private lateinit var rv_lyric: RecyclerView
    lateinit var lyrics:ArrayList<String>
    private var adapter: SimpleBrvahAdapter? = null
    private var dialog: AlertDialog? = null
    private var copyRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        setContentView(R.layout.activity_simple_lyric)
        rv_lyric = findViewById(R.id.rv_lyric)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)


        // The list must arrive under the "lyrics" key that start() uses. Without it, lyrics stays
        // uninitialized and building the adapter on the next step throws.
        intent.getStringArrayListExtra("lyrics")?.let {
            lyrics = it
        }
        adapter = SimpleBrvahAdapter(R.layout.item_simple_lyric, lyrics)
        adapter!!.openLoadAnimation(SlideInBottomAnimation())
        rv_lyric.adapter = adapter
        rv_lyric.layoutManager = LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false)

        showRewardAd()
    }

    @Suppress("UNUSED_PARAMETER")
    fun copyContent(view: View) {
        if (isReviewingVersion(this)) {
            copyFunc()
        } else {
            // Here the positive button, labelled cancel, only closes the dialog; the negative one
            // is the watch-video choice.
            dialog = AlertDialog.Builder(mContext)
                .setTitle(getString(R.string.tip))
                .setMessage(getString(R.string.will_copy_after_watch_video))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.cancel)) { di, i ->
                    //ignore
                }.setNegativeButton(if (isReviewingVersion(this)) "" else getString(R.string.watch_video)) { di, i ->
                    if (!isReviewingVersion(this)) {
                        // Set before the ad is loaded so that onAdClosed knows this close follows
                        // a copy request.
                        copyRequested = true
                        preloadRewardAd()
                        dialog?.dismiss()
                    }
                }.create()
            dialog?.show()
        }
    }

    /**
     * Copying waits until the ad the user asked for has been closed.
     */
    override fun onAdClosed() {
        if (copyRequested) copyFunc()
    }

    private fun copyFunc() {
        // Lines are joined one per line. A source note with the app name is appended.
        copyToClipboard(
            this,
            lyrics.joinToString("\n") + "\n 【唱词来源于${getString(R.string.app_name)}App http://lyrics-site.example】"
        )
        ToastUtil.showShortToast(mContext, getString(R.string.copied_to_clipboard))
    }

    companion object {

        @JvmStatic
        fun start(ctx: Context, lyrics: ArrayList<String>) {
            // Puts the list under the same key that onCreate reads back with
            // getStringArrayListExtra.
            val intent = Intent(ctx, SimpleLyricActivity::class.java)
            intent.putExtra("lyrics", lyrics)
            ctx.startActivity(intent)
        }
    }

}
