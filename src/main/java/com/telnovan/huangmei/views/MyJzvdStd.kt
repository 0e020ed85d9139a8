package com.telnovan.huangmei.views

import android.content.Context
import android.util.AttributeSet
import cn.jzvd.JzvdStd

/**
 * The video play screen's player (jzvd's standard player with poster and controls).
 */
class MyJzvdStd @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : JzvdStd(context, attrs)
