/*
 * Binds each Knowledge to a card in the swipe stack, reusing a given CardView or inflating a new
 * one. Each visibility is set in both branches of its check, so a reused view gets fresh values.
 * An image shows over the card instead of the solid color, while the link, tags and quote marks
 * appear only when their fields hold text.
 */
package com.telnovan.huangmei.mvvm.nlg

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.KBaseActivity
import com.telnovan.huangmei.framework.XAdapter
import com.telnovan.huangmei.framework.loadImage
import com.telnovan.huangmei.utils.ViewHolder
import com.telnovan.huangmei.utils.openWebPage

class TinderKlgAdapter(context: Context, list: ArrayList<Knowledge>) : XAdapter(context, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // A convertView that is not a CardView is ignored, and a new card is inflated.
        val view = convertView as? CardView
            ?: mInflater.inflate(R.layout.item_tinder_nlg, parent, false) as CardView
        
        val nlg = mList[position] as Knowledge
        // The mask set here is overwritten by the content check below. For example, an image card
        // with empty content ends with no mask.
        if (nlg.image.isNotBlank()) {
            view.findViewById<ImageView>(R.id.iv_nlg_bg).loadImage(nlg.image)
            view.findViewById<View>(R.id.v_mask).visibility = View.VISIBLE
        } else {
            view.setCardBackgroundColor(nlg.backgroundColor)
            view.findViewById<View>(R.id.v_mask).visibility = View.GONE
        }
        
        view.findViewById<TextView>(R.id.tv_link)?.let {
            when {
                nlg.webUrl.isNotBlank() -> it.visibility = View.VISIBLE
                else -> it.visibility = View.GONE
            }
            // The listener is attached even when the link is hidden. A GONE view gets no clicks.
            it.setOnClickListener { mContext.openWebPage(nlg.webUrl, "") }
        }
        
        if (nlg.tags.isNotBlank()) {
            view.findViewById<TextView>(R.id.tv_tags).text = nlg.tags
            view.findViewById<View>(R.id.ll_tags).setOnClickListener {
                // The cast throws ClassCastException unless the adapter was built with a
                // KBaseActivity context.
                val activityContext = (mContext as KBaseActivity)
                activityContext.searchText(nlg.tags, mContext)
            }
            view.findViewById<View>(R.id.ll_tags).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.ll_tags).visibility = View.GONE
        }
        
        if (nlg.content.isNotEmpty()) {
            ViewHolder.get<TextView>(view, R.id.tv_content)?.let {
                it.text = nlg.content
                // Long text gets a smaller size: 101 characters or more use 18sp, and 100 or fewer
                // use 21sp.
                if (nlg.content.length > 100) {
                    it.textSize = 18f
                } else {
                    it.textSize = 21f
                }
            }
            // Content cards always show the mask and both quote marks, whatever the image branch
            // chose.
            ViewHolder.get<View>(view, R.id.v_mask).visibility = View.VISIBLE
            ViewHolder.get<ImageView>(view, R.id.iv_q_0).visibility = View.VISIBLE
            ViewHolder.get<ImageView>(view, R.id.iv_q_1).visibility = View.VISIBLE
        } else {
            ViewHolder.get<View>(view, R.id.v_mask).visibility = View.GONE
            ViewHolder.get<ImageView>(view, R.id.iv_q_0).visibility = View.GONE
            ViewHolder.get<ImageView>(view, R.id.iv_q_1).visibility = View.GONE
        }
        return view
    }
}
