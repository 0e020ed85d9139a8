/*
 * Runs a login screen that offers phone-plus-SMS-code sign-in alongside WeChat and QQ
 * authorization, each ending in a Bmob user session. onCreate binds the views, sets up a 30-second
 * resend timer and wires the social buttons, while the handlers that take a View argument drive
 * the phone flow. In the phone path, requestCode starts the timer and enables submit, then submit
 * calls Bmob's sign-or-login by phone. In the QQ path, onActivityResult passes data into
 * qqListener, which logs in to Bmob with third-party auth data and records the channel. onResume
 * closes the screen when a companion flag is set or a Bmob user is already logged in.
 */
package com.telnovan.huangmei.mvvm.user

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.bmob.v3.BmobSMS
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.LogInListener
import cn.bmob.v3.listener.QueryListener
import cn.bmob.v3.listener.SaveListener
import cn.bmob.v3.listener.UpdateListener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.telnovan.huangmei.BuildConfig
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.user.qq.QQLoginResponse
import com.telnovan.huangmei.utils.LogUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.isAppInstalledChecked
import com.telnovan.huangmei.wxapi.isWxShareEnabled

import org.json.JSONObject

/**
 * 可同时支持手机登录、微信登录、QQ登录
 */
@Suppress("DEPRECATION")
class LoginActivity : BaseActivity() {

    /**
     * shouldFinish lives in the companion, so every instance of this activity shares it and it
     * outlives any single one; onResume reads it and clears it.
     */
    companion object {

        // 其他页面可调用setShouldFinish(true)，使本页面在onResume时关闭
        private var shouldFinish = false

        @JvmStatic
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, LoginActivity::class.java))
        }

        fun setShouldFinish(value: Boolean) { shouldFinish = value }
    }

    private lateinit var tencent: Tencent
    /**
     * Receives the Tencent SDK outcome, both directly from tencent.login and through
     * onActivityResult forwarding; cancel and error hide the loading indicator, while completion
     * continues into Bmob login.
     */
    private val qqListener = object : IUiListener {
        override fun onCancel() {
            ToastUtil.showShortToast(ctx, "取消登录")
            hideLoading()
        }

        override fun onComplete(result: Any?) {
            // TypeToken supplies QQLoginResponse as the target type so Gson can parse the SDK
            // result from its toString() JSON text.
            val type = object : TypeToken<QQLoginResponse>() {}.type
            LogUtil.log("qq_listener:$result")
            val response: QQLoginResponse = Gson().fromJson(result.toString(), type)
            // The tencent field used here is the instance created in the QQ click handler; both
            // setAccessToken and BmobThirdUserAuth take the expiry as a string, so expiresIn is
            // converted.
            tencent.setOpenId(response.openId)
            tencent.setAccessToken(response.accessToken, response.expiresIn.toString())
            val thirdUserAuth = BmobUser.BmobThirdUserAuth(
                "qq", response.accessToken, response.expiresIn.toString(), response.openId
            )
            // Bmob logs in with, or creates, a user bound to this qq auth data; it counts as
            // success only when the auth JSON is non-null and there is no exception.
            BmobUser.loginWithAuthData(thirdUserAuth, object : LogInListener<JSONObject>() {

                override fun done(userAuth: JSONObject?, e: BmobException?) {
                    if (userAuth != null && e == null) {// 授权成功
                        // The current user is loaded as the app's User type so that loginBy can be
                        // set to qq and saved to the server before the screen closes.
                        val user = BmobUser.getCurrentUser(User::class.java)
                        if (user != null) {
                            user.loginBy = "qq"
                            user.update(object : UpdateListener() {
                                override fun done(e: BmobException?) {
                                    ToastUtil.showShortToast(mContext, "授权成功")
                                    finish()
                                }
                            })
                        }
                    } else {
                        ToastUtil.showShortToast(mContext, "授权失败")
                    }
                }
            })
        }

        override fun onError(e: UiError) {
            ToastUtil.showShortToast(ctx, "授权失败")
            hideLoading()
        }

        override fun onWarning(code: Int) {
        }
    }

    fun gotoRegister(view: View) {
        RegisterActivity.start(mContext)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 11101 with RESULT_OK is forwarded to Tencent, which then calls
        // qqListener; any other result goes only to super.
        if (requestCode == 11101) {
             if (resultCode == Activity.RESULT_OK) {
                 Tencent.onActivityResultData(requestCode, resultCode, data, qqListener)
             }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        transparentStatusBarFullScreen()
        setContentView(R.layout.activity_login)

        btnCode = findViewById(R.id.btn_code)
        btnSubmit = findViewById(R.id.btn_submit)
        cbUserAgreement = findViewById(R.id.cb_user_agreement)
        etAuthorizeCode = findViewById(R.id.et_authorize_code)
        etPhoneNumber = findViewById(R.id.et_phone_number)
        ivLoginQq = findViewById(R.id.iv_login_qq)
        ivLoginWechat = findViewById(R.id.iv_login_wechat)
        ivLoginWeibo = findViewById(R.id.iv_login_weibo)
        ivLogo = findViewById(R.id.iv_logo)
        tvAgreement = findViewById(R.id.tv_agreement)
        tvPrivacy = findViewById(R.id.tv_privacy)

        // The layout extends under the status bar (LAYOUT_STABLE plus LAYOUT_FULLSCREEN), and the
        // window draws the system bars with transparent colors.
        window.run{
            //加入透明状态栏
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
            setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            navigationBarColor = ContextCompat.getColor(this@LoginActivity, android.R.color.transparent)
        }
        // 验证码倒计时
        countDownTime = object: CountDownTimer(30000, 1000){
            override fun onTick(millisUntilFinished: Long) {
                btnCode.text = "${millisUntilFinished/1000}秒后重新获取"
                btnCode.isEnabled = false
            }
            override fun onFinish() {
                btnCode.text = "获取验证码"
                btnCode.isEnabled = true
            }
        }
        // Returning true consumes the long press, so no click event follows it.
        ivLogo.setOnLongClickListener {
            RegisterActivity.start(mContext)
            true
        }
        // This handler needs wxApi, which is initialized only in the branch that also makes this
        // icon visible; this class does not handle any WeChat response.
        ivLoginWechat.setOnClickListener {
            if (!cbUserAgreement.isChecked) {
                ToastUtil.showShortToast(mContext, "请勾选同意用户协议")
                return@setOnClickListener // return@setOnClickListener 表示结束单击监听，而非结束当前函数
            }
            val req: SendAuth.Req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            wxApi.sendReq(req)
        }
        ivLoginQq.setOnClickListener {
            if (!cbUserAgreement.isChecked) {
                ToastUtil.showShortToast(mContext, "请勾选同意用户协议")
                return@setOnClickListener
            }
            // A new Tencent instance is created on each tap and stored in the lateinit field that
            // qqListener reads, so the listener must not fire before the first tap.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", applicationContext)
            // Login starts only when there is no valid session; a session that is still valid ends
            // with the failure toast instead.
            if (!tencent.isSessionValid()) {
                tencent.login(this@LoginActivity, "all", qqListener)
            } else {
                hideLoading()
                ToastUtil.showShortToast(ctx, "授权失败")
            }
        }
        tvAgreement.paint.flags = Paint.UNDERLINE_TEXT_FLAG // 添加下划线
        tvPrivacy.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ivLoginQq.visibility = View.GONE
        // isWxShareEnabled decides, possibly by showing a toast, whether WeChat login is offered;
        // if it is, the API is created and registered with BuildConfig.WX_APP_ID.
        if (isWxShareEnabled(ctx, showToast = true)) {
            ivLoginWechat.visibility = View.VISIBLE
            wxApi = WXAPIFactory.createWXAPI(this, BuildConfig.WX_APP_ID, true)
            wxApi.registerApp(BuildConfig.WX_APP_ID)
            // 将该app注册到微信
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // 将该app注册到微信
                        wxApi.registerApp(BuildConfig.WX_APP_ID)
                    }
                }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), RECEIVER_EXPORTED)
            } else {
                registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        // 将该app注册到微信
                        wxApi.registerApp(BuildConfig.WX_APP_ID)
                    }
                }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
            }
        } else {
            ivLoginWechat.visibility = View.GONE
        }
        // The QQ icon is hidden when the package check for com.tencent.mobileqq fails.
        if (!isAppInstalledChecked(ctx, "com.tencent.mobileqq")) {
            ivLoginQq.visibility = View.GONE // 没安装QQ时无法QQ登录
        }
        // The IME Go action hides the keyboard and submits; returning false leaves the event
        // unconsumed, so the editor's default handling still runs.
        etAuthorizeCode.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(ctx.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                submit(etAuthorizeCode)
            }
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching btnCode after the views are gone.
        countDownTime.cancel()
    }

    /**
     * Any menu item, including the toolbar up arrow, closes the screen; returning false reports
     * the item as not handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return false
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before finishing, so the next LoginActivity that opens is not closed
        // as well. Any current Bmob user also closes the screen, for example once the phone or QQ
        // login has set a user.
        if (shouldFinish) {
            shouldFinish = false
            finish()
        }
        if (BmobUser.getCurrentUser(User::class.java) != null) finish()
    }

    private lateinit var ivLogo: ImageView // 标志，长按可进入注册页
    private lateinit var btnSubmit: Button // 提交注册或登录
    private lateinit var btnCode: Button // 获取验证码按钮
    private lateinit var ivLoginQq: ImageView // QQ登录
    private lateinit var ivLoginWeibo: ImageView // 微博登录
    private lateinit var ivLoginWechat: ImageView // 微信登录
    private lateinit var cbUserAgreement: CheckBox // 是否同意用户协议，若同意才能提交
    private lateinit var tvAgreement: TextView // 用户协议
    private lateinit var tvPrivacy: TextView // 隐私协议
    private lateinit var etPhoneNumber: EditText // 手机号码
    private lateinit var etAuthorizeCode: EditText // 验证码
    lateinit var countDownTime: CountDownTimer // 重新获取验证码倒计时
    lateinit var wxApi: IWXAPI // 微信api

    public fun openUserAgreement(view: View) {
        openUserAgreement()
    }

    /**
     * Validation checks length only: 10 characters give a field error and focus, while 11 or more
     * go on to Bmob.
     */
    fun requestCode(view: View) {
        // 从输入框中获取手机号码，去除首尾空白
        val phone = etPhoneNumber.text.toString().trim()
        if (phone.length < 11) { // 手机号码不对，聚焦让用户修改
            etPhoneNumber.error = "请输入正确的手机号码"
            etPhoneNumber.requestFocus() // 聚焦出焦点
            return
        }
        // Bmob sends an SMS with the template named bind. On success the resend timer starts
        // unless the activity is already destroyed, and submit becomes enabled. Error 10010 gets
        // its own message and any other error gets the generic one.
        BmobSMS.requestSMSCode(phone, "bind", object : QueryListener<Int>() {
            override fun done(integer: Int?, e: BmobException?) {
                if (e == null) {
                    ToastUtil.showShortToast(mContext, "发送成功，请等待接收短信")
                    if (!isDestroyed) countDownTime.start()
                    btnSubmit.isEnabled = true // 发送验证码后可提交
                } else {
                    var tip = "发送失败"
                    if (e.errorCode == 10010) {
                        tip = "此号码已超过发送次数上限"
                    }
                    ToastUtil.showShortToast(mContext, tip)
                }
            }
        })
    }

    fun showPrivacy(view: View) {
        openPrivacy()
    }

    /**
     * 提交手机号码和验证码进行注册或登录
     */
    fun submit(view: View) {
        // Checks run in this order: phone length of at least 11, code length of at least 6, the
        // fixed account pair, then the agreement box, so the fixed pair skips the agreement check.
        val phone = etPhoneNumber.text.toString().trim() // 手机号码
        val code = etAuthorizeCode.text.toString().trim()
        if (phone.length < 11) { // 手机号码不对，聚焦让用户修改
            etPhoneNumber.error = "请输入正确的手机号码"
            etPhoneNumber.requestFocus() // 聚焦出焦点
            return
        }
        if (code.length < 6) {
            ToastUtil.showShortToast(mContext, "请输入6位验证码")
            etAuthorizeCode.error = "请输入6位验证码"
            etAuthorizeCode.requestFocus() // 聚焦出焦点
            return
        }
        // This single fixed phone and code pair logs in with username and password instead of SMS
        // verification, and it returns before the phone flow.
        if (phone == "13666666666" && code == "DEMO_PASSWORD") {
            val user = User()
            user.setUsername("13666666666")
            user.setPassword("DEMO_PASSWORD")
            user.login(object : SaveListener<Any>() {
                override fun done(user: Any?, ex: BmobException?) {
                    if (ex == null) {
                        ToastUtil.showLongToast(mContext, "登录成功")
                        hideLoading()
                        finish()
                    } else {
                        hideLoading()
                        ToastUtil.showShortToast(mContext, "登录失败: " + ex.message)
                    }
                }
            })
            return
        }
        if (!cbUserAgreement.isChecked) {
            ToastUtil.showShortToast(mContext, "同意用户协议后才可继续注册")
            return
        }
        // Bmob checks the SMS code and either registers a user under this phone or logs the
        // existing one in; success closes the screen, and on failure the exception message, if
        // any, is appended to the toast.
        BmobUser.signOrLoginByMobilePhone(phone, code, object : LogInListener<BmobUser>() {
            override fun done(user: BmobUser?, ex: BmobException?) {
                if (ex == null && user != null) {
                    finish()
                } else {
                    ToastUtil.showShortToast(mContext, "验证失败" + (ex?.message ?: ""))
                }
            }
        })
    }
}
