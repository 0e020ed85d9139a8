package com.telnovan.huangmei.framework

/**
 * A tab of the home screen: HomeActivity gives it the icon and title its bottom bar shows.
 */
abstract class HomeBaseFragment : BaseFragment() {
    var iconRes: Int = 0
    var title: CharSequence = ""
}
