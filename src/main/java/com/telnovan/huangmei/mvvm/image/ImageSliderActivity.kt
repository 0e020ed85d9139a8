/*
 * Shows a swipeable stack of HmPic cards loaded from Bmob in pages of up to 20, with a caption for
 * the top card. queryPics appends each page to pics, the list the TinderAdapter draws from. The
 * fling listener drops the top item after every swipe, refreshes the caption, adds to likeCount on
 * the swiped picture and loads more when the stack runs low. The like and dislike buttons trigger
 * the same swipes from code, and tapping a card toggles a bottom sheet.
 */
package com.telnovan.huangmei.mvvm.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.datatype.BmobQueryResult
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import cn.bmob.v3.listener.SQLQueryListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lorentzos.flingswipe.SwipeFlingAdapterView
import com.umeng.analytics.MobclickAgent
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.entity.HmPic
import com.telnovan.huangmei.ui.adapter.TinderAdapter
import com.telnovan.huangmei.utils.SharedPreferencesUtil
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.showToast

class ImageSliderActivity : BaseAdActivity() {

    /**
     * Handed to TinderAdapter; index 0 is the top card, and every change here is followed by
     * notifyDataSetChanged.
     */
    val pics = ArrayList<HmPic>()
    private lateinit var flingView: SwipeFlingAdapterView
    private var tinderAdapter: TinderAdapter? = null

    // Set while a query is in flight so that a second one is not started
    var queryRunning = false

    /**
     * Overwritten in onCreate from preferences, with 100 when nothing was stored.
     */
    private var totalPicCount = 5000

    /**
     * Loads pictures not flagged deleted and with status 0, oldest updatedAt first, and appends
     * them after the current stack.
     */
    private fun queryPics() {
        if (queryRunning) return
        val query = BmobQuery<HmPic>()
        query.addWhereNotEqualTo("isDeleted", true)
        query.addWhereEqualTo("status", 0)
        query.setLimit(20)
        // Skip the pictures still on the stack so they are not fetched again.
        query.setSkip(pics.size)
        query.order("updatedAt")
        queryRunning = true

        query.findObjects(object : FindListener<HmPic>() {
            override fun done(list: List<HmPic>?, e: BmobException?) {
                // Runs on success and failure alike, so the spinner always closes and a failed
                // load does not block later calls.
                hideLoading()
                queryRunning = false
                // An error or an empty page leaves the stack unchanged without telling the user.
                if (list != null && e == null && list.isNotEmpty()) {

                    // Text fields are converted in place before any card or caption shows them.
                    list.forEach {
                        it.description = it.description.convertByLanguage()
                        it.artist = it.artist.convertByLanguage()
                        it.artist2 = it.artist2.convertByLanguage()
                    }

                    val newPics = list.toMutableList()
                    // Only the very first batch sets the label; after that removeFirstObjectInAdapter
                    // keeps it in step with the top card.
                    if (pics.isEmpty() && newPics.isNotEmpty()) {
                        findViewById<TextView>(R.id.tv_desc_slider).text = newPics[0].description
                    }
                    pics.addAll(newPics)
                    tinderAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    private fun toggleBottomSheet() {
        // Looked up on each call, so no behavior is stored; the analytics event fires only when
        // the sheet expands.
        val bottomSheetBehavior = BottomSheetBehavior.from<View>(findViewById(R.id.bottom_sheet))
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            MobclickAgent.onEvent(ctx, "expand_tinder_detail")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentStatusBarFullScreen()
        makeNavigetionBarTransparent()
        setContentView(R.layout.activity_image_slider)

        flingView = findViewById(R.id.fling_view)
        // The adapter must exist before queryPics runs, since its callback notifies it.
        tinderAdapter = TinderAdapter(ctx, pics)
        flingView.adapter = tinderAdapter
        flingView.setFlingListener(object : SwipeFlingAdapterView.onFlingListener {
            // Inside run, findViewById searches the top card, not the activity. Example:
            // scrollProgress = -0.4 gives iv_hate alpha 0.4 and iv_like 0.
            override fun onScroll(scrollProgress: Float) {

                // No card is selected once the stack is empty.
                if (flingView.selectedView == null) return

                flingView.selectedView.run {
                    if (findViewById<View>(R.id.iv_hate) == null || findViewById<View>(R.id.iv_like) == null) {
                        return
                    }
                    findViewById<View>(R.id.iv_hate).alpha = if (scrollProgress < 0) -scrollProgress else 0f
                    findViewById<View>(R.id.iv_like).alpha = if (scrollProgress > 0) scrollProgress else 0f
                }
            }

            // A like adds 3 to likeCount; a dislike (onLeftCardExit) adds 1 to the same counter.
            override fun onRightCardExit(card: Any?) {
                (card as? HmPic)?.incrementCount("likeCount", 3)
                MobclickAgent.onEvent(mContext, "do_tinder_swipe", "like")
            }

            // The queryRunning guard stops repeated calls from starting parallel loads, but the
            // interstitial is shown on every call.
            override fun onAdapterAboutToEmpty(itemsLeft: Int) {
                queryPics()
                showInterstitial()
            }

            override fun onLeftCardExit(card: Any?) {
                (card as? HmPic)?.incrementCount("likeCount", 1)
                MobclickAgent.onEvent(mContext, "do_tinder_swipe", "dislike")
            }

            // After the last card leaves, the caption keeps the text of the card that was removed.
            override fun removeFirstObjectInAdapter() {
                pics.removeAt(0)
                tinderAdapter?.notifyDataSetChanged()
                if (pics.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_desc_slider).text = pics[0].description.toString()
                }
            }
        })
        flingView.setOnItemClickListener { _, _ -> toggleBottomSheet() }

        // selectRight flings the top card as a drag would, so onRightCardExit adds to likeCount
        // and removeFirstObjectInAdapter runs. With no cards left, the screen closes.
        findViewById<ImageView>(R.id.iv_like).setOnClickListener {
            if (pics.isNotEmpty()) {
                flingView.topCardListener?.run { selectRight() }
                MobclickAgent.onEvent(mContext, "do_tinder_click", "like")
            } else {
                getString(R.string.no_data).showToast()
                finish()
            }
        }

        // Mirrors the like button: a left fling, or closing when the stack is empty.
        findViewById<ImageView>(R.id.iv_dislike).setOnClickListener {
            if (pics.isNotEmpty()) {
                flingView.topCardListener?.run { selectLeft() }
                MobclickAgent.onEvent(mContext, "do_tinder_click", "dislike")
            } else {
                getString(R.string.no_data).showToast()
                finish()
            }


        }

        // Returning true consumes the long press, so no click follows it.
        findViewById<ImageView>(R.id.iv_like).setOnLongClickListener {
            true
        }


        // A long press on dislike asks for another page at once.
        findViewById<ImageView>(R.id.iv_dislike).setOnLongClickListener {
            queryPics()
            true
        }

        BmobQuery<HmPic>().doSQLQuery("select count(objectId) from HmPic where status = 0 and isDeleted = false",
                object : SQLQueryListener<HmPic>() {
                    override fun done(result: BmobQueryResult?, e: BmobException?) {
                        result?.let {
                            SharedPreferencesUtil.putInt("totalPic", it.count)
                        }
                    }
                })

        totalPicCount = SharedPreferencesUtil.getInt("totalPic", 100)

        // The spinner opened here is closed in the query callback.
        showLoading()
        queryPics()
    }


    companion object {

        @JvmStatic
        fun start(ctx:Context){
            ctx.startActivity(Intent(ctx,ImageSliderActivity::class.java))
        }
    }
}
