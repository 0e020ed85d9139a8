/*
 * Shows a vertical list of organizations fetched from Bmob and opens a detail screen for the
 * tapped one. onCreate sets up the toolbar and binds the RecyclerView to the organizations list,
 * then shows a loading state and starts the query. The query callback starts WeatherService with
 * the results, converts each name and city, refills that same list in place and notifies the
 * adapter. The options menu, when inflated, offers a map item that opens a mini program.
 */
package com.telnovan.huangmei.mvvm.organization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bmob.v3.BmobQuery
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FindListener
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.utils.convertByLanguage
import com.telnovan.huangmei.utils.isReviewingVersion
import com.telnovan.huangmei.wxapi.openMiniProgram

class OrgsActivity : BaseActivity() {

    private lateinit var recyclerView: RecyclerView
    lateinit var adapter: SimpleBrvahAdapter
    /**
     * Handed to the adapter in onCreate and refilled with clear and addAll rather than reassigned,
     * so the list the adapter was built on stays the one that gets updated.
     */
    val organizations = arrayListOf<Organization>()

    override fun onCreate(savedInstanceState: Bundle?) {
        transparentNavigationbar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_orgs)
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.org_recommend)
        recyclerView = findViewById(R.id.rv)

        adapter = SimpleBrvahAdapter(R.layout.item_org, organizations)
        with(recyclerView) {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            adapter = this@OrgsActivity.adapter
            hasFixedSize()
        }
        with(adapter) {
            openLoadAnimation(SlideInBottomAnimation())
            // The clicked position i is looked up in organizations, the list the adapter was
            // given, and that whole object is passed to OrganizationActivity.
            setOnItemClickListener { adapter, view, i ->
                OrganizationActivity.start(ctx, name = organizations[i].name, organization = organizations[i])
            }
        }
        // The loading state is cleared only inside the query callback.
        showLoading()
        loadOrganizations()
    }

    private fun loadOrganizations() {
        val query = BmobQuery<Organization>()
        // Rows come ordered by sortNum, rows with isDeleted true are excluded, and at most 100 are
        // fetched.
        query.order("sortNum")
        query.addWhereNotEqualTo("isDeleted", true)
        query.setLimit(100)
        query.findObjects(object : FindListener<Organization>() {
            override fun done(results: List<Organization>?, ex: BmobException?) {
                // On an error or an empty result the list keeps its previous contents, yet the
                // adapter is still notified and loading hidden below.
                if (ex == null) {
                    if (results != null && !results.isEmpty()) {
                        // The weather of each troupe's city is refreshed in the background, before the names are converted.
                        startService(Intent(ctx, WeatherService::class.java).putExtra("org_list", ArrayList(results)))
                        organizations.clear()
                        results.forEach {
                            it.name = it.name.convertByLanguage()
                            it.city = it.city.convertByLanguage()
                        }
                        organizations.addAll(results)
                    }
                }
                adapter.notifyDataSetChanged()
                hideLoading()
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (!isReviewingVersion(this))
            menuInflater.inflate(R.menu.menu_orgs, menu)
        // Returns true in both cases, so the menu is kept even when nothing was inflated into it.
        return true
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.action_map -> {
                openMiniProgram(2)
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    companion object {
        fun start(ctx: Activity) {
            val intent = Intent(ctx, OrgsActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
