/*
 * launch packs the share data into intent extras and starts this screen. onCreate reads the url,
 * title and abstract back into a ShareObject and hands it, with the bottom-sheet layout, to
 * ShareTool.
 */
package com.telnovan.huangmei.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.flipboard.bottomsheet.BottomSheetLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ShareObject
import com.telnovan.huangmei.framework.ShareTool

/**
 * A translucent screen that holds the share sheet (WeChat friend, moment, other apps) for a link
 * from any screen; a tap outside the sheet or back closes it.
 */
class SharePendingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_pending)
        val shareObject = ShareObject()
        // A missing extra becomes "", so no field of the ShareObject is null.
        shareObject.url = intent.getStringExtra(EXTRA_URL) ?: ""
        shareObject.title = intent.getStringExtra(EXTRA_TITLE) ?: ""
        shareObject.desc = intent.getStringExtra(EXTRA_ABS) ?: ""
        val sheet = findViewById<BottomSheetLayout>(R.id.bottomsheet)
        // A click on the layout itself, outside the sheet, closes the screen.
        sheet.setOnClickListener { finish() }
        ShareTool.getInstance().show(this, sheet, shareObject)
    }

    companion object {
        /**
         * launch writes these keys and onCreate reads them, so both sides must change together.
         */
        private const val EXTRA_URL = "url"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_COVER = "cover"
        private const val EXTRA_ABS = "abs"

        @JvmStatic
        fun launch(ctx: Context, url: String?, title: String?, cover: String?, abs: String?) {
            val intent = Intent(ctx, SharePendingActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_COVER, cover)
            intent.putExtra(EXTRA_ABS, abs)
            // Android throws when an activity is started from a non-Activity context, such as the
            // application, without FLAG_ACTIVITY_NEW_TASK.
            if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ctx.startActivity(intent)
        }

        /**
         * Another name for launch: desc is passed as the abstract.
         */
        @JvmStatic
        fun shareLink(ctx: Context, url: String?, title: String?, cover: String?, desc: String?) =
            launch(ctx, url, title, cover, desc)
    }
}
