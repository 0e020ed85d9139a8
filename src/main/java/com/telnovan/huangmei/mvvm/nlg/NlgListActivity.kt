/*
 * Shows Knowledge records from Bmob as a swipeable card stack and keeps the swiped-away cards as a
 * history that can be viewed. onCreate connects the fling view to a TinderKlgAdapter built over
 * the shared cards list. queryKnowledge appends batches of up to 20 records, and the fling
 * listener asks for more as the stack runs low. As each card leaves the top, it moves from cards
 * to the front of history, which the dialog then lists newest first. An id passed to start is
 * fetched on its own before a regular batch follows.
 */
package com.telnovan.huangmei.mvvm.nlg

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener

import com.lorentzos.flingswipe.SwipeFlingAdapterView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.ads.BaseAdActivity
import com.telnovan.huangmei.bmob.incrementCount
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.BizUtil
import com.telnovan.huangmei.utils.ToastUtil
import com.telnovan.huangmei.utils.getDensity
import com.telnovan.huangmei.utils.getScreenWidth
import com.telnovan.huangmei.utils.showToast
import com.telnovan.huangmei.wxapi.MinaUtil

class NlgListActivity : BaseAdActivity() {
    /**
     * Set on every scroll to the fling view's selected view. It is null when that view is null.
     */
    var currentCard: CardView? = null
    private lateinit var flingView: SwipeFlingAdapterView
    val cards = ArrayList<Knowledge>()
    val history = ArrayList<Knowledge>()
    lateinit var tinderAdapter: TinderKlgAdapter
    private var historyAdapter: SimpleBrvahAdapter? = null
    /**
     * Non-blank only until the next queryKnowledge call, which consumes it to fetch that one
     * record. FetchIntroListener also clears it.
     */
    var pendingId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nlg_list)
        flingView = findViewById(R.id.fling_view)
        transparentStatusBarFullScreen(true)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.black)
        // start always puts this extra, but an empty id stays blank, so no by-id lookup happens.
        intent.getStringExtra("id")?.let { pendingId = it }
        tinderAdapter = TinderKlgAdapter(ctx, cards)
        flingView.adapter = tinderAdapter
        flingView.setFlingListener(object : SwipeFlingAdapterView.onFlingListener {
            override fun onScroll(scrollProgress: Float) {
                currentCard = flingView.selectedView as CardView?
            }

            override fun onLeftCardExit(card: Any?) {
                (card as? Knowledge)?.incrementCount("likeCount")
            }

            override fun onAdapterAboutToEmpty(itemsLeft: Int) {
                // only a few cards left: load the next batch
                if (itemsLeft == 3) {
                    queryKnowledge()
                    showInterstitial()
                }
            }

            override fun onRightCardExit(card: Any?) {
                (card as? Knowledge)?.incrementCount("likeCount")
            }

            // Moving the card to index 0 of history keeps history newest first. The label then
            // shows the history size.
            override fun removeFirstObjectInAdapter() {
                val item = cards.removeAt(0)
                history.add(0, item)
                refreshLastCount()
                tinderAdapter.notifyDataSetChanged()
            }
        })

        queryKnowledge()
        showBanner()
        ToastUtil.showShortToast(ctx, getString(R.string.slide_to_next))
    }

    /**
     * Narrows the query to one objectId when an id is pending. It clears pendingId before the
     * request, so the callback's follow-up call runs as a plain batch. For example, start(ctx,
     * "a") first finds record a, then loads up to 20 more.
     */
    private fun queryKnowledge() {
        val query = BmobQuery<Knowledge>()
            .addWhereEqualTo("isDeleted", false)
            .setLimit(20)
            .order("updatedAt")
        val byId = pendingId.isNotBlank()
        if (byId) {
            query.addWhereEqualTo("objectId", pendingId)
            pendingId = ""
        }

        query.findObjects(object : FindListener<Knowledge>() {
            override fun done(objects: MutableList<Knowledge>?, e: BmobException?) {
                // On failure objects is null and nothing is added. e is never read.
                objects?.let {
                    for (k in it) {
                        k.backgroundColor = BizUtil.cardColor()
                    }
                    // The updatedAt order only decides which 20 records come back. The shuffle
                    // sets the order they are shown in.
                    cards.addAll(it.shuffled())
                    tinderAdapter.notifyDataSetChanged()
                    // the requested card was looked up: follow it with a regular batch
                    if (byId) queryKnowledge()
                }
            }
        })
    }

    private fun refreshLastCount() {
        findViewById<TextView>(R.id.tv_last_count)?.let {
            it.visibility = View.VISIBLE
            it.text = history.size.toString()
        }
    }

    /**
     * Returns early with a toast when no card has been swiped yet. Otherwise it builds a fresh
     * dialog and adapter over history on each call.
     */
    fun showLast(@Suppress("UNUSED_PARAMETER") view: View) {
        if (history.isEmpty()) {
            showToast(getString(R.string.no_history))
            return
        }

        val contentView = LayoutInflater.from(ctx).inflate(R.layout.dlg_nlg_r, null)
        val dialog = AlertDialog.Builder(ctx)
            .setView(contentView).create()

        val attr = dialog.window!!.attributes
        // The width is the screen width less 100 dp, and the height is 1.5 times the width. For
        // example, 1080 px at density 3 gives 780 x 1170 px.
        attr.width = (getScreenWidth() - 100 * getDensity()).toInt()
        attr.height = (attr.width * 1.5).toInt()
        dialog.window!!.attributes = attr
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)

        contentView.findViewById<RecyclerView>(R.id.rv_nlg)?.let {
            it.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            historyAdapter = SimpleBrvahAdapter(R.layout.item_nlg_text, history)
            it.adapter = historyAdapter
        }

        contentView.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    companion object {
        /**
         * id defaults to empty, which onCreate treats as no pending record.
         */
        fun start(ctx: Context, id: String = "") {
            val intent = Intent(ctx, NlgListActivity::class.java).apply { putExtra("id", id) }
            ctx.startActivity(intent)
        }
    }

    fun shareNlgMina(view: View) {
        // cards[0] is the top card, because removeFirstObjectInAdapter drops index 0 as each card
        // leaves.
        if (cards.isNotEmpty()) {
            MinaUtil.shareKnowledge(view.context, cards[0])
        }
    }
}
