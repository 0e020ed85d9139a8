package com.telnovan.huangmei.mvvm.sgApi

/**
 * Reply of the Kugou song/MV search, read by ResFragment's video search.
 */
class KgSongSearchResponse {
    var data: Data? = null

    class Data {
        var songs: List<Song> = emptyList()
    }

    class Song {
        var hash = ""
        var cover = ""
        var songName = ""
    }
}
