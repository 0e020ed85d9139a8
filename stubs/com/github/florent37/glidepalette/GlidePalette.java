// Stand-in for GlidePalette (com.github.florent37:glidepalette), which no registry serves.
package com.github.florent37.glidepalette;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide listener: when the image is loaded as a bitmap drawable, a Palette is made from it and
 * passed to the callbacks. A failed load calls nothing. The image is shown as usual either way.
 */
public class GlidePalette extends BitmapPalette implements RequestListener<Drawable> {
    protected String url;

    protected GlidePalette() {
    }

    public static GlidePalette with(String url) {
        GlidePalette glidePalette = new GlidePalette();
        glidePalette.url = url;
        return glidePalette;
    }

    public GlidePalette use(int profile) {
        this.profile = profile;
        return this;
    }

    public GlidePalette intoCallBack(CallBack callBack) {
        if (callBack != null) callbacks.add(callBack);
        return this;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (resource instanceof BitmapDrawable) start(((BitmapDrawable) resource).getBitmap());
        return false;
    }
}
