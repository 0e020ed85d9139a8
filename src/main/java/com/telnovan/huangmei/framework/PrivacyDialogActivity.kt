/*
 * Hosts a consent dialog over a transparent full-screen activity: onCreate sets the layout and at
 * once builds the dialog, whose body text holds two tappable links, to the user agreement and to
 * the privacy policy. Agreeing records consent, initialises the SDKs, opens HomeActivity and
 * finishes. Declining or cancelling only finishes this activity. Other activities launch it
 * through start.
 */
package com.telnovan.huangmei.framework

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ui.HomeActivity
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SysUtil

///
/// Privacy Policy.
///
class PrivacyDialogActivity:  BaseActivity()
{
    override fun onCreate(savedInstanceState: Bundle?)
    {
        transparentStatusBarFullScreen(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_dialog)
        showPrivacyDialog(this)
    }

    /**
     * Builds and shows the dialog; the Context is used for inflation and sizing, while the button
     * handlers finish this activity itself.
     */
    private fun showPrivacyDialog(context: Context)
    {
        val privacyText = "   我们非常重视您的个人信息和隐私保护，依据相关法律法规要求，请您在使用本产品前认真阅读并了解《用户协议》和《隐私政策》的所有条款。\n 若同意，请点击”同意“开始使用我们的产品和服务。"
        if (TextUtils.isEmpty(privacyText))
            return

        val spannedString = SpannableStringBuilder()
        spannedString.append(privacyText)

        // The first 《 opens 《用户协议》; the span runs from startIndex to startIndex + 6 exclusive,
        // covering all six characters including both title marks, so the link text must keep
        // exactly that length.
        val startIndex = privacyText.indexOf("《")
        spannedString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openUserAgreement()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(ctx, R.color.blue_dark)
                ds.isUnderlineText = false // no underline
            }
        },
            startIndex,
            startIndex + 6,  // length of 《用户协议》
            0
        )

        // lastIndexOf finds the second title mark, which opens 《隐私政策》, also six characters; adding
        // another 《 later in the text would move this link.
        val endIndex = privacyText.lastIndexOf("《")
        spannedString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacy()
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(ctx, R.color.blue_dark)
                ds.isUnderlineText = false // no underline
            }
        },
            endIndex,
            endIndex + 6,
            0
        )

        val contentView = LayoutInflater.from(context).inflate(R.layout.dlg_privacy, null)
        val alertDialog =
            AlertDialog.Builder(context)
            .setView(contentView)
            .show()
        // The dialog's window is sized here, after show() has run.
        val window = alertDialog.window!!
        val layoutParams = window.attributes
        // Screen width minus 60 dp; e.g. 1080 px at density 3 gives 1080 − 180 = 900 px.
        layoutParams.width = (ScreenUtils.getScreenWidth(context) - 60 * ScreenUtils.getDensity(context)).toInt()
        // Assigning attributes back is what applies the new width.
        alertDialog.window!!.attributes = layoutParams
        // With a transparent background only the inflated layout's own drawing shows.
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setCancelable(false)

        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = ctx.getString(R.string.welcome_to_use) + "  " +  ctx.getString(R.string.app_name)

        val tvContent = contentView.findViewById<TextView>(R.id.tv_content)
        // LinkMovementMethod is what lets taps on the ClickableSpans reach onClick.
        tvContent?.apply {
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannedString, TextView.BufferType.SPANNABLE)
        }

        val activity = this
        contentView.findViewById<TextView>(R.id.btn_0).setOnClickListener{
            alertDialog.dismiss()
            activity.finish()
        }
        contentView.findViewById<TextView>(R.id.btn_1).setOnClickListener{
            // Consent is stored before initSdks runs and before HomeActivity starts.
            SysUtil.setPrivacyAgreed()
            BaseApplication.initSdks()
            val intent = Intent(activity.ctx, HomeActivity::class.java)
            activity.startActivity(intent)
            alertDialog.dismiss()
            activity.finish()
        }

        // This overrides the earlier setCancelable(false), so a back press cancels the dialog and
        // the listener below finishes the activity.
        alertDialog.setCancelable(true)
        alertDialog.setOnCancelListener { activity.finish() }
    }

    companion object
    {
        fun start(context: Activity)
        {
            val intent = Intent(context, PrivacyDialogActivity::class.java)
            context.startActivity(intent)
        }
    }
}
