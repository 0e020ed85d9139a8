/*
 * Serializable holder for integer x and y values and an image URL, stored inside Organization as
 * JSON.
 */
package com.telnovan.huangmei.mvvm.organization

import java.io.Serializable

class MapInfo : Serializable {
    var x = 0
    var y = 0
    var imageUrl = ""
}
