/*
 * Screen that, on creation, only shows the activity_acc_add layout and adds no behaviour of its
 * own.
 */
package com.telnovan.huangmei.mvvm.acc

import android.os.Bundle
import com.telnovan.huangmei.R
import com.telnovan.huangmei.framework.BaseActivity

class AccAddActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_acc_add)
    }


}
