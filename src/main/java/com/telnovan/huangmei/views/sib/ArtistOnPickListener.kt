package com.telnovan.huangmei.views.sib

import com.telnovan.huangmei.mvvm.artist.Artist

/**
 * Told what happened in an ArtistPicker: an artist was picked, or the picker was closed.
 */
abstract class ArtistOnPickListener {
    abstract fun onPick(position: Int, artist: Artist?)

    abstract fun onCancel()
}
