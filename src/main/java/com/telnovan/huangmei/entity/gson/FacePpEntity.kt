/*
 * Holds four string fields, each starting as an empty string instead of null.
 */
package com.telnovan.huangmei.entity.gson

class FacePpEntity {
    var time_used = ""
    var request_id = ""
    var result = ""
    var error_message = ""
}
