/*
 * Holds a selectable label with a numeric id, a checked flag and a badge string.
 */
package com.telnovan.huangmei.mvvm

class SimpleTag constructor(
        var text: String,
        val id: Int = 0,
        val field: String = "",
        private val order: Int = 0,
        var isChecked: Boolean = false) {
    var badge: String = "0"
}
