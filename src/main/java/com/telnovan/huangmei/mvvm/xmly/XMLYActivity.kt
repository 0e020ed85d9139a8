/*
 * A screen that shows the activity_xmly layout. Callers open it through the companion
 * intoActivity, which starts it from the given Context with a plain intent carrying no extras and
 * returns no result.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.telnovan.huangmei.R

class XMLYActivity : AppCompatActivity() {
    companion object {
        fun intoActivity(
            ctx: Context
        ) {
            ctx.startActivity(Intent(ctx, XMLYActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xmly)
    }
}
