/*
 * Shows a ranking of artists by how many flower rows they were sent. onCreate binds the adapter to
 * the ranks list and starts the load. loadRatingsPage fetches rows in pages of 500 into one list
 * until a short page arrives. It then counts the rows per artist, sorts them into ranks and
 * refreshes the adapter.
 */
package com.telnovan.huangmei.mvvm.artist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.rating.CplRating

/**
 * The flower ranking (鲜花榜): artists by the number of flowers (CplRating rows) they were sent,
 * most first. A tap opens the artist.
 */
class ArtistRatingActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: RankAdapter

    /** One row per artist: (name, flowers). */
    val ranks = arrayListOf<Pair<String, Int>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_artist_rating)
        recyclerView = findViewById(R.id.rv)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.menu_flower)
        // The adapter is given the ranks list itself, so rows added to ranks later appear once the
        // adapter is notified.
        adapter = RankAdapter(ranks)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            ArtistActivity.start(ctx, name = ranks[position].first)
        }
        showLoading()
        loadRatings()
    }

    private fun loadRatings() {
        loadRatingsPage(0, arrayListOf())
    }

    /**
     * A full page of 500 means more rows may follow, so it fetches the next page at skip plus 500.
     * For example, 1,200 rows load in three requests of 500, 500 and 200. With exactly 1,000 rows,
     * a third request returns an empty page, which ends the loop.
     */
    private fun loadRatingsPage(skip: Int, all: MutableList<CplRating>) {
        BmobQuery<CplRating>()
            .addWhereEqualTo("resType", "artist")
            .addWhereEqualTo("isDeleted", false)
            .order("createdAt")
            .setSkip(skip)
            .setLimit(500)
            .findObjects(object : FindListener<CplRating>() {
                override fun done(list: MutableList<CplRating>?, e: BmobException?) {
                    // Any failure hides the indicator and drops the rows from earlier pages, so
                    // the list stays empty.
                    if (e != null || list == null) {
                        hideLoading()
                        return
                    }
                    all.addAll(list)
                    if (list.size == 500) {
                        loadRatingsPage(skip + list.size, all)
                        return
                    }
                    // For example, rows for A, B and A make A 2 and B 1, so A is first. Ties keep
                    // the order in which each artist first appears.
                    hideLoading()
                    // Rows of one artist share its resId; the name comes from its latest row.
                    all.groupBy { it.resId }.values
                        .map { it.last().resName to it.size }
                        .sortedByDescending { it.second }
                        .let { ranks.addAll(it) }
                    adapter.notifyDataSetChanged()
                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item closes the screen, including the up arrow.
        finish()
        return super.onOptionsItemSelected(item)
    }

    class RankAdapter(data: List<Pair<String, Int>>) :
        BaseQuickAdapter<Pair<String, Int>, BaseViewHolder>(android.R.layout.simple_list_item_2, data) {
        override fun convert(helper: BaseViewHolder, item: Pair<String, Int>) {
            // The row position plus one is the rank, so the first row reads "1. name".
            helper.setText(android.R.id.text1, "${helper.layoutPosition + 1}. ${item.first}")
            helper.setText(android.R.id.text2, "${item.second} 朵鲜花")
        }
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, ArtistRatingActivity::class.java))
        }
    }
}
