/*
 * Shows at most twelve artists in a grid and sizes each cell so that four columns fit across the
 * screen next to an index bar. onCreateViewHolder inflates the cell and onBindViewHolder sets its
 * width, name text and avatar image. Avatars are loaded through the Glide RequestManager passed to
 * the constructor. Clicks go to whatever clickListener holds at the moment of the click, so the
 * listener can be set or replaced after items are bound.
 */
package com.telnovan.huangmei.views.sib;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.telnovan.huangmei.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ArtistGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List artists;
    public final RequestManager imageLoader;
    /**
     * May stay null; clicks are then ignored. It is read when a click happens, not when the item
     * is bound.
     */
    public ArtistClickListener clickListener;
    public final Context context;

    public ArtistGridAdapter(Context context, List artists, RequestManager imageLoader) {
        this.context = context;
        this.artists = artists;
        this.imageLoader = imageLoader;
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty. A longer list is cut to twelve: 20 artists give 12 items
        // and 5 artists give 5.
        return Math.min(this.artists != null ? this.artists.size() : 0, 12);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageView pic;
        IndexedArtist artist;
        // The cast holds because onCreateViewHolder only creates ArtistViewHolder instances.
        ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
        pic = holder.avatarView;
        View itemView = holder.itemRoot;

        // The position passed in is used. It stays valid for this bind even while adapter
        // updates are pending.
        if (this.artists != null && (artist = (IndexedArtist) CollectionsKt.getOrNull(this.artists, position)) != null) {
            // This runs only when the position is inside the list. An out-of-range position leaves
            // the recycled view as it was.
            Context host = this.context;
            DisplayMetrics displayMetrics = host.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            // Default gap is 10dp, rounded to the nearest pixel: density 2.0 gives 20.5, which
            // truncates to 20px. A theme value for cpGridItemSpace replaces it.
            int itemSpace = (int) (displayMetrics.density * 10.0f + 0.5f);
            TypedValue typedValue = new TypedValue();
            if (host.getTheme().resolveAttribute(R.attr.cpGridItemSpace, typedValue, true)) {
                itemSpace = TypedValue.complexToDimensionPixelSize(typedValue.data, displayMetrics);
            }
            int padding = host.getResources().getDimensionPixelSize(R.dimen.cp_default_padding);
            int indexBarWidth = host.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width);
            // Four columns have three gaps between them. Example: width 1080, padding 32, gap 20,
            // index bar 40 gives (1080 - 32 - 60 - 40) / 4 = 237px. Integer division drops any
            // remainder.
            int itemWidth = ((((width - padding) - (itemSpace * 3)) - indexBarWidth) / 4);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            // The height follows the content.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(layoutParams);
            holder.nameView.setText(artist.getIndexName());
            String indexAvatar = artist.getIndexAvatar();
            // The avatar is hidden when there is no avatar text or no image loader. Otherwise it
            // is shown.
            if (indexAvatar == null || indexAvatar.length() == 0 || this.imageLoader == null) {
                pic.setVisibility(View.GONE);
            } else {
                pic.setVisibility(View.VISIBLE);
                this.imageLoader.load(indexAvatar).into(pic);
            }
            // The position and artist are captured at bind time. The listener field is checked
            // only when the click happens.
            itemView.setOnClickListener(v -> {
                if (clickListener != null) clickListener.onArtistClick(position, artist);
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the item layout params from the
        // RecyclerView, which onBindViewHolder then edits. The RecyclerView attaches the view
        // itself.
        return new ArtistViewHolder(LayoutInflater.from(this.context).inflate(R.layout.cp_artist_grid_item_layout, parent, false));
    }
}
