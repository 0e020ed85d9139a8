/*
 * Image view that loads its source at a target size chosen from overW/overH, then w/h, then its
 * own laid-out size, and in matrix mode scales the drawable itself through fitMatrix. Layout
 * drives loading: exact onMeasure results and every setFrame call reach updateImage, which picks
 * the scale type and builds a key from the source, size and flags. lastKey is the shared state
 * that skips a load when nothing in the key changed. setImageDrawable, fitMatrix and the layout
 * callbacks all refit the matrix, so the latest drawable and size win.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public final class ScaledImageView extends ImageView {
   /**
    * When true, the drawable is placed by fitMatrix under ScaleType.MATRIX; otherwise
    * baseScaleType applies.
    */
   public boolean matrixMode;
   public ImageView.ScaleType baseScaleType;
   public boolean crop;
   /**
    * Null and Integer sources load at 0 x 0 without size checks, while any other source waits for
    * a positive target size.
    */
   public Object source;
   public int overW;
   public int overH;
   public int w;
   public int h;
   public String label;
   /**
    * Key of the last load request; a later pass that builds an equal key starts no load.
    */
   public String lastKey;

   public ScaledImageView(Context context) {
      super(context);
   }

   @Override
   public final void setImageDrawable(Drawable drawable) {
      super.setImageDrawable(drawable);
      // The matrix is refitted here because a new drawable brings a new intrinsic size for
      // fitMatrix to scale from.
      if (this.matrixMode) {
         // explicit size first, then the preset size, then the current view size
         int width = this.getWidth();
         if (this.overW > 0) {
            width = this.overW;
         } else if (this.w > 0) {
            width = this.w;
         } else if (width <= 0) {
            width = 0;
         }

         int height = this.getHeight();
         int targetHeight = 0;
         if (this.overH > 0) {
            targetHeight = this.overH;
         } else if (this.h > 0) {
            targetHeight = this.h;
         } else if (height > 0) {
            targetHeight = height;
         }

         if (drawable != null && width > 0 && targetHeight > 0) {
            this.fitMatrix(width, targetHeight);
            return;
         }

         // Without a drawable or a usable size, an identity matrix replaces any earlier scaling.
         this.setImageMatrix(new Matrix());
      }

   }

   /** Scales the drawable to fill the given size, anchored at the top and centered horizontally. */
   public final void fitMatrix(int width, int height) {
      Drawable drawable = this.getDrawable();
      if (drawable != null && width > 0 && height > 0) {
         float intrinsicWidth = (float)drawable.getIntrinsicWidth();
         float intrinsicHeight = (float)drawable.getIntrinsicHeight();
         // A drawable that reports no intrinsic size, as a ColorDrawable does with -1, leaves the
         // current matrix untouched.
         if (!(intrinsicWidth <= 0.0F) && !(intrinsicHeight <= 0.0F)) {
            Matrix matrix = new Matrix();
            float viewHeight = (float)height;
            float viewWidth = (float)width;
            // Compares the aspect ratios without dividing. For a 200x100 view and a 50x50
            // drawable, 5000 <= 10000, so scale 4 fills the width and the 200-pixel height is cut
            // off below the top.
            if (intrinsicWidth * viewHeight <= viewWidth * intrinsicHeight) {
               float scale = viewWidth / intrinsicWidth;
               matrix.setScale(scale, scale);
               matrix.postTranslate(0.0F, 0.0F);
            } else {
               float scale = viewHeight / intrinsicHeight;
               matrix.setScale(scale, scale);
               // For a 100x200 view and a 50x50 drawable, scale 4 gives a width of 200, shifted by
               // (100 - 200) / 2 = -50 to center it.
               matrix.postTranslate((viewWidth - intrinsicWidth * scale) * 0.5F, 0.0F);
            }

            this.setImageMatrix(matrix);
         }
      }

   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // 1073741824 is MeasureSpec.EXACTLY, so a measure pass triggers fitting and loading only
      // when both dimensions are exact.
      if (View.MeasureSpec.getMode(widthMeasureSpec) == 1073741824 && View.MeasureSpec.getMode(heightMeasureSpec) == 1073741824) {
         if (this.getMeasuredWidth() > 0 && this.getMeasuredHeight() > 0) {
            if (this.matrixMode) {
               this.fitMatrix(this.getMeasuredWidth(), this.getMeasuredHeight());
            }

            this.updateImage(this.getMeasuredWidth(), this.getMeasuredHeight());
         }
      }

   }

   @Override
   public final boolean setFrame(int left, int top, int right, int bottom) {
      boolean changed = super.setFrame(left, top, right, bottom);
      int width = right - left;
      int height = bottom - top;
      // setFrame runs on layout even when the measure specs were not exact, so size changes still
      // refit and reload here.
      if (this.matrixMode) {
         this.fitMatrix(width, height);
      }

      if (width > 0 && height > 0) {
         this.updateImage(width, height);
      }

      return changed;
   }

   public final void updateImage(int width, int height) {
      ImageView.ScaleType type;
      // In matrix mode the view is forced to MATRIX; otherwise the stored baseScaleType is
      // restored.
      if (this.matrixMode) {
         type = ImageView.ScaleType.MATRIX;
      } else {
         type = this.baseScaleType;
      }

      if (this.getScaleType() != type) {
         this.setScaleType(type);
      }

      Object source = this.source;
      if (source != null && !(source instanceof Integer)) {
         int targetWidth;
         // Size precedence: overW, then w, then the laid-out width, else 0; for example, overW 0,
         // w 300 and width 1080 give 300.
         if (this.overW > 0) {
            targetWidth = this.overW;
         } else if (this.w > 0) {
            targetWidth = this.w;
         } else if (width > 0) {
            targetWidth = width;
         } else {
            targetWidth = 0;
         }

         int targetHeight;
         if (this.overH > 0) {
            targetHeight = this.overH;
         } else if (this.h > 0) {
            targetHeight = this.h;
         } else if (height > 0) {
            targetHeight = height;
         } else {
            targetHeight = 0;
         }

         if (targetWidth > 0 && targetHeight > 0) {
            boolean crop = this.crop;
            boolean matrixMode = this.matrixMode;
            // The key covers everything that shapes the request, for example
            // "src:300:200:true:false:CENTER_CROP", so repeated layout passes with the same values
            // skip the load.
            String key = source + ":" + targetWidth + ":" + targetHeight + ":" + crop + ":" + matrixMode + ":" + type;
            if (!EqualityUtils.areEqual(this.lastKey, key)) {
               this.lastKey = key;
               ImageHelper helper = ImageHelperHolder.instance;
               ImageHelper.load(this, source, this.crop, targetWidth, targetHeight);
               if (this.matrixMode) {
                  // The matrix is refitted to the target size rather than the view size.
                  this.fitMatrix(targetWidth, targetHeight);
               }
            }
         } else {
            // With no usable size, a previous request is cancelled and lastKey is cleared, so the
            // next sized pass loads again.
            if (this.lastKey != null) {
               ImageRequests.cancel(this);
               this.lastKey = null;
            }

            // A default drawable is shown only when nothing is displayed yet.
            if (this.getDrawable() == null) {
               int defaultStyle = PlaceholderConfig.defaultStyle;
               this.setImageDrawable(DefaultDrawables.getDefaultDrawable(this.getContext(), 0, 6));
            }
         }
      } else {
         boolean crop = this.crop;
         boolean matrixMode = this.matrixMode;
         // This key leaves out the size, so layout size changes never reload null or Integer
         // sources.
         String key = source + ":" + crop + ":" + matrixMode;
         if (!EqualityUtils.areEqual(this.lastKey, key)) {
            // Any earlier request for this view is cancelled before the new load starts.
            ImageRequests.cancel(this);
            this.lastKey = key;
            ImageHelper helper = ImageHelperHolder.instance;
            ImageHelper.load(this, source, this.crop, 0, 0);
         }
      }

   }
}
