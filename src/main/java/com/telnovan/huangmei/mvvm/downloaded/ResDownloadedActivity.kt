/*
 * Sets activity_res_downloaded as its content view on creation; both lists start empty and hold
 * entries of any type.
 */
package com.telnovan.huangmei.mvvm.downloaded

import android.os.Bundle
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.KBaseActivity

class ResDownloadedActivity : KBaseActivity() {
    companion object

    private val items = arrayListOf<Any>()
    private val selectedItems = arrayListOf<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_res_downloaded)
    }
}
