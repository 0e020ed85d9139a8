package com.telnovan.huangmei.views.sib

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telnovan.huangmei.R
import com.telnovan.huangmei.mvvm.artist.Artist

/**
 * A full-screen A–Z picker over a list of artists, with the hot artists in a grid on top:
 * `ArtistPicker.from(ctx).setArtists(all).setHotArtists(hot).setOnPickListener(l).show()`.
 * The index bar on the right scrolls the list to the first artist of a letter.
 */
class ArtistPicker private constructor(private val ctx: Context) : SectionListHost() {
    private var animation = false
    private var artists: List<Artist> = listOf()
    private var hotArtists: List<Artist> = listOf()
    private var listener: ArtistOnPickListener? = null

    fun enableAnimation(enable: Boolean) = apply { animation = enable }

    fun setArtists(list: List<Artist>) = apply { artists = list }

    fun setHotArtists(list: List<Artist>) = apply { hotArtists = list }

    fun setOnPickListener(l: ArtistOnPickListener) = apply { listener = l }

    fun show() {
        val dialog = Dialog(ctx, android.R.style.Theme_Material_Light_NoActionBar)
        val pick = ArtistClickListener { position, entry ->
            dialog.dismiss()
            listener?.onPick(position, entry.artist)
        }
        val hot = ArtistGridAdapter(ctx, hotArtists.map(::IndexedArtist), Glide.with(ctx))
        hot.clickListener = pick
        // Artists whose pinyin starts with no letter come last, under "#".
        val entries = artists.map(::IndexedArtist).sortedBy { it.getIndexSection() == "#" }
        val adapter = ArtistIndexAdapter((if (hotArtists.isEmpty()) listOf() else listOf(HOT)) + entries, hot, pick)
        listAdapter = adapter

        val list = RecyclerView(ctx)
        adapter.layoutManager = LinearLayoutManager(ctx)
        list.layoutManager = adapter.layoutManager
        list.adapter = adapter
        val hint = TextView(ctx).apply {
            textSize = 40f
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
            gravity = Gravity.CENTER
            minWidth = (80 * resources.displayMetrics.density).toInt()
            minHeight = minWidth
            visibility = View.GONE
        }
        val bar = SideIndexBar(ctx)
        bar.hintView = hint
        bar.host = this
        val root = FrameLayout(ctx)
        root.addView(list, FrameLayout.LayoutParams(-1, -1))
        root.addView(bar, FrameLayout.LayoutParams(
            ctx.resources.getDimensionPixelSize(R.dimen.cp_index_bar_width), -1, Gravity.END))
        root.addView(hint, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        dialog.setContentView(root)
        dialog.setOnCancelListener { listener?.onCancel() }
        if (animation) dialog.window?.setWindowAnimations(android.R.style.Animation_InputMethod)
        dialog.show()
    }

    companion object {
        private val HOT = IndexedEntry { "热门" }

        fun from(ctx: Context) = ArtistPicker(ctx)
    }
}

/** What the index bar scrolls: the picker's list. */
open class SectionListHost {
    @JvmField
    var listAdapter: ArtistIndexAdapter? = null
}

/** A row of the picker's list, filed under the section its index letter starts. */
fun interface IndexedEntry {
    fun getIndexSection(): String
}

/** An artist in the picker, filed under the first letter of its pinyin. */
class IndexedArtist(val artist: Artist) : IndexedEntry {
    fun getIndexName(): String = artist.name

    fun getIndexAvatar(): String = artist.avatar

    override fun getIndexSection(): String =
        artist.pinyin.take(1).uppercase().takeIf { it.isNotEmpty() && it[0] in 'A'..'Z' } ?: "#"
}

fun interface ArtistClickListener {
    fun onArtistClick(position: Int, artist: IndexedArtist)
}

/** A cell of the hot-artist grid (cp_artist_grid_item_layout). */
class ArtistViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val itemRoot: View = view.findViewById(R.id.cp_grid_item_layout)

    @JvmField
    val avatarView: ImageView = view.findViewById(R.id.cp_grid_item_avatar)

    @JvmField
    val nameView: TextView = view.findViewById(R.id.cp_grid_item_name)
}

/**
 * The picker's list: the hot grid first when there is one, then one name row per artist.
 * SideIndexBar reads its items and layoutManager.
 */
class ArtistIndexAdapter(
    @JvmField val items: List<IndexedEntry>,
    private val hot: ArtistGridAdapter,
    private val pick: ArtistClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var layoutManager: LinearLayoutManager? = null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is IndexedArtist) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == 0) {
            RecyclerView(parent.context).also {
                it.layoutParams = RecyclerView.LayoutParams(-1, -2)
                it.layoutManager = GridLayoutManager(parent.context, 4)
                it.adapter = hot
            }
        } else {
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = items[position] as? IndexedArtist ?: return
        (holder.itemView as TextView).text = entry.getIndexName()
        holder.itemView.setOnClickListener { pick.onArtistClick(position, entry) }
    }
}
