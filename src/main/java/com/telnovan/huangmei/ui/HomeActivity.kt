/*
 * Builds three tab fragments, gives each an icon and title, and puts them in a ViewPager whose
 * bottom bar is one TextView per page made in code. Taps on the bar and swipes both end in
 * selectTab, which records currentTab and recolors the labels, and onBackPressed reads currentTab.
 * Registration on EventBus comes after setup so bottom-bar events find the bar built, and
 * refreshHome reloads FeatureSwitch before asking the home fragment to refresh.
 */
package com.telnovan.huangmei.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.EventBusUtil
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.HomeBaseFragment
import com.telnovan.huangmei.framework.PrivacyDialogActivity
import com.telnovan.huangmei.mvvm.config.FeatureSwitch
import com.telnovan.huangmei.mvvm.home.HomeFragmentAdapter
import com.telnovan.huangmei.mvvm.home.HomeMainFragment
import com.telnovan.huangmei.mvvm.profile.PFragment
import com.telnovan.huangmei.utils.SysUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher: asks for consent first where it is not stored, then hosts the three tabs (home,
 * picture wall, profile) in a pager with an icon bottom bar.
 */
class HomeActivity : BaseActivity() {

    var currentTab = 0
    private lateinit var viewPager: ViewPager
    private lateinit var bottomBar: LinearLayout
    private var homeMainFragment = HomeMainFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without stored consent the consent screen opens and this page closes before any layout
        // or EventBus registration.
        if (!SysUtil.isPrivacyAgreed(this)) {
            PrivacyDialogActivity.start(this)
            finish()
            return
        }
        setContentView(R.layout.activity_home)
        viewPager = findViewById(R.id.vp_home)
        bottomBar = findViewById(R.id.ll_bottom_bar)
        // After a recreate the fragment manager can already hold a restored HomeMainFragment;
        // using it keeps refreshHome and back handling aimed at the fragment on screen.
        supportFragmentManager.fragments.filterIsInstance<HomeMainFragment>().firstOrNull()?.let { homeMainFragment = it }

        val tabs = listOf<HomeBaseFragment>(homeMainFragment, HomeImageWallFragment.newInstance(), PFragment.newInstance())
        val icons = intArrayOf(R.drawable.ic_tab_home, R.drawable.ic_tab_wall, R.drawable.ic_tab_profile)
        val titles = intArrayOf(R.string.tab_home, R.string.tab_wall, R.string.tab_profile)
        tabs.forEachIndexed { i, tab ->
            tab.iconRes = icons[i]
            tab.title = getString(titles[i])
        }
        val adapter = HomeFragmentAdapter(tabs, supportFragmentManager)
        // A limit equal to the tab count, here 3, keeps every page alive when switching.
        viewPager.offscreenPageLimit = tabs.size
        viewPager.adapter = adapter
        for (i in 0 until adapter.count) {
            val tab = TextView(this)
            tab.text = adapter.getPageTitle(i)
            tab.gravity = Gravity.CENTER
            val icon = ContextCompat.getDrawable(this, adapter.getIconResId(i))!!
            // 24 dp in pixels: at density 3.0 the icon bounds become 72 by 72.
            val size = (24 * resources.displayMetrics.density).toInt()
            icon.setBounds(0, 0, size, size)
            tab.setCompoundDrawables(null, icon, null, null)
            tab.setOnClickListener { viewPager.currentItem = i }
            // Width 0 with weight 1 splits the bar into equal cells, one per page.
            bottomBar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = selectTab(position)
        })
        // The listener does not fire for the page shown first, so the first tab is colored here.
        selectTab(0)
        EventBus.getDefault().register(this)
        refreshHome()
    }

    private fun selectTab(position: Int) {
        currentTab = position
        for (i in 0 until bottomBar.childCount) {
            val color = if (i == position) R.color.colorPrimary else R.color.gray
            (bottomBar.getChildAt(i) as TextView).setTextColor(ContextCompat.getColor(this, color))
        }
    }

    /**
     * Re-reads the remote settings (at start and on pull-to-refresh), then the home tab's data that
     * depends on them; a home tab whose view is not made yet reads them when it is.
     */
    fun refreshHome() {
        // The callback runs once FeatureSwitch.load finishes, so refreshHomeData sees the new
        // settings.
        FeatureSwitch.load { if (homeMainFragment.view != null) homeMainFragment.refreshHomeData() }
    }

    /** 0 hides the bottom bar (scrolling down), 1 shows it again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onControlBottomBar(event: EventBusUtil.ControlBottomBar) {
        // Any state other than 0 shows the bar.
        bottomBar.visibility = if (event.state == 0) View.GONE else View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first folds an open cell on the home tab, and closes the activity only when none is
        // open or another tab is shown.
        if (currentTab == 0 && homeMainFragment.isFoldingCellOpen) {
            homeMainFragment.foldCell()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check covers the early consent path, which finishes without registering.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
