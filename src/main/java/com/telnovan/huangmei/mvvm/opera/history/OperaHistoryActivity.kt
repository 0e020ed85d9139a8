/*
 * Shows the opera play history. onCreate binds the view model to the layout and sets up an adapter
 * over the view model's own operas list. onResume refills that same list and redraws it, so the
 * adapter and the view model share one ArrayList. A tap launches OperaActivity with the opera at
 * the tapped position and the tapped row view.
 */
package com.telnovan.huangmei.mvvm.opera.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.telnovan.huangmei.BR
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityOperaHistoryBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.ui.OperaActivity

/**
 * The operas played on this device, the latest first; a tap plays one again.
 */
class OperaHistoryActivity : BaseActivity() {

    private lateinit var binding: ActivityOperaHistoryBinding
    private val viewModel = OperaHistoryViewModel()
    private lateinit var adapter: SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_opera_history)
        binding.setVariable(BR.viewmodel, viewModel)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.res_history)

        // The adapter holds viewModel.operas itself. load clears and refills that list in place,
        // so the adapter never needs a new list.
        adapter = SimpleBrvahAdapter(R.layout.item_opera_res_long, viewModel.operas)
        adapter.extraVariable = this
        binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        binding.recyclerView.adapter = adapter
        // position indexes viewModel.operas directly, which matches the rows because the adapter
        // shows that very list.
        adapter.setOnItemClickListener { _, view, position ->
            OperaActivity.launch(mContext, viewModel.operas[position], view)
        }
    }

    /** Re-read on every return, so an opera played from here moves to the top. */
    override fun onResume() {
        super.onResume()
        viewModel.load()
        // load changes the list without telling the adapter, so this redraw is needed after every
        // load.
        adapter.notifyDataSetChanged()
        // This is checked after load, so an empty history shows noDataView instead of a blank
        // list.
        binding.noDataView.visibility = if (viewModel.operas.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, OperaHistoryActivity::class.java))
        }
    }
}
