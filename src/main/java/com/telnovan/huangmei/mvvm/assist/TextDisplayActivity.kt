package com.telnovan.huangmei.mvvm.assist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.ScrollView
import android.widget.TextView
import com.telnovan.huangmei.framework.BaseActivity

/**
 * Shows a long text (extra "text") on its own scrolling page; stored "\n" sequences become line
 * breaks.
 */
class TextDisplayActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun showText(ctx: Context, text: String) {
            ctx.startActivity(Intent(ctx, TextDisplayActivity::class.java).putExtra("text", text))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        val textView = TextView(this)
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        textView.setTextIsSelectable(true)
        textView.text = intent.getStringExtra("text")?.replace("\\n", "\n")
        val scrollView = ScrollView(this)
        scrollView.addView(textView)
        setContentView(scrollView)
    }
}
