/*
 * Shows the details of one HmShow passed in the launching intent. It styles the system bars,
 * inflates a data-bound layout, and gives the binding both the show and the activity itself. A
 * missing show closes the screen with a toast, and any menu item also closes it.
 */
package com.telnovan.huangmei.mvvm.show

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.telnovan.huangmei.R
import com.telnovan.huangmei.databinding.ActivityShowForecastDetailBinding
import com.telnovan.huangmei.framework.BaseActivity
import com.telnovan.huangmei.utils.ToastUtil

@StabilityInferred(parameters = 0)
class ShowForecastDetailActivity : BaseActivity() {
    private lateinit var binding: ActivityShowForecastDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        //注意顺序
        transparentNavigationbar()
        // The status bar is made fully transparent before super.onCreate, as the order note asks,
        // and is then recoloured to the primary color below.
        window.statusBarColor = Color.parseColor("#00ffffff")
        super.onCreate(savedInstanceState)
        // Failures while colouring the bars are only printed, so the screen still opens.
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(mContext, R.color.colorPrimary)
            window.navigationBarColor = ContextCompat.getColor(mContext, R.color.transparent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_forecast_detail)

        setSupportActionBar(binding.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // Without a "show" extra the screen shows a data-error toast, finishes and returns before
        // the binding is used.
        val extra = intent.getSerializableExtra("show")
        if (extra != null) {
            val show: HmShow = extra as HmShow
            binding.show = show
            binding.activity = this
        } else {
            ToastUtil.showShortToast(ctx, "数据错误")
            finish()
            return
        }
        if (binding.show == null) {
            ToastUtil.showShortToast(ctx, "数据错误")
            finish()
        }


        // The third button is hidden for every show.
        binding.thirdButton.visibility = View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finishes for any selected item, not only the up arrow.
        finish()
        return super.onOptionsItemSelected(item)
    }
}
