/*
 * An open activity on BaseActivity that implements the app bar offset callback, with a handler
 * that does nothing with the offset.
 */
package com.telnovan.huangmei.mvvm.weather

import com.google.android.material.appbar.AppBarLayout
import com.telnovan.huangmei.framework.BaseActivity

open class WeatherActivity : BaseActivity(), AppBarLayout.OnOffsetChangedListener {
    companion object {
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

    }
}
