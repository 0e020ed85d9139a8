package com.telnovan.huangmei.mvvm.jdapi

/**
 * A news item of the JD news search.
 */
class JDNews {
    var title = ""
    var url = ""
    var webUrl = ""
    var img = ""
    var time = ""
}
