/*
 * Takes the Album parcel from the intent, points a track adapter at the activity's own tracks
 * list, and fills that list from one HxmlyApi call. Each returned track info becomes a Track
 * carrying a SubordinatedAlbum copy of this album's id, title and cover. The same list is then set
 * as album.tracks, so a tapped position indexes the list that PlayerService.playAlbum gets.
 */
package com.telnovan.huangmei.mvvm.xmly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telnovan.huangmei.R
import com.telnovan.huangmei.entity.gson.HxmlyEntiry
import com.telnovan.huangmei.music.PlayerService
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter
import com.telnovan.huangmei.mvvm.xmly.holder.Album
import com.telnovan.huangmei.mvvm.xmly.holder.SubordinatedAlbum
import com.telnovan.huangmei.mvvm.xmly.holder.Track
import com.telnovan.huangmei.retrofit.HxmlyApi
import com.telnovan.huangmei.utils.ToastUtil
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * One Ximalaya album (extra "album_info"): its tracks, fetched by album id; a tap plays the album
 * from that track.
 */
class XmlyAlbumActivity : XmlyBaseActivity() {

    companion object {
        @JvmStatic
        @JvmOverloads
        fun intoActivity(ctx: Context, album: Album, sharedView: View? = null) {
            ctx.startActivity(Intent(ctx, XmlyAlbumActivity::class.java).putExtra("album_info", album))
        }
    }

    private lateinit var album: Album
    private val tracks = arrayListOf<Track>()
    private lateinit var adapter: SimpleBrvahAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xmly_track_list)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val extra = intent.getParcelableExtra<Album>("album_info")
        // Without the extra the page toasts and closes; returning here keeps the lateinit album
        // and adapter from being read unset.
        if (extra == null) {
            ToastUtil.showShortToast(mContext, "数据错误")
            finish()
            return
        }
        album = extra
        title = album.albumTitle
        sharePic = album.coverUrlLarge ?: ""
        // The adapter holds the tracks list itself, so loadTracks only changes that list and calls
        // notifyDataSetChanged.
        adapter = SimpleBrvahAdapter(R.layout.item_xmly_track, tracks)
        adapter.extraVariable = this
        val rv = findViewById<RecyclerView>(R.id.rv_xmly_tracks)
        rv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            PlayerService.playAlbum(mContext, album, position)
        }
        loadTracks()
    }

    private fun loadTracks() {
        showLoading()
        // One page of at most 100 tracks is requested; v is the current time in milliseconds, so
        // no two request URLs are the same.
        HxmlyApi.getInstance().service
            .getTrack(album.id.toString(), pageSize = 100, v = System.currentTimeMillis().toString())
            .enqueue(object : Callback<HxmlyEntiry> {
                override fun onResponse(call: Call<HxmlyEntiry>, response: Response<HxmlyEntiry>) {
                    hideLoading()
                    // A missing body or data yields an empty list, which also covers an
                    // unsuccessful HTTP response; entries whose trackInfo is null are dropped.
                    val infos = response.body()?.data?.trackDetailInfos?.mapNotNull { it.trackInfo } ?: emptyList()
                    // Clearing first means a repeated load replaces the rows instead of adding to
                    // them.
                    tracks.clear()
                    infos.forEach { info ->
                        tracks.add(Track().apply {
                            trackTitle = info.title
                            playUrl64 = info.playPath
                            coverUrlMiddle = info.cover
                            duration = info.duration
                            // Inside Track().apply a bare album is the track's own property, so
                            // this activity's album needs the this@XmlyAlbumActivity qualifier.
                            album = SubordinatedAlbum().apply {
                                albumId = this@XmlyAlbumActivity.album.id
                                albumTitle = this@XmlyAlbumActivity.album.albumTitle
                                coverUrlLarge = this@XmlyAlbumActivity.album.coverUrlLarge
                            }
                        })
                    }
                    album.tracks = tracks
                    adapter.notifyDataSetChanged()
                }

                // On a network failure the list keeps its current rows.
                override fun onFailure(call: Call<HxmlyEntiry>, t: Throwable) {
                    hideLoading()
                    ToastUtil.showShortToast(mContext, "网络异常")
                }
            })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
