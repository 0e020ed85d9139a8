package com.telnovan.huangmei.gather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.getClipboardText

/**
 * The hidden gathering screen (a long press on the profile's button): takes a copied article or
 * video link, 0 for an article and 1 for a video, and hands it to PublishArticleService, which
 * fetches, parses and publishes it.
 */
class H81 : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_h81)
        val etUrl = findViewById<EditText>(R.id.et_url)
        etUrl.setText(getClipboardText(this).trim())
        findViewById<Button>(R.id.btn_article).setOnClickListener { submit(etUrl.text.toString().trim(), 0) }
        findViewById<Button>(R.id.btn_video).setOnClickListener { submit(etUrl.text.toString().trim(), 1) }
    }

    private fun submit(url: String, vType: Int) {
        if (!url.startsWith("http")) {
            ToastUtil.showShortToast(this, "没有链接")
            return
        }
        PublishArticleService.startSubmit(this, url, vType)
        ToastUtil.showShortToast(this, "已提交")
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, H81::class.java))
        }
    }
}
