/*
 * Serializable home-screen entry; icName, set outside the constructor, can hold an http image
 * address that HomeIconAdapter prefers over ic.
 */
package com.telnovan.huangmei.mvvm.home

import androidx.annotation.DrawableRes
import java.io.Serializable

class HomeEntrance(
    var id: String,
    @DrawableRes var ic: Int,
    var title: String,
    var targetUrl: String
) : Serializable {
    var icName = ""
    override fun toString(): String {
        return "HomeEntrance(id='$id', ic=$ic, title='$title', targetUrl='$targetUrl')"
    }


}
