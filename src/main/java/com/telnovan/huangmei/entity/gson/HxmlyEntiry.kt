/*
 * Wraps a Data payload with msg and ret fields, all nullable but given non-null defaults.
 */
package com.telnovan.huangmei.entity.gson

data class HxmlyEntiry(
    var `data`: Data? = Data(),
    var msg: String? = "",
    var ret: Int? = 0
)
