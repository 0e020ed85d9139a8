/*
 * Accepts entrances whose targetUrl contains the /wechat/mina path anywhere.
 */
package com.telnovan.huangmei.mvvm.home

internal object MinaUrlFilter : (HomeEntrance) -> Boolean {
    override fun invoke(it: HomeEntrance) =
        it.targetUrl.contains("/wechat/mina")
}
