package unnamed;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.couplower.chuan.R;

import java.util.List;

public final class ArtistGridAdapter extends ListAdapterBase {
    public final List artists;
    public final ImageLoader imageLoader;
    public ArtistClickListener clickListener;
    public final HostActivity context;

    public ArtistGridAdapter(HostActivity context, List artists, ImageLoader imageLoader) {
        this.context = context;
        this.artists = artists;
        this.imageLoader = imageLoader;
    }

    @Override
    public final int getItemCount() {
        List list = this.artists;
        // Never shows more than 12 artists. A null list shows none.
        return Math.min(list != null ? list.size() : 0, 12);
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        ImageView pic;
        IndexedArtist artist;
        ArtistViewHolder holder = (ArtistViewHolder) viewHolder;
        pic = holder.avatarView;
        View itemView = holder.itemRoot;

        // The position passed in is not used. The position stays -1 unless the holder's binding
        // adapter is the adapter now set on its RecyclerView and J does not return -1.
        int adapterPosition1 = -1;
        int adapterPosition2;
        if (holder.bindingAdapter != null) {
            RecyclerView recyclerView = holder.ownerRecyclerView;
            if (recyclerView != null) {
                ListAdapterBase adapter = recyclerView.getAdapter();
                if (adapter != null && (adapterPosition2 = holder.ownerRecyclerView.J(holder)) != -1 && holder.bindingAdapter == adapter) {
                    adapterPosition1 = adapterPosition2;
                }
            }
        }
        List list = this.artists;
        if (list != null && (artist = (IndexedArtist) ListUtil.getOrNull(adapterPosition1, list)) != null) {
            HostActivity host = this.context;
            DisplayMetrics displayMetrics = host.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            // Default gap is 10dp rounded to pixels: at density 2.0 this is 20px. A theme value
            // for cpGridItemSpace replaces it.
            int columnWidth = (int) (displayMetrics.density * 10.0f + 0.5f);
            TypedValue typedValue = new TypedValue();
            if (host.getTheme().resolveAttribute(R.attr.cpGridItemSpace, typedValue, true)) {
                columnWidth = host.getResources().getDimensionPixelSize(typedValue.resourceId);
            }
            int columnWidth2 = columnWidth;
            int padding = host.getResources().getDimensionPixelSize(R.dimen.cp_default_padding);
            int indexBarWidth = host.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width);
            // Four columns share the width left after padding, three gaps and the index bar. For
            // example, 1080 - 40 - 3×20 - 60 = 920, and 920 / 4 = 230px per item.
            int columnWidth3 = ((((width - padding) - (columnWidth2 * 3)) - indexBarWidth) / 4);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = columnWidth3;
            // -2 is WRAP_CONTENT, so the height follows the content.
            layoutParams.height = -2;
            itemView.setLayoutParams(layoutParams);
            holder.nameView.setText(artist.getIndexName());
            String indexAvatar = artist.getIndexAvatar();
            // The avatar is hidden (8, GONE) when there is no avatar text or no image loader.
            // Otherwise it is shown (0, VISIBLE).
            if (indexAvatar == null || indexAvatar.length() == 0 || this.imageLoader == null) {
                pic.setVisibility(8);
            } else {
                pic.setVisibility(0);
                ViewUtil.loadImage(pic, indexAvatar, 0, false, null, 62);
            }
            // The click handler keeps the position and artist found during this bind.
            itemView.setOnClickListener(new ArtistClickHandler(this, adapterPosition1, artist, 1));
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistViewHolder(LayoutInflater.from(this.context).inflate(R.layout.cp_artist_grid_item_layout, parent, false));
    }
}
