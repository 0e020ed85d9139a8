/*
 * Debug screen that lists every entry from SharedPreferencesUtil.getAll in one TextView, one
 * key-------value line per entry; start opens it from any Context.
 */
package com.telnovan.huangmei.tool

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.telnovan.huangmei.R
import com.telnovan.huangmei.utils.SharedPreferencesUtil

class SharedPreferenceActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent()
            intent.setClass(context, SharedPreferenceActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shared_preference)
        // A null or empty map ends up as emptyMap, which leaves the text blank.
        val data = SharedPreferencesUtil.getAll()?.ifEmpty { null }?.toMap()
        var text = ""
        for ((key, value) in data ?: emptyMap()) {
            // Each line is prefixed by a newline, so the text starts with an empty line.
            text += "\n$key-------$value"
        }
        findViewById<TextView>(R.id.tv_sharedpreference).text = text
    }

}
