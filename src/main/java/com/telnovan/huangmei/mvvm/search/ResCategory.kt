/*
 * Plain holder pairing a public, writable name with a private label string.
 */
package com.telnovan.huangmei.mvvm.search

class ResCategory {
    var name: String = ""

    private var label: String = ""

}
