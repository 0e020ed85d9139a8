/*
 * Shows the show forecast screen as three lists: city tags, exhibitions and shows, each adapter
 * over a list owned by ShowForecastViewModel. The view model's observable flags drive the redraws:
 * loading toggles the refresh spinner and, once false, redraws the exhibition strip and the show
 * list, while locationsUpdated redraws the tags. A city tag tap, a pull to refresh and onCreate
 * itself each call fetchShows. The callbacks are registered before the first fetchShows so that
 * its loading changes are seen.
 */
package com.telnovan.huangmei.mvvm.show

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.views.XSwipeRefreshLayout

/**
 * 演出预告: city tags on top, then the exhibitions in a row, then the shows (running, upcoming,
 * ended). The cards are data-bound with this activity as their `activity` variable.
 */
class ShowForecastActivity : BaseActivity() {

    private lateinit var viewModel: ShowForecastViewModel
    private lateinit var refreshLayout: XSwipeRefreshLayout
    private lateinit var rvExhibition: RecyclerView
    private lateinit var tagAdapter: SimpleBrvahAdapter
    private lateinit var showAdapter: SimpleBrvahAdapter
    private lateinit var exhibitionAdapter: SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_forecast)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.show)
        refreshLayout = findViewById(R.id.refresh)
        rvExhibition = findViewById(R.id.rv_exhibition)
        viewModel = ShowForecastViewModel()

        tagAdapter = SimpleBrvahAdapter(R.layout.item_simple_tag, viewModel.locations)
        val rvLocation = findViewById<RecyclerView>(R.id.rv_location)
        rvLocation.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvLocation.adapter = tagAdapter
        // Only one city tag stays checked: every tag is cleared, the tapped one is set, the tags
        // are redrawn, and then the shows are fetched again.
        tagAdapter.setOnItemClickListener { _, _, position ->
            viewModel.locations.forEach { it.isChecked = false }
            viewModel.locations[position].isChecked = true
            tagAdapter.notifyDataSetChanged()
            viewModel.fetchShows()
        }

        exhibitionAdapter = SimpleBrvahAdapter(R.layout.item_show_forecast_routine, viewModel.exhibitionShows)
        exhibitionAdapter.extraVariable = this
        rvExhibition.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rvExhibition.adapter = exhibitionAdapter
        // Exhibition taps hand the whole HmShow to HmShowActivity, while show taps below pass only
        // its objectId to ShowActivity.
        exhibitionAdapter.setOnItemClickListener { _, _, position ->
            HmShowActivity.start(this, viewModel.exhibitionShows[position])
        }

        showAdapter = SimpleBrvahAdapter(R.layout.item_show_forecast, viewModel.shows)
        showAdapter.extraVariable = this
        val rvShow = findViewById<RecyclerView>(R.id.rv_show)
        rvShow.layoutManager = LinearLayoutManager(mContext)
        rvShow.adapter = showAdapter
        showAdapter.setOnItemClickListener { _, _, position ->
            ShowActivity.start(this, viewModel.shows[position].objectId)
        }

        // This fires on every change of loading. The two show lists are redrawn only when loading
        // turns false, and these two adapters are not notified anywhere else in this class.
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                refreshLayout.isRefreshing = viewModel.loading.get()
                if (!viewModel.loading.get()) {
                    // An empty exhibition result hides the whole strip instead of leaving a blank
                    // row.
                    rvExhibition.visibility = if (viewModel.exhibitionShows.isEmpty()) View.GONE else View.VISIBLE
                    exhibitionAdapter.notifyDataSetChanged()
                    showAdapter.notifyDataSetChanged()
                }
            }
        })
        viewModel.locationsUpdated.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // Only a change to true redraws the tags; a change back to false is ignored.
                if (viewModel.locationsUpdated.get()) tagAdapter.notifyDataSetChanged()
            }
        })
        refreshLayout.setOnRefreshListener { viewModel.fetchShows() }
        // This is the first fetch, made after both callbacks exist, so its loading changes reach
        // the spinner and the adapters.
        viewModel.fetchShows()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun launch(ctx: Context) {
            ctx.startActivity(Intent(ctx, ShowForecastActivity::class.java))
        }

        /**
         * start only delegates to launch, using the activity as the Context.
         */
        fun start(activity: Activity) = launch(activity)
    }
}
