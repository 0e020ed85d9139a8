/*
 * Lists accompaniments in pages, with a horizontal row of filter tags above a vertical list. The
 * tag row, the toolbar menu, scrolling to the end and a local broadcast all restart or extend
 * loading in AccListViewModel. Its loading flag drives the spinner, the load-more footer and list
 * redraws. The list adapter wraps the view model's own accs list, so results appear only after
 * that callback calls notifyDataSetChanged.
 */
package com.telnovan.huangmei.mvvm.acc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.animation.ScaleInAnimation
import com.chad.library.adapter.base.animation.SlideInBottomAnimation
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.framework.ToolbarRoller
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.SimpleTag
import com.telnovan.huangmei.mvvm.search.SearchActivity
import com.telnovan.huangmei.mvvm.snsinfo.SnsInfoActivity
import com.telnovan.huangmei.utils.Constants
import com.telnovan.huangmei.wxapi.MinaUtil

class AccListActivity : BaseActivity() {
    private lateinit var rvAcc: RecyclerView
    private lateinit var rvAccTag: RecyclerView
    lateinit var adapter: SimpleBrvahAdapter
    lateinit var viewModel: AccListViewModel
    private lateinit var typeAdapter: SimpleBrvahAdapter
    /**
     * Tag order matters: click handling uses the list position, not the tag id, as the view
     * model's type.
     */
    private val tags: ArrayList<SimpleTag> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        transparentNavigationbar()
        window.statusBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        setContentView(R.layout.activity_acc_list)
        rvAcc = findViewById(R.id.rv_acc)
        rvAccTag = findViewById(R.id.rv_acc_tag)
        tags.add(SimpleTag(getString(R.string.all), 0, isChecked = true))
        tags.add(SimpleTag(getString(R.string.male_voice), 1))
        tags.add(SimpleTag(getString(R.string.female_voice), 2))
        tags.add(SimpleTag(getString(R.string.duet), 3))
        tags.add(SimpleTag(getString(R.string.acc_wish_list), 10))
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.top_accompaniment)
        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_add_acc) {
                // Confirming the dialog calls showErrorDialog(4); cancelling only closes it.
                AlertDialog.Builder(mContext)
                        .setMessage(getString(R.string.add_acc_tip)).setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel), null).setPositiveButton(getString(R.string.confirm)) { _, _ -> showErrorDialog(4) }.show()
            } else if (item.itemId == R.id.action_search) {
                SearchActivity.startWithKeyword(mContext)
            } else if (item.itemId == R.id.action_wechat) {
                MinaUtil.openMiniProgram(ctx, MinaUtil.ResType.ACC)
            }
            true
        }
        viewModel = AccListViewModel()
        typeAdapter = SimpleBrvahAdapter(R.layout.item_simple_tag, tags)
        rvAccTag.adapter = typeAdapter
        typeAdapter.openLoadAnimation(ScaleInAnimation())
        rvAccTag.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // A tap at position 4 (the wish-list tag, id 10) sets type 4, which the view model maps to
        // a status == 1 query.
        typeAdapter.setOnItemClickListener { _, _, position ->
            viewModel.type = position
            // Load-more must be turned back on first, because an earlier short page may have
            // disabled it.
            adapter.setEnableLoadMore(true)
            viewModel.refresh()
            // Clearing every flag and then setting one keeps exactly one tag checked.
            for (tag in tags)
                tag.isChecked = false
            tags[position].isChecked = true
            typeAdapter.notifyDataSetChanged()
        }
        // The adapter shares viewModel.accs itself, so any change the view model makes shows up
        // after a notify call.
        adapter = SimpleBrvahAdapter(R.layout.item_acc, viewModel.accs)
        rvAcc.adapter = adapter
        adapter.openLoadAnimation(SlideInBottomAnimation())
        rvAcc.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        rvAcc.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Items with status 1 open their linked sns record, and only if it is non-null;
                // every other status opens the accompaniment page.
                if (viewModel.accs[position].status == 1)
                    viewModel.accs[position].sns?.let { startActivity(Intent(mContext, SnsInfoActivity::class.java).putExtra(Constants.EXTRA_SNS_INFO, it)) }
                else
                    AccActivity.start(mContext, viewModel.accs[position])
            }
        })
        viewModel.loading.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, i: Int) {
                // The full-screen loader is shown only for the first page; later pages rely on the
                // adapter's load-more footer.
                if (viewModel.loading.get()) {
                    if (viewModel.page == 0)
                        showLoading(false)
                } else {
                    hideLoading()
                    // A short or empty page ends paging; a full page marks the current load-more
                    // as done so the next scroll can trigger another.
                    if (!viewModel.hasMore()) {
                        adapter.setEnableLoadMore(false)
                    } else {
                        adapter.loadMoreComplete()
                    }
                    // Needed because the view model mutated the shared list in place without
                    // telling the adapter.
                    adapter.notifyDataSetChanged()
                }
            }
        })
        findViewById<View>(R.id.fab).setOnClickListener { PlayerService.openOperaPage(mContext) }
        // Starts the first load right away; the loading callback above hides the loader when the
        // query returns.
        showLoading(false)
        viewModel.refresh()
        adapter.setOnLoadMoreListener({ viewModel.loadMore() }, rvAcc)
        val filter = IntentFilter()
        filter.addAction("action_acc_refresh")
        // Any local broadcast with this action reloads the current filter from page 0; it is
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, filter)
        val roller = ToolbarRoller()
        roller.attach(findViewById(R.id.ll_top), rvAcc)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_acc_list, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver)
    }

    /**
     * Any item that reaches this callback closes the screen, which covers the home-up arrow
     * enabled in onCreate.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        finish()
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so the play/pause icon follows playback that changed while the
        // screen was hidden.
        if (PlayerService.playing)
            findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_pause_white)
         else
            findViewById<FloatingActionButton>(R.id.fab).setImageResource(R.drawable.ic_play_white)
    }

    /**
     * Created as a property initializer during construction, so it already exists when onCreate
     * registers it.
     */
    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_acc_refresh" -> {
                    adapter.setEnableLoadMore(true)
                    viewModel.refresh()
                }
            }
        }
    }

    companion object {
        fun start(ctx: Context) {
            ctx.startActivity(Intent(ctx, AccListActivity::class.java))
        }
    }
}
