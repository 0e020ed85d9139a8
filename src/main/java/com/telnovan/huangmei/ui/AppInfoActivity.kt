/*
 * Shows the app's about screen with version, contact, agreement and privacy links, a scrolling
 * welcome image and a rating bar of five faces. onCreate binds every view once into lateinit
 * fields and wires all listeners, so no handler may run before it finishes. The rating listener
 * sends each choice to handleSmileRating, which logs an analytics event and reuses the one shared
 * snackbar to offer sharing, an app-market visit or feedback. Long clicks on the version, logo and
 * home-page texts open hidden extras: debug details, a reset of the stored youth_pin value, and
 * the comment list.
 */
package com.telnovan.huangmei.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.hsalf.smilerating.SmileRating
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.tool.XCommentListActivity
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.Channel
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ReviewUtil
import com.telnovan.huangmei.utils.ScreenUtils
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.UpdateUtil
import com.telnovan.huangmei.utils.dialDefaultNumber
import com.telnovan.huangmei.utils.getMetaData
import com.telnovan.huangmei.utils.isChannel
import com.telnovan.huangmei.utils.openAppMarketPage
import com.telnovan.huangmei.utils.openWeibo
import com.telnovan.huangmei.views.ScrollImageView
import com.telnovan.huangmei.wxapi.WXShareCenter
import com.telnovan.huangmei.wxapi.launchWechat
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

@Suppress("DEPRECATION")
class AppInfoActivity : BaseActivity() {

    private lateinit var agreementText: TextView
    private lateinit var contactText: TextView
    private lateinit var twitterText: TextView
    private lateinit var aboutText: TextView
    private lateinit var logoImage: ImageView
    private lateinit var toolbar: Toolbar
    private lateinit var versionText: TextView
    private lateinit var welcomeView: ScrollImageView
    private lateinit var smileRating: SmileRating
    private lateinit var snackbar: Snackbar
    /**
     * Built in onCreate as an endless centre rotation; it is public lateinit, so reading it before
     * onCreate runs throws.
     */
    lateinit var animation: Animation

    companion object {

        /**
         * The intent carries no extras, so the activity needs no input from its caller.
         */
        fun start(ctx: Context) {
            val intent = Intent(ctx, AppInfoActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()
        makeNavigetionBarTransparent()
        setContentView(R.layout.activity_app_info)

        // Only on this channel is the text of the tv_beian_info view replaced with a fixed string;
        // other channels keep the layout's text.
        if (isChannel(this, Channel.GOOGLE)) {
            val taginfo = findViewById<TextView>(R.id.tv_beian_info)
            taginfo.text = "京ICP备00000000号-1"
        }

        agreementText = findViewById<TextView>(R.id.tv_agreement)
        contactText = findViewById<TextView>(R.id.tv_contact_me)

        contactText.setOnClickListener { showCopyright(it) }

        twitterText = findViewById<TextView>(R.id.tv_twitter)
        aboutText = findViewById<TextView>(R.id.tv_about_me)
        logoImage = findViewById<ImageView>(R.id.iv_logo)
        toolbar = findViewById<Toolbar>(R.id.toolbar)
        versionText = findViewById<TextView>(R.id.tv_version)
        welcomeView = findViewById<ScrollImageView>(R.id.welcome)
        smileRating = findViewById<SmileRating>(R.id.smile_rating)

        setSupportActionBar(toolbar)
        // The `!!` holds because setSupportActionBar was given the toolbar on the line above. The
        // empty title leaves only the up arrow, which onOptionsItemSelected handles.
        supportActionBar!!.setTitle("")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        twitterText.text = getString(R.string.home_web_page) + "http://homepage.example"

        // "develop" is passed as the default argument for the UMENG_CHANNEL meta-data lookup.
        val channel = getMetaData(mContext, "UMENG_CHANNEL", "develop")
        val token = SharedPreferencesUtil.get("umeng_device_token")
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val appTime = df.format(1750606463630L)
        val screenWidth = ScreenUtils.getScreenWidth(mContext)
        // The debug text is built once here, so a push token stored after the screen opens is not
        // shown until the activity is created again.
        val debugInfo = "hi,v1.5.0(185)" +
                "\n uChannel:$channel- develop-com" +
                "\n pushID:$token" +
                "\n buildTime:$appTime" +
                "\n screen_info:$screenWidth by ${ScreenUtils.getDensity(mContext)}" +
                "\n Good luck!"

        versionText.text = "${getString(R.string.version)}1.5.0"
        // Returning true from showDebugInfo consumes the long press, so the click listener on the
        // same view, the update check, does not also fire.
        versionText.setOnLongClickListener {
            showDebugInfo(debugInfo, it)
        }

        aboutText.setOnClickListener { restoreAboutText(it) }
        versionText.setOnClickListener { checkForUpdate(it) }

        // Both pivots are 0.5 RELATIVE_TO_SELF, so a view spins about its own centre. The linear
        // interpolator keeps the speed constant at one full turn every 4000 ms, repeating without
        // end.
        animation = RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f).apply {
            interpolator = LinearInterpolator()
            repeatCount = RotateAnimation.INFINITE
            fillAfter = true // 设置保持动画的效果完成之后的状态
            duration = 4000 // 设置动画的间隔时间
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
        }

        // One snackbar is created here and reused for every rating, so each branch of
        // handleSmileRating must set its own text, action and action colour before show().
        snackbar = Snackbar.make(welcomeView, "", Snackbar.LENGTH_LONG).apply {
            setActionTextColor(ContextCompat.getColor(this@AppInfoActivity, R.color.colorAccent))
        }
        // The text colour is set once on the inner snackbar_text view; because the same snackbar
        // is reused, it stays white for every message.
        val snackTextView = snackbar.view
                .findViewById(R.id.snackbar_text) as TextView
        snackTextView.setTextColor(ContextCompat.getColor(this, R.color.white))

        MobclickAgent.onEvent(mContext, "appinfo_view")

        welcomeView.startScroll(0, 400)

        // 打分
        smileRating.setSelectedSmile(2) // 设置默认值
        // The default face is selected before this listener is attached, so that preset selection
        // does not pass through handleSmileRating.
        smileRating.setOnSmileySelectionListener { smiley, reselected ->
            handleSmileRating(smiley, reselected)
        }

        //logo爆炸效果
        logoImage.setOnClickListener { explodeLogo(it) }
        // Returning true consumes the long press, so the explosion click on the logo does not also
        // run.
        logoImage.setOnLongClickListener { resetYouthPin(it) }

        twitterText.setOnLongClickListener { openCommentList(it) }

        // Assigning flags replaces the paint's whole flag set with just the underline flag.
        agreementText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_privacy).paint.flags = Paint.UNDERLINE_TEXT_FLAG

        findViewById<TextView>(R.id.tv_weibo).visibility = View.GONE
        findViewById<TextView>(R.id.tv_wx).visibility = View.GONE

        //resources usage
        val tmp = findViewById<ImageView>(R.id.iv_res_holder)
        // Each call replaces the previous image, so only ic_home_fp stays visible; the earlier
        // calls only refer to their drawables.
        tmp.setImageResource(R.drawable.umeng_push_notification_default_large_icon)
        tmp.setImageResource(R.drawable.umeng_push_notification_default_small_icon)
        tmp.setImageResource(R.drawable.ic_home_nlg)
        tmp.setImageResource(R.drawable.ic_home_museum)
        tmp.setImageResource(R.drawable.ic_home_fp)

    }

    /**
     * Every menu item, including the home-up arrow, closes the screen before the default handling
     * runs.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    private fun showCopyright(view: View) {
        ToastUtil.showShortToast(mContext, getString(R.string.copyright))
    }

    /**
     * Overwrites the about text with the debug details and logs them; tapping the about text calls
     * restoreAboutText, which puts the original string back.
     */
    private fun showDebugInfo(debugInfo: String, view: View): Boolean {
        aboutText.text = debugInfo
        LogUtil.debug("debugInfo:", debugInfo)
        return true
    }

    /**
     * Public View-taking handlers like this one have the method form that a layout android:onClick
     * attribute calls; no listener for them is set in this class.
     */
    fun openPhone(view: View) {
        dialDefaultNumber()
    }

    fun openWechat(view: View) {
        launchWechat(this)
    }

    /**
     * Faces run from 0 to 4. Choices 4 and 3 offer a WeChat share or the app market and also
     * request an in-app review. Choice 2 only shows a toast. Choices 1 and 0 offer feedback with a
     * red action colour and explode views. Every choice records a smile_rating event carrying its
     * number. Any other value does nothing.
     */
    private fun handleSmileRating(smiley: Int, reselected: Boolean) {
        when (smiley) {
            4 -> {
                MobclickAgent.onEvent(mContext, "smile_rating", "4")
                snackbar.setText("感谢您的认可，请将${getString(R.string.app_name)}推荐给您喜欢${getString(R.string.opera_name)}的朋友们！")
                snackbar.setAction("微信分享") { shareToWeChat(it) }
                snackbar.setActionTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                snackbar.show()
                ReviewUtil.requestReview(this, true)
            }
            3 -> {
                MobclickAgent.onEvent(mContext, "smile_rating", "3")
                snackbar.setText("感谢您的认可，请打开应用市场给${getString(R.string.app_name)}五星好评，衷心感谢您！")
                snackbar.setAction("欣然前往") { openAppMarket(it) }
                snackbar.setActionTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
                snackbar.show()
                ReviewUtil.requestReview(this, true)
            }
            2 -> {
                ToastUtil.showShortToast(mContext, "感谢您，我们会继续加油！")
                MobclickAgent.onEvent(mContext, "smile_rating", "2")
            }
            1 -> {
                MobclickAgent.onEvent(mContext, "smile_rating", "1")
                snackbar.setText("抱歉让您失望了，请告诉我们可以从什么方面改进吧！")
                snackbar.setAction("吐槽") { sendFairRatingFeedback(it) }
                snackbar.setActionTextColor(ContextCompat.getColor(mContext, R.color.logo_red))
                snackbar.show()

                // Each explosion attaches its own ExplosionField to the window through
                // attach2Window before exploding the view.
                val explosionField = tyrantgit.explosionfield.ExplosionField.attach2Window(mContext)
                explosionField.explode(logoImage)
            }
            0 -> {
                MobclickAgent.onEvent(mContext, "smile_rating", "0")
                snackbar.setText("抱歉让您失望了，请告诉我们可以从什么方面改进吧！")
                snackbar.setAction("吐槽") { sendPoorRatingFeedback(it) }
                snackbar.setActionTextColor(ContextCompat.getColor(mContext, R.color.logo_red))
                snackbar.show()

                // The lowest rating explodes four views, each through a separately attached field:
                // the logo, version, about and contact texts.
                val explosionField1 = tyrantgit.explosionfield.ExplosionField.attach2Window(mContext)
                explosionField1.explode(logoImage)
                val explosionField2 = tyrantgit.explosionfield.ExplosionField.attach2Window(mContext)
                explosionField2.explode(versionText)
                val explosionField3 = tyrantgit.explosionfield.ExplosionField.attach2Window(mContext)
                explosionField3.explode(aboutText)
                val explosionField4 = tyrantgit.explosionfield.ExplosionField.attach2Window(mContext)
                explosionField4.explode(contactText)
            }
        }
    }

    /**
     * The rate value matches the face that offers this action: choice 0 leads here and sends "0",
     * and choice 1 leads to sendFairRatingFeedback, which sends "1". Both send under the "appinfo"
     * source and count one feedback event.
     */
    private fun sendPoorRatingFeedback(view: View) {
        val paramsMap = HashMap<String, String>()
        paramsMap.put("rate", "0")
        BizUtil.sendFeedback(mContext, "appinfo", paramsMap)
        MobclickAgent.onEvent(mContext, "feedback")
    }

    private fun sendFairRatingFeedback(view: View) {
        val paramsMap = HashMap<String, String>()
        paramsMap.put("rate", "1")
        BizUtil.sendFeedback(mContext, "appinfo", paramsMap)
        MobclickAgent.onEvent(mContext, "feedback")
    }

    private fun openAppMarket(view: View) {
        openAppMarketPage()
    }

    fun openWeibo(view: View) {
        openWeibo(mContext)
    }

    private fun shareToWeChat(view: View) {
        WXShareCenter.from(mContext).share()
    }

    fun showAgreement(view: View) {
        openUserAgreement()
    }

    fun showPrivacy(view: View) {
        openPrivacy()
    }

    private fun explodeLogo(view: View) {
        val explosionField = tyrantgit.explosionfield.ExplosionField.attach2Window(mContext)
        explosionField.explode(logoImage)
    }

    /**
     * Writes "0000" under youth_pin; returning true keeps the logo's tap explosion from firing
     * too.
     */
    private fun resetYouthPin(view: View): Boolean {
        SharedPreferencesUtil.put("youth_pin", "0000")
        return true
    }

    /**
     * Returning true consumes the long press on the home-page text so that only the comment list
     * opens.
     */
    private fun openCommentList(view: View): Boolean {
        XCommentListActivity.start(mContext)
        return true
    }

    fun openTwitter(view: View) {

    }

    /**
     * Undoes showDebugInfo by loading the about string resource back into the same view.
     */
    private fun restoreAboutText(view: View) {
        aboutText.text = getString(R.string.about)
    }

    /**
     * A plain tap on the version text runs the update check; a long press on it shows the debug
     * details instead.
     */
    private fun checkForUpdate(view: View) {
        UpdateUtil.checkUpdate(activity = this)
    }
}
