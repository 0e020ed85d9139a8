/*
 * Wraps a DataX payload with a ret code; here data is non-nullable.
 */
package com.telnovan.huangmei.entity.gson

data class HxmlySearchEntity(
    var `data`: DataX = DataX(),
    var ret: Int? = 0
)
