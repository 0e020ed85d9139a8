package com.telnovan.huangmei.mvvm.image

import cn.bmob.v3.BmobObject

/**
 * A searched text with its search count; status "hot" marks a trending one. Two keywords with
 * the same text are equal.
 */
class SearchKeyword() : BmobObject() {
    constructor(text: String) : this() {
        this.text = text
    }

    var text = ""

    /** The text as shown in the keyword cloud, with the status mark before it. */
    @Transient
    var displayText = ""
    var status = ""
    var searchCount = 0
    var lastSearchTime = 0L
    var isDelete = false

    override fun equals(other: Any?): Boolean = other is SearchKeyword && other.text == text

    override fun hashCode(): Int = text.hashCode()
}
