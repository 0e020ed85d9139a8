package com.telnovan.huangmei.gather

/**
 * A Pear Video content detail; only its title and image are shown.
 */
data class Pvd(var content: PvdContent? = null) {
    data class PvdContent(var title: String? = null, var imageUrl: String? = null)
}
