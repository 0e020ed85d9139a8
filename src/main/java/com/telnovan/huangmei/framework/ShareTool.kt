/*
 * Presents a share panel and routes the user's choice to WeChat or to the system share chooser.
 * show inflates one panel layout, either into a caller-supplied bottom sheet or, when none is
 * given, into an alert dialog. It then wires the three share buttons. Each handler sends the
 * ShareObject according to its shareType and then closes whichever container was used. The single
 * shared instance keeps the last shown ShareObject in a field, and the system-chooser path reads
 * that field.
 */
package com.telnovan.huangmei.framework

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import com.flipboard.bottomsheet.BottomSheetLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.getNavigationBarHeight
import com.telnovan.huangmei.wxapi.WXShareCenter

class ShareTool private constructor() {

    companion object {
        /**
         * Eager singleton; because shareObject lives on this one instance, each call to show
         * replaces the object that the "other" button sends.
         */
        private val instance = ShareTool()

        fun getInstance() = instance

        private fun ignoreDialogClick(di: DialogInterface, i: Int) {

        }

        private fun shareToWechatFriend(
            shareObject: ShareObject,
            ctx: Activity,
            layout: BottomSheetLayout?,
            alertDialog: AlertDialog?,
            view: View
        ) {
            // shareType 0 sends only the title and link. Type 1 sends a web page card with
            // description and bitmap, passing true where shareToWechatMoment passes false. Any
            // other type sends nothing but still closes the panel.
            if (shareObject.shareType == 0) {
                WXShareCenter.getInstance(ctx).shareToFriend(shareObject.title, shareObject.url)
            }
            else if (shareObject.shareType == 1) {
                WXShareCenter.getInstance(ctx)
                    .shareWebPage(shareObject.url, shareObject.title, shareObject.desc, shareObject.bitmap, true)
            }
            // The sheet is dismissed if one was given; otherwise the dialog is, which is null only
            // when a sheet exists.
            if (layout != null)
                layout.dismissSheet()
            else
                alertDialog?.dismiss()
        }

        private fun shareToWechatMoment(
            shareObject: ShareObject,
            ctx: Activity,
            layout: BottomSheetLayout?,
            alertDialog: AlertDialog?,
            view: View
        ) {
            if (shareObject.shareType == 0) {
                WXShareCenter.getInstance(ctx).shareToMoment(shareObject.title, shareObject.url)
            }
            else if (shareObject.shareType == 1) {
                WXShareCenter.getInstance(ctx).shareWebPage(shareObject.url, shareObject.title, shareObject.desc, shareObject.bitmap, false)
            }
            if (layout != null)
                layout.dismissSheet()
            else
                alertDialog?.dismiss()
        }
    }

    /**
     * Set by show and read by sendShareIntent; reading it before the first show throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shareObject: ShareObject

    private fun sendShareIntent(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
        // The text is the title, a space, the url, then a shared-from label with the app name and
        // the home_page string; an empty title or url leaves only the separators.
        val sb = shareObject.title + " " + shareObject.url + "  分享自:" + context.getString(R.string.app_name) + " " + context.getString(R.string.home_page)
        intent.putExtra(Intent.EXTRA_TEXT, sb)
        intent.putExtra(Intent.EXTRA_TITLE, "分享")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(Intent.createChooser(intent, "请选择"))
    }

    private fun shareToOther(ctx: Activity, layout: BottomSheetLayout?, alertDialog: AlertDialog?, view: View) {
        sendShareIntent(ctx)
        if (layout != null)
            layout.dismissSheet()
        else
            alertDialog?.dismiss()
    }

    fun show(ctx: Activity, layout: BottomSheetLayout?, shareObject: ShareObject) {
        this.shareObject = shareObject
        val contentView: View
        val alertDialog: AlertDialog?
        if (layout == null) {
            // With no sheet, the layout is inflated without a parent, and the dialog cannot be
            // cancelled by back or outside taps, only closed by its single positive button.
            contentView = LayoutInflater.from(ctx).inflate(R.layout.share_pannel, null)
            alertDialog = AlertDialog.Builder(ctx)
                .setCancelable(false)
                .setView(contentView)
                .setPositiveButton("取消") { di, i -> ignoreDialogClick(di, i) }
                .setTitle("分享:《" + shareObject.title + "》")
                .show()
        } else {
            contentView = LayoutInflater.from(ctx).inflate(R.layout.share_pannel, layout, false)
            layout.showWithSheetView(contentView)
            alertDialog = null
        }
        // Only type 0 keeps the system-chooser option, so the plain-text intent is never offered
        // for other share types.
        if (shareObject.shareType != 0) {
            contentView.findViewById<LinearLayout>(R.id.ll_share_other).visibility = View.GONE
        }
        // Bottom padding equal to the navigation bar height keeps the buttons clear of on-screen
        // navigation keys.
        if (ScreenUtils.hasSoftKeys(ctx) && getNavigationBarHeight(ctx) > 0) {
            contentView.findViewById<LinearLayout>(R.id.ll_share_content).setPadding(0, 0, 0, getNavigationBarHeight(ctx))
        }
        contentView.findViewById<ImageView>(R.id.iv_share_wechat_friend).setOnClickListener {
            shareToWechatFriend(shareObject, ctx, layout, alertDialog, it)
        }
        contentView.findViewById<ImageView>(R.id.iv_share_wechat_moment).setOnClickListener {
            shareToWechatMoment(shareObject, ctx, layout, alertDialog, it)
        }
        contentView.findViewById<ImageView>(R.id.iv_share_other).setOnClickListener {
            shareToOther(ctx, layout, alertDialog, it)
        }
    }

}
