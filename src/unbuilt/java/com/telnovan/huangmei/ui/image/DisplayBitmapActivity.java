/*
 * Displays a bitmap through BitmapContent, with loadingState starting false. onDestroy clears the
 * static OperaComposables.placeholderBitmap so that static field no longer refers to the image
 * once the screen is gone.
 */
package com.telnovan.huangmei.ui.image;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.BitmapContent;
import unnamed.ComposableBlock;
import unnamed.ComposeHost;
import unnamed.OperaComposables;
import unnamed.StateHolder;
import unnamed.States;

public final class DisplayBitmapActivity extends BaseActivity {
   public final StateHolder loadingState;
   public static final int $stable;

   static {
      $stable = 0;
   }

   public DisplayBitmapActivity() {
      this.loadingState = States.create(Boolean.FALSE);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setupWindow();
      this.setupViews();
      BitmapContent content = new BitmapContent(this, 0);
      ComposeHost.setContent(this, new ComposableBlock(content, 1833518031, true));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      // The field is static and outlives the activity, so it is nulled here on every destroy.
      OperaComposables.placeholderBitmap = null;
   }
}
