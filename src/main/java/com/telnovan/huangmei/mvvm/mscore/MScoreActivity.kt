/*
 * Shows one music score as swipeable full-size images, fetched from Bmob by the record id passed
 * in the launch intent, with a bottom sheet that holds the description and links to related items.
 * onCreate reads the id and calls loadScore. That method's callback replaces scoreImages with the
 * record's comma-separated image field and notifies the inner PicPagerAdapter, which reads that
 * same list for its page count and URLs. The record's operaId and accId fields, also
 * comma-separated, become tappable labels that open other screens. A tap on any page toggles the
 * bottom sheet between expanded and collapsed.
 */
package com.telnovan.huangmei.mvvm.mscore

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.QueryListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.saveResourceWarning
import com.telnovan.huangmei.entity.OperaScore
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.acc.AccActivity
import com.telnovan.huangmei.ui.OperaActivity
import com.telnovan.huangmei.utils.showErrorToast
import com.telnovan.huangmei.utils.showToastOnce

class MScoreActivity : BaseAdActivity() {
    private val viewPager by lazy { findViewById<ViewPager>(R.id.vp_pic) }
    private val descView by lazy { findViewById<TextView>(R.id.tv_desc) }
    private val relatedLayout by lazy { findViewById<LinearLayout>(R.id.ll_related) }

    /**
     * Shared with PicPagerAdapter; it is replaced as a whole on each load, so
     * picAdapter.notifyDataSetChanged() must follow every assignment.
     */
    var scoreImages = emptyList<String>()

    private fun loadScore(musicScoreId: String) {
        BmobQuery<OperaScore>().getObject(musicScoreId, object : QueryListener<OperaScore>() {
            override fun done(operaScore: OperaScore?, e: BmobException?) {
                // finish() only schedules the close and does not stop this method, so the null
                // check below is what halts further work.
                if (e != null) {
                    showErrorToast("数据错误")
                    finish()
                }
                if (operaScore == null) return
                descView.text = operaScore.desc
                // "a.jpg,b.jpg" gives two pages, and an empty field gives one page with an empty
                // URL.
                scoreImages = operaScore.image.split(",")
                picAdapter.notifyDataSetChanged()
                if (operaScore.operaId != null) {
                    // Labels are numbered by position in the split list, including skipped empty
                    // entries, so "x,,y" yields 唱段1 and 唱段3.
                    operaScore.operaId!!.split(",").forEachIndexed { index, operaId ->
                        if (operaId.isNotEmpty()) {
                            val textView = TextView(mContext)
                            textView.setTextColor(Color.YELLOW)
                            textView.setPadding(10, 5, 10, 5)
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                            textView.text = "唱段" + (index + 1)
                            textView.setOnClickListener {
                                // The tapped label view is passed along with the id.
                                OperaActivity.launchById(mContext, operaId, it)
                            }
                            relatedLayout.addView(textView)
                        }
                    }
                }
                if (operaScore.accId != null) {
                    // Accompaniment labels are appended after the opera labels in the same layout,
                    // numbered the same way as above.
                    operaScore.accId!!.split(",").forEachIndexed { index, accId ->
                        if (accId.isNotEmpty()) {
                            val textView = TextView(mContext)
                            textView.setTextColor(Color.YELLOW)
                            textView.setPadding(10, 5, 10, 5)
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                            textView.text = "伴奏" + (index + 1)
                            textView.setOnClickListener {
                                AccActivity.startById(mContext, accId)
                            }
                            relatedLayout.addView(textView)
                        }
                    }
                }

            }
        })
    }

    /**
     * Any state other than expanded, including hidden or settling, goes to expanded; the handle
     * arrow is swapped to match the new state.
     */
    private fun toggleBottomSheet() {
        val bottomSheet = findViewById<NestedScrollView>(R.id.bottom_sheet)
        val sheetBehavior = BottomSheetBehavior.from(bottomSheet)
        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            findViewById<ImageView>(R.id.iv_handler).setImageResource(R.drawable.ic_arrow_up_white)
        } else {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            findViewById<ImageView>(R.id.iv_handler).setImageResource(R.drawable.ic_arrow_down_white)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()
        window.statusBarColor = Color.parseColor("#00ffffff")
        window.navigationBarColor = Color.parseColor("#000000")
        setContentView(R.layout.activity_mscore)
        // With no id, the screen shows an error and finishes, but the rest of onCreate still runs.
        if (intent.getStringExtra("MUSIC_SCORE_ID") != null) {
            loadScore(intent.getStringExtra("MUSIC_SCORE_ID")!!)
        } else {
            showErrorToast("数据错误")
            finish()
        }
        showToastOnce("左右滑动翻页", mContext)

        // The adapter is attached before the query returns, so the pager shows zero pages until
        // loadScore's callback fills scoreImages.
        viewPager.adapter = picAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        viewPager.setOnClickListener { toggleBottomSheet() }
        // Flips the sheet once from whatever state the layout starts in.
        toggleBottomSheet()
        showBanner()
    }

    companion object {
        fun start(context: Context, musicScoreId: String) {
            val intent = Intent(context, MScoreActivity::class.java)
            // The extra key must match the one onCreate reads, or the screen closes with an error.
            intent.putExtra("MUSIC_SCORE_ID", musicScoreId)
            context.startActivity(intent)
        }
    }

    /**
     * Built with the activity, so onCreate and loadScore's callback use the same instance.
     */
    val picAdapter = PicPagerAdapter()

    /**
     * Inner so it can read the activity's scoreImages, mContext and toggleBottomSheet.
     */
    inner class PicPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return scoreImages.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The page view itself is returned from instantiateItem as the key, so identity is
            // enough to match them.
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val url = scoreImages[position]
            val view = mContext.layoutInflater.inflate(R.layout.layout_big_image, null)
            val ivBig = view.findViewById<View>(R.id.iv_big) as ImageView
            // A copy at 10% size is shown first while the full image loads.
            Glide.with(mContext).load(url).thumbnail(0.1f).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                ): Boolean {
                    // Records the failed URL (the model) with Glide's message; returning false
                    // leaves the target's normal failure handling in place.
                    saveResourceWarning(this@MScoreActivity, model.toString(), "image",
                            e?.localizedMessage, "not_record",
                            null)
                    return false
                }

                override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the drawable into ivBig itself.
                    return false
                }
            }).into(ivBig)
            container.addView(view)
            // The page takes the click (the pager never gets one), so a tap on it toggles the sheet
            view.setOnClickListener { toggleBottomSheet() }
            return view
        }

        private fun ignoreClick(v: View) {}

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The key is the page view, so it can be removed directly.
            container.removeView(`object` as View)
        }
    }
}
