/*
 * Reads the current Bmob user before any layout is set, fills the views from that one object, and
 * on save writes the trimmed nickname and bio back into it and calls update. A loading state spans
 * the request; its callback hides it, then closes the page on success or keeps it open with a
 * toast on failure.
 */
package com.telnovan.huangmei.mvvm.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.User
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.loadImageWithOptions
import com.telnovan.huangmei.utils.ToastUtil

/**
 * The logged-in user's profile: avatar and account shown, nickname and bio edited and saved to the
 * user's row. Without a logged-in user it opens login and closes.
 */
class UserInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val user = BmobUser.getCurrentUser(User::class.java)
        // null means no user is logged in; returning right after finish keeps the view lookups
        // below from running without a layout.
        if (user == null) {
            openLogin(true)
            finish()
            return
        }
        setContentView(R.layout.activity_user_info)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "个人资料"

        // With no avatar url the image view keeps whatever the layout gives it.
        if (user.avatarUrl.isNotEmpty()) {
            findViewById<ImageView>(R.id.iv_avatar).loadImageWithOptions(user.avatarUrl)
        }
        findViewById<TextView>(R.id.tv_account).text = user.username
        val etNickName = findViewById<EditText>(R.id.et_nick_name)
        val etBio = findViewById<EditText>(R.id.et_bio)
        etNickName.setText(user.nickName)
        etBio.setText(user.bio)

        findViewById<Button>(R.id.btn_save).setOnClickListener {
            // The user object takes the edited values before the request is sent and keeps them
            // whether update succeeds or not.
            user.nickName = etNickName.text.toString().trim()
            user.bio = etBio.text.toString().trim()
            showLoading()
            user.update(object : UpdateListener() {
                override fun done(e: BmobException?) {
                    hideLoading()
                    if (e == null) {
                        ToastUtil.showShortToast(mContext, "保存成功")
                        finish()
                    } else {
                        ToastUtil.showShortToast(mContext, "保存失败，请稍后重试")
                    }
                }
            })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is handled here; other items go to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, UserInfoActivity::class.java))
        }
    }
}
