package com.telnovan.huangmei.ui.image;

import android.os.Bundle;
import android.view.Window;

import cn.bmob.v3.BmobObject;

import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.HmPic;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AndroidExt;
import unnamed.BaseActivity;
import unnamed.ComposableBlock;
import unnamed.ComposeHost;
import unnamed.EmptyItems;
import unnamed.ImageHelper;
import unnamed.ImageWallModel;
import unnamed.KotlinExt;
import unnamed.LazyHolder;
import unnamed.ListOps;
import unnamed.LoadWallBlock;
import unnamed.MainThread;
import unnamed.Messages;
import unnamed.StateHolder;
import unnamed.States;
import unnamed.TransitionKeys;
import unnamed.WallContent;
import unnamed.WallModelInit;

/**
 * Picture wall for one artist, which requires the "artist" string extra.
 */
public final class ImageWallActivity extends BaseActivity {
   public final StateHolder picsState;
   public final StateHolder columnState;
   public final StateHolder loadingState;
   public final StateHolder refreshingState;
   public final LazyHolder viewModel;
   public static final int $stable;

   static {
      $stable = 0;
   }

   public ImageWallActivity() {
      this.picsState = States.create(EmptyItems.INSTANCE);
      // The column state starts at 0.
      this.columnState = States.create(0);
      Boolean initial = Boolean.FALSE;
      this.loadingState = States.create(initial);
      this.refreshingState = States.create(initial);
      WallModelInit init = new WallModelInit(this, 0);
      this.viewModel = new LazyHolder(init, null, 2, null);
   }

   public final ImageWallModel getViewModel() {
      return (ImageWallModel)this.viewModel.getValue();
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setupWindow();
      this.setupViews();
      Window window = this.getWindow();
      window.setStatusBarColor(this.mContext.getColor(R.color.colorPrimary));
      // Without an artist there is nothing to load, so the screen closes before any content is
      // set.
      if (this.getIntent().getStringExtra("artist") == null) {
         BaseActivity context = this.mContext;
         String message = this.getString(R.string.no_data);
         if (context != null) {
            Messages.show(context, message, MainThread.executor(context));
         }

         this.finish();
      } else {
         KotlinExt.launch(AndroidExt.scopeOf(this), null, null, new LoadWallBlock(this, null), 3);
         WallContent content = new WallContent(this, 0);
         ComposeHost.setContent(this, new ComposableBlock(content, -468167729, true));
      }
   }

   /**
    * An index out of range is ignored through getOrNull, so nothing opens.
    */
   public static final void openPicture(ImageWallActivity activity, int index) {
      StateHolder pics = activity.picsState;
      BmobObject pic = (HmPic)ListOps.getOrNull(index, (List)pics.getValue());
      if (pic != null) {
         BaseActivity context = activity.mContext;
         // Passes a copy, so later changes to picsState don't alter the list the viewer received.
         ArrayList list = new ArrayList<>((List)pics.getValue());
         ConcurrentHashMap registry = TransitionKeys.registry;
         String objectId = pic.getObjectId();
         // The transition key is "hero_pic_" followed by the objectId, or null when the pic has no
         // objectId.
         ImageHelper.openImages(context, list, index, TransitionKeys.keyFor(objectId != null ? "hero_pic_".concat(objectId) : null), 8);
      }

   }
}
