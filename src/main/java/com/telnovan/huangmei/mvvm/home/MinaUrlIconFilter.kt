/*
 * Same test as MinaUrlFilter: targetUrl containing /wechat/mina anywhere.
 */
package com.telnovan.huangmei.mvvm.home

internal object MinaUrlIconFilter : (HomeEntrance) -> Boolean {
    override fun invoke(it: HomeEntrance) =
        it.targetUrl.contains("/wechat/mina")
}
