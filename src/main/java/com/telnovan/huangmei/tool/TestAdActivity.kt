/*
 * Test screen for the ad base class: one button calls showBanner and the other calls
 * showInterstitial, both inherited from BaseAdActivity, while the root view is padded by the
 * system bar insets. The listeners delegate to private top-level functions that take the activity
 * as an argument.
 */
package com.telnovan.huangmei.tool

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity

class TestAdActivity : BaseAdActivity() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, TestAdActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_ad)
        // The root view gets padding equal to the system bars, so its content stays clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            applySystemBarInsets(v, insets)
        }
        findViewById<Button>(R.id.btn_load_banner).setOnClickListener {
            handleLoadBannerClick(this, it)
        }
        findViewById<Button>(R.id.btn_load_i).setOnClickListener {
            handleLoadInterstitialClick(this, it)
        }
    }

}

private fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    v.setPadding(
        systemBars.left,
        systemBars.top,
        systemBars.right,
        systemBars.bottom


    )
    // The insets are returned unchanged rather than consumed, so child views still receive them.
    return insets
}

private fun handleLoadBannerClick(activity: TestAdActivity, view: View) {
    activity.showBanner()
}

private fun handleLoadInterstitialClick(activity: TestAdActivity, view: View) {
    activity.showInterstitial()
}
