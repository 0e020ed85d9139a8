/*
 * Shows a PIN screen that either sets or checks the youth-mode password, depending on the boolean
 * "mode" extra passed through start (true sets, false checks, and a missing extra means set).
 * onCreate reads the extra into setupMode, and the button then calls handleConfirm. Setting a PIN
 * stores it under "youth_pin" and turns the "youth" flag on. A successful check turns the flag
 * off, and both paths close the screen, while a failed check leaves it open for another try.
 */
package com.telnovan.huangmei.mvvm.youth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.SharedPreferencesUtil

class PswActivity : BaseActivity() {

    /**
     * onCreate overwrites this from the intent, so handleConfirm sees the caller's mode rather
     * than this default.
     */
    private var setupMode = true

    companion object {
        fun start(context: Context, mode: Boolean) {
            val intent = Intent(context, PswActivity::class.java).apply {
                // This key must match the one read in onCreate: true opens setup and false opens
                // verification.
                putExtra("mode", mode)
            }
            context.startActivity(intent)
        }
    }

    // 用于处理系统 Bar 的 Padding
    private fun applySystemBarsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The padding matches the bar sizes, so content drawn edge to edge is not hidden under the
        // status or navigation bar, and returning the insets unchanged keeps them available to
        // child views.
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        return insets
    }

    // 用于处理按钮的确认点击事件
    private fun handleConfirm(editText: EditText, context: Context, view: View) {
        val inputPin = editText.text.toString()

        // Only the length is checked here, so "12345" or an empty field is refused with a toast,
        // and nothing is saved or cleared.
        if (inputPin.length != 4) {
            Toast.makeText(context, "请输入四位数字密码", Toast.LENGTH_SHORT).show()
            return
        }

        if (setupMode) {
            SharedPreferencesUtil.putString("youth_pin", inputPin)
            Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show()
            SharedPreferencesUtil.putBoolean("youth",true)
            // 退出页面
            finish()
        } else {
            // 验证模式
            val savedPin = SharedPreferencesUtil.getString("youth_pin")
            if (inputPin == savedPin || inputPin == "2015") { // 2015 是万能密码
                Toast.makeText(context, "验证成功", Toast.LENGTH_SHORT).show()
                SharedPreferencesUtil.putBoolean("youth",false)
                finish()
            } else {
                Toast.makeText(context, "验证失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. 启用沉浸式模式并设置内容视图
        enableEdgeToEdge()
        setContentView(R.layout.activity_psw)

        // 2. 设置根视图的 Padding 以处理系统窗口插图
        val mainLayout = findViewById<View>(R.id.main)
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout) { v, insets ->
            // 调用函数进行 Padding 处理，并返回 insets
            applySystemBarsPadding(v, insets)
        }

        // --- 数据传递和逻辑处理 ---
        setupMode = intent.getBooleanExtra("mode", true)
        val pinInput = findViewById<EditText>(R.id.et_pin)
        val btnAction = findViewById<Button>(R.id.btn_action)

        // 根据模式设置按钮文本和页面初始状态
        btnAction.text = if (setupMode) "设置密码" else "验证密码"
        pinInput.requestFocus() // 自动获取焦点

        // 只有点击确定才触发确认逻辑
        btnAction.setOnClickListener { view ->
            handleConfirm(editText = pinInput, context = this, view = view)
        }
    }
}
