/*
 * Binds a phone number to the current Bmob user through SMS verification. requestCode checks the
 * number's length and asks BmobSMS to send a code. On success it starts a 60-second CountDownTimer
 * that greys out and relabels the code button, and it enables the submit button. submit checks the
 * number and code lengths and verifies the code with BmobSMS. Only after that succeeds does it
 * write the number and a verified flag onto the current user, save it, and close on success. The
 * timer is built in onCreate and cancelled in onDestroy, so onCreate must run before either
 * handler.
 */
package com.telnovan.huangmei.mvvm.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.core.content.ContextCompat

import cn.bmob.v3.BmobSMS
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListener
import cn.bmob.v3.listener.UpdateListener

import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.isValidPhoneNumber

class BindPhoneActivity : BaseActivity() {

    /**
     * Built once in onCreate, started only after a code is sent, and cancelled in onDestroy.
     */
    lateinit var countDownTime: CountDownTimer

    private lateinit var etAuthorizeCode: EditText
    private lateinit var etPhoneNumber: EditText
    private lateinit var btnCode: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)

        setContentView(R.layout.activity_bind_phone)

        etAuthorizeCode = findViewById(R.id.et_authorize_code)
        etPhoneNumber = findViewById(R.id.et_phone_number)
        btnCode = findViewById(R.id.btn_code)


        setSupportActionBar(findViewById(R.id.toolbar))
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        title = "绑定手机号"

        // Runs for 60000 ms in 1000 ms ticks. A millisUntilFinished of 42500 shows 42 by integer
        // division.
        countDownTime = object : CountDownTimer(60000, 1000) {
            // Restores the original label, the yellow background and the enabled state once the
            // countdown ends.
            override fun onFinish() {
                btnCode.text = "获取验证码"
                btnCode.isEnabled = true
                btnCode.setBackgroundResource(R.drawable.rectangle_yellow)
            }

            // Keeps the button disabled on every tick, so no second code can be requested before
            // the countdown ends.
            override fun onTick(millisUntilFinished: Long) {
                btnCode.text = "${millisUntilFinished / 1000}秒后重新获取"
                btnCode.isEnabled = false
                btnCode.setBackgroundResource(R.drawable.rectangle_gray)
            }

        }

        // Prefills the phone field only when the current username passes isValidPhoneNumber. Any
        // other username leaves the field empty.
        val currUserName = BmobUser.getCurrentUser(User::class.java).username
        if (currUserName != null && currUserName.isValidPhoneNumber()) {
            etPhoneNumber.setText(currUserName)
        }
    }

    /**
     * Stops pending ticks so the timer no longer touches this activity's views after it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTime.cancel()
    }


    /**
     * Any menu item, including the up arrow, closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }


    /**
     * Click handler that sends a verification code with the "bind" template name to the entered
     * number.
     */
    fun requestCode(view: View) {
        val phoneNumber = etPhoneNumber.text.toString().trim()
        // Only the length is checked here. A 10-character entry stops with a field error, while
        // any trimmed entry of 11 or more characters goes on to the request.
        if (phoneNumber.length < 11) {
            etPhoneNumber.error = "请输入正确的手机号码"
            etPhoneNumber.requestFocus()
            return
        }

        BmobSMS.requestSMSCode(phoneNumber, "bind", object : QueryListener<Int>() {
            override fun done(integer: Int?, e: BmobException?) {
                if (e == null) {
                    ToastUtil.showShortToast(mContext, "发送成功，请等待接收短信")
                    // The SMS callback can arrive after the activity is gone, so the timer starts
                    // only while it still exists.
                    if (!isDestroyed) countDownTime.start()
                    findViewById<Button>(R.id.btn_submit).isEnabled = true
                } else {
                    ToastUtil.showShortToast(mContext, "发送失败")
                }
            }
        })
    }

    /**
     * Click handler that verifies the code, then saves the number on the current user.
     */
    fun submit(view: View) {
        val phoneNumber = etPhoneNumber.text.toString().trim()
        val authorizeCode = etAuthorizeCode.text.toString().trim()
        if (phoneNumber.length < 11) {
            etPhoneNumber.error = "请输入正确的手机号码"
            etPhoneNumber.requestFocus()
            return
        }
        // Codes shorter than 6 characters stop here. Longer ones are still sent on for
        // verification.
        if (authorizeCode.length < 6) {
            ToastUtil.showShortToast(mContext, "请输入6位验证码")
            etAuthorizeCode.error = "请输入6位验证码"
            etAuthorizeCode.requestFocus()
            return
        }

        // The user is changed only inside this callback, so the number is never written unless the
        // code checks out.
        BmobSMS.verifySmsCode(phoneNumber, authorizeCode, object : UpdateListener() {
            override fun done(e: BmobException?) {
                if (e == null) {
                    // 验证码正确
                    val thisUser = BmobUser.getCurrentUser(User::class.java) as BmobUser
                    thisUser.mobilePhoneNumber = phoneNumber
                    thisUser.setMobilePhoneNumberVerified(true)
                    // The screen finishes only when the save succeeds. A failed save leaves it
                    // open so the user can retry.
                    thisUser.update(object : UpdateListener() {
                        override fun done(e: BmobException?) {
                            if (e == null) {
                                ToastUtil.showShortToast(mContext, "绑定成功")
                                finish()
                            } else {
                                val ss = e.localizedMessage
                                // Error code 209 gets the message that the number is already bound
                                // to another account. Every other code gets a generic failure
                                // toast.
                                if (e.errorCode == 209) {
                                    ToastUtil.showShortToast(mContext, "绑定失败,此手机号已绑定其他账号")
                                } else {
                                    ToastUtil.showShortToast(mContext, "绑定失败")
                                }
                            }
                        }
                    })

                } else {
                    // Shows the verification error code and message so the user can see why the
                    // check failed.
                    ToastUtil.showShortToast(mContext, "验证码验证失败：" + e.errorCode + "-" + e.message)
                }
            }
        })


    }

    companion object {

        @JvmStatic
        fun launch(ctx: Context) = start(ctx)

        @JvmStatic
        fun start(ctx: Context) {
            // The Intent carries no extras, because the screen reads everything it needs from the
            // current Bmob user.
            val intent = Intent(ctx, BindPhoneActivity::class.java)
            ctx.startActivity(intent)
        }

    }

}
