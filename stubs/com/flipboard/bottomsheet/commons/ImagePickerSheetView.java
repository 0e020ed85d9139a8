// Stands in for Flipboard bottomsheet-commons (com.flipboard.bottomsheet.commons.ImagePickerSheetView).
package com.flipboard.bottomsheet.commons;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet listing, in a grid, a camera tile and a picker tile (when enabled) followed by the newest
 * images of the device's MediaStore (at most maxItems). A tap on a tile is passed to the listener.
 */
public class ImagePickerSheetView extends FrameLayout {
    private final List<ImagePickerTile> tiles = new ArrayList<>();
    private final ImageProvider imageProvider;
    private final int thumbnailSize;

    public interface ImageProvider {
        void onProvideImage(ImageView imageView, Uri imageUri, int size);
    }

    public interface OnTileSelectedListener {
        void onTileSelected(ImagePickerTile selectedTile);
    }

    public static class ImagePickerTile {
        public static final int IMAGE = 1;
        public static final int CAMERA = 2;
        public static final int PICKER = 3;

        protected final Uri imageUri;
        protected final int tileType;

        ImagePickerTile(Uri imageUri, int tileType) {
            this.imageUri = imageUri;
            this.tileType = tileType;
        }

        public Uri getImageUri() {
            return imageUri;
        }

        public boolean isImageTile() {
            return tileType == IMAGE;
        }

        public boolean isCameraTile() {
            return tileType == CAMERA;
        }

        public boolean isPickerTile() {
            return tileType == PICKER;
        }
    }

    public static class Builder {
        final Context context;
        int maxItems = 25;
        boolean showCameraOption = true;
        boolean showPickerOption = true;
        CharSequence title;
        ImageProvider imageProvider;
        OnTileSelectedListener onTileSelectedListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMaxItems(int maxItems) {
            this.maxItems = maxItems;
            return this;
        }

        public Builder setShowCameraOption(boolean showCameraOption) {
            this.showCameraOption = showCameraOption;
            return this;
        }

        public Builder setShowPickerOption(boolean showPickerOption) {
            this.showPickerOption = showPickerOption;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setImageProvider(ImageProvider imageProvider) {
            this.imageProvider = imageProvider;
            return this;
        }

        public Builder setOnTileSelectedListener(OnTileSelectedListener onTileSelectedListener) {
            this.onTileSelectedListener = onTileSelectedListener;
            return this;
        }

        public ImagePickerSheetView create() {
            // Unlike the library, whose create throws IllegalStateException when no ImageProvider
            // has been set, this stub builds the sheet anyway, and the image tiles then stay
            // blank.
            return new ImagePickerSheetView(this);
        }
    }

    protected ImagePickerSheetView(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        thumbnailSize = (int) (100 * density);
        imageProvider = builder.imageProvider;
        setBackgroundColor(Color.WHITE);

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        titleView.setTextSize(16);
        titleView.setPadding(pad * 2, pad * 2, pad * 2, pad);
        column.addView(titleView);

        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(thumbnailSize);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setHorizontalSpacing(pad / 2);
        grid.setVerticalSpacing(pad / 2);
        grid.setPadding(pad, 0, pad, pad);
        column.addView(grid);
        addView(column);

        if (builder.showCameraOption) tiles.add(new ImagePickerTile(null, ImagePickerTile.CAMERA));
        if (builder.showPickerOption) tiles.add(new ImagePickerTile(null, ImagePickerTile.PICKER));
        if (builder.maxItems > 0) loadImageTiles(context, builder.maxItems);

        grid.setAdapter(new TileAdapter());
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (builder.onTileSelectedListener != null) builder.onTileSelectedListener.onTileSelected(tiles.get(position));
        });
    }

    private void loadImageTiles(Context context, int maxItems) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(images, new String[]{MediaStore.Images.Media._ID},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) return;
        try {
            int count = 0;
            while (count < maxItems && cursor.moveToNext()) {
                tiles.add(new ImagePickerTile(ContentUris.withAppendedId(images, cursor.getLong(0)), ImagePickerTile.IMAGE));
                count++;
            }
        } finally {
            cursor.close();
        }
    }

    private class TileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tiles.size();
        }

        @Override
        public ImagePickerTile getItem(int position) {
            return tiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = new ImageView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, thumbnailSize));
            ImagePickerTile tile = tiles.get(position);
            if (tile.isImageTile()) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageProvider != null) imageProvider.onProvideImage(view, tile.getImageUri(), thumbnailSize);
            } else {
                view.setScaleType(ImageView.ScaleType.CENTER);
                view.setBackgroundColor(0xFFEEEEEE);
                view.setImageResource(tile.isCameraTile() ? android.R.drawable.ic_menu_camera : android.R.drawable.ic_menu_gallery);
            }
            return view;
        }
    }
}
