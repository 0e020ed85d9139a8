/*
 * Shows pictures as a stack of swipeable cards. onCreate sets the content, launches
 * SliderStartBlock, shows loading and calls loadPics. loadPics launches FetchPicsBlock at most
 * once per instance because of fetchStarted. onSwiped drops the top picture, updates likeCount and
 * logs an analytics event. swipeLeft and swipeRight start a swipe through swipeState, or show a
 * no-data message and finish when the list is empty.
 */
package com.telnovan.huangmei.ui.image;

import android.os.Bundle;

import com.couplower.chuan.R;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.data.model.HmPic;

import java.util.List;

import unnamed.AndroidExt;
import unnamed.BaseActivity;
import unnamed.BaseAdActivity;
import unnamed.CommonCallbacks;
import unnamed.ComposableBlock;
import unnamed.ComposeHost;
import unnamed.Counters;
import unnamed.EmptyItems;
import unnamed.FetchPicsBlock;
import unnamed.KotlinExt;
import unnamed.ListOps;
import unnamed.PicService;
import unnamed.Services;
import unnamed.SliderContent;
import unnamed.SliderStartBlock;
import unnamed.StateHolder;
import unnamed.States;
import unnamed.SwipeController;
import unnamed.SwipeDirection;
import unnamed.Toaster;

public final class ImageSliderActivity extends BaseAdActivity {
   /**
    * The head of this list is the top card; it shrinks by one on each swipe.
    */
   public final StateHolder picsState;
   public final StateHolder loadingState;
   public final SwipeController swipeState;
   public final PicService scope;
   /**
    * Set once before the fetch is launched, so every later loadPics call returns immediately.
    */
   public boolean fetchStarted;
   public static final int $stable;

   static {
      $stable = 0;
   }

   public ImageSliderActivity() {
      this.picsState = States.create(EmptyItems.INSTANCE);
      this.loadingState = States.create(Boolean.FALSE);
      this.swipeState = new SwipeController();
      this.scope = Services.picService();
   }

   public final void loadPics() {
      if (this.fetchStarted) {
         return;
      }

      this.fetchStarted = true;
      KotlinExt.launch(AndroidExt.scopeOf(this), null, null, new FetchPicsBlock(this, null), 3);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setupWindow();
      this.setupViews();
      SliderContent content = new SliderContent(this, 0);
      ComposeHost.setContent(this, new ComposableBlock(content, 997305391, true));
      KotlinExt.launch(AndroidExt.scopeOf(this), null, null, new SliderStartBlock(this, null), 3);
      this.showLoading();
      this.loadPics();
   }

   public final void onSwiped(HmPic pic, SwipeDirection direction) {
      // The swiped card is taken to be the head, so the first element is dropped regardless of
      // pic, e.g. [a, b, c] becomes [b, c].
      this.picsState.setValue(ListOps.drop((List)this.picsState.getValue(), 1));
      switch (direction) {
         case Right:
            // Both directions update likeCount through Counters.increment, passing 3 for Right and
            // 1 for Left as the last argument.
            Counters.increment(pic, "likeCount", 3);
            BaseActivity context = this.mContext;
            if (context != null) {
               MobclickAgent.onEvent(context, "do_tinder_swipe", "like");
            }
            break;
         case Left:
            Counters.increment(pic, "likeCount", 1);
            context = this.mContext;
            if (context != null) {
               MobclickAgent.onEvent(context, "do_tinder_swipe", "dislike");
            }
            break;
         // Any direction other than Right or Left goes to CommonCallbacks.unreachable.
         default:
            CommonCallbacks.unreachable();
      }

   }

   /**
    * An empty list means no card is left to swipe, so the screen closes. Otherwise setting the
    * controller direction starts a left swipe, and the click event logged here is separate from
    * the swipe event in onSwiped.
    */
   public final void swipeLeft() {
      if (((List)this.picsState.getValue()).isEmpty()) {
         String message = this.getString(R.string.no_data);
         Toaster.show(null, message);
         this.finish();
      } else {
         SwipeController controller = this.swipeState;
         controller.direction.setValue(SwipeDirection.Left);
         BaseActivity context = this.mContext;
         if (context != null) {
            MobclickAgent.onEvent(context, "do_tinder_click", "dislike");
         }
      }

   }

   /**
    * Mirror of swipeLeft: it closes on an empty list, otherwise sets direction Right and logs a
    * like click.
    */
   public final void swipeRight() {
      if (((List)this.picsState.getValue()).isEmpty()) {
         String message = this.getString(R.string.no_data);
         Toaster.show(null, message);
         this.finish();
      } else {
         SwipeController controller = this.swipeState;
         controller.direction.setValue(SwipeDirection.Right);
         BaseActivity context = this.mContext;
         if (context != null) {
            MobclickAgent.onEvent(context, "do_tinder_click", "like");
         }
      }

   }
}
