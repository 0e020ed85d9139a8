// Stand-in for GlidePalette (com.github.florent37:glidepalette), which no registry serves.
package com.github.florent37.glidepalette;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.List;

/** Makes a Palette from a bitmap and hands it to the callbacks. */
public abstract class BitmapPalette {
    public static final class Profile {
        public static final int VIBRANT = 0;
        public static final int VIBRANT_DARK = 1;
        public static final int VIBRANT_LIGHT = 2;
        public static final int MUTED = 3;
        public static final int MUTED_DARK = 4;
        public static final int MUTED_LIGHT = 5;
    }

    public interface CallBack {
        void onPaletteLoaded(@Nullable Palette palette);
    }

    protected int profile = Profile.VIBRANT;
    protected final List<CallBack> callbacks = new ArrayList<>();

    protected void start(Bitmap bitmap) {
        // Palette scales the bitmap down first, so this is quick enough for the main thread.
        Palette palette = Palette.from(bitmap).generate();
        for (CallBack callBack : callbacks) callBack.onPaletteLoaded(palette);
    }
}
