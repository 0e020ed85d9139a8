/*
 * Validates the trimmed name and password when the register button is tapped, then signs a new
 * Bmob user up with them; the callback toasts and closes the page on success, or toasts the
 * server's message and keeps the form filled on failure.
 */
package com.telnovan.huangmei.mvvm.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.SaveListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.getTrimmedText

/**
 * Registers an account with a user name and password; the login page is the one that opens it.
 */
class RegisterActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, RegisterActivity::class.java))
        }
    }

    private lateinit var etUsername: EditText
    private lateinit var etPassword: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "注册"
        etUsername = findViewById(R.id.et_username)
        etPassword = findViewById(R.id.et_password)
        findViewById<Button>(R.id.btn_register).setOnClickListener { register() }
    }

    private fun register() {
        val username = etUsername.getTrimmedText()
        val password = etPassword.getTrimmedText()
        // The name is checked before the password, so an empty name is the only error shown even
        // when the password is also short.
        if (username.isEmpty()) {
            etUsername.error = "请输入用户名"
            etUsername.requestFocus()
            return
        }
        // Length is taken after trimming: "  abc12 " becomes "abc12", 5 characters, and is
        // rejected.
        if (password.length < 6) {
            etPassword.error = "密码至少6位"
            etPassword.requestFocus()
            return
        }
        val user = User()
        user.setUsername(username)
        user.setPassword(password)
        user.signUp(object : SaveListener<User>() {
            override fun done(u: User?, e: BmobException?) {
                if (e == null) {
                    ToastUtil.showShortToast(mContext, "注册成功")
                    finish()
                } else {
                    ToastUtil.showShortToast(mContext, "注册失败: " + e.message)
                }
            }
        })
    }

    /**
     * Any menu item closes the page, not only the up arrow; the superclass still gets the call.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(item)
    }
}
