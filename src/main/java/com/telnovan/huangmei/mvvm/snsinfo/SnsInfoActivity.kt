/*
 * Shows one SnsInfo passed in through the launching Intent, with a vertical RecyclerView bound to
 * a SimpleBrvahAdapter over the comments list. onCreate must run first, because it reads the extra
 * into snsInfo and builds the list and adapter. The View-taking handlers goReport and showBigImage
 * both work from snsInfo and do nothing when it is null.
 */
package com.telnovan.huangmei.mvvm.snsinfo

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.SnsInfo
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.image.PicPager2Activity
import com.telnovan.huangmei.utils.Constants

class SnsInfoActivity : BaseActivity() {

    private lateinit var rv: RecyclerView

    private var snsInfo: SnsInfo? = null

    lateinit var adapter: SimpleBrvahAdapter

    private var sourceText = ""

    private var comments = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = ContextCompat.getColor(mContext, R.color.colorPrimary)

        setContentView(R.layout.activity_sns_info)
        setSupportActionBar(findViewById(R.id.toolbar))
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        rv = findViewById(R.id.rv)
        // The safe cast as? gives null instead of throwing when the extra is absent or of another
        // type, so snsInfo may stay null for the life of the screen.
        snsInfo = intent.getSerializableExtra(Constants.EXTRA_SNS_INFO) as? SnsInfo
        // The adapter gets the comments list and the list_sns_comment_b item layout, and rows
        // slide in from the bottom.
        adapter = SimpleBrvahAdapter(R.layout.list_sns_comment_b, comments)

        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rv.adapter = adapter
        rv.hasFixedSize()
        rv.isNestedScrollingEnabled = false

        adapter.openLoadAnimation(SlideInBottomAnimation())
        adapter.extraVariable = this
    }

    /**
     * Passes the current post to reportThis. It is a no-op when no SnsInfo arrived.
     */
    fun goReport(view: View) {
        snsInfo?.run { reportThis(this) }
    }

    /**
     * Every menu item, including the up arrow enabled in onCreate, closes the screen before
     * deferring to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Opens PicPager2Activity with only the post's imageUrl. Nothing opens when snsInfo is null.
     */
    fun showBigImage(v: View) {
        snsInfo?.run {
            PicPager2Activity.startWithUrlAndDesc(mContext, imageUrl)
        }

    }

}
