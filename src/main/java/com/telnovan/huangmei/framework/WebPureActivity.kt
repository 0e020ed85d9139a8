package com.telnovan.huangmei.framework

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ui.WebViewBaseActivity

/**
 * A plain web page with only a back arrow: the privacy policy and the user agreement.
 */
class WebPureActivity : WebViewBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_pure)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        initWebView(this, false)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
