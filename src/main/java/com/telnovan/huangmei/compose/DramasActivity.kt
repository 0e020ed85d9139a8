package com.telnovan.huangmei.compose

import com.telnovan.huangmei.mvvm.drama.DramaListActivity

/** The drama list of the Hilt component is the app's DramaListActivity. */
typealias DramasActivity = DramaListActivity
