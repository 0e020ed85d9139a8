/*
 * Shows a two-tab history screen. onCreate styles the window and fills the parallel categories and
 * fragments lists, then hands them to SectionsPagerAdapter, which the TabLayout mirrors. The
 * adapter reads both lists by the same position, so each title in categories must sit at the index
 * of its fragment. Both lists must also be filled before the adapter is attached.
 */
package com.telnovan.huangmei.mvvm.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.search.ResCategory
import com.telnovan.huangmei.mvvm.search.ResFragment

class ResHistoryActivity : BaseActivity() {
    /**
     * [androidx.fragment.app.FragmentPagerAdapter] derivative, which
     * will keep every loaded fragment in memory. If this becomes too memory
     * intensive, it may be best to switch to a
     * [androidx.fragment.app.FragmentStatePagerAdapter].
     */
    private lateinit var pagerAdapter: SectionsPagerAdapter
    private lateinit var viewPager: ViewPager
    /**
     * Tab titles, read by getPageTitle at the same index as fragments.
     */
    val categories = ArrayList<ResCategory>()
    val fragments = ArrayList<Fragment>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_res_history)
        viewPager = findViewById(R.id.view_pager)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The window colour calls run inside try, so a failure only prints a stack trace and the
        // screen still opens.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
            window.navigationBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.res_history)

        categories.add(ResCategory().apply { name=getString(R.string.opera) })
        categories.add(ResCategory().apply { name=getString(R.string.accompaniment) })

        // Both pages reuse ResFragment with the same first argument and differ only in the second,
        // so the opera page at index 0 and the accompaniment page at index 1 line up with
        // categories.
        fragments.add(ResFragment.create2("::history", "opera"))
        fragments.add(ResFragment.create2("::history", "acc"))

        // Create the adapter that will return a fragment for each of the
        // tabs of the activity.
        pagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        viewPager.adapter = pagerAdapter
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        // With two fragments this gives a limit of 1, so the page beside the shown one stays
        // created while swiping.
        viewPager.offscreenPageLimit = fragments.size - 1
    }
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            return categories[position].name
        }

        override fun getCount(): Int = fragments.size
    }
    companion object {
        /**
         * Opens this screen from any Context with a plain Intent that carries no extras.
         */
        fun start(ctx: Context) {
            val intent = Intent(ctx, ResHistoryActivity::class.java)
            ctx.startActivity(intent)
        }
    }
}
