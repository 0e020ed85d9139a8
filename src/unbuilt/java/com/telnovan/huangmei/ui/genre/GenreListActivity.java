/*
 * Lists genres. The constructor creates the item list and the loading, refreshing and error flags,
 * and defers the view model through a LazyHolder. onCreate launches LoadGenresBlock and then hands
 * GenreListContent to Compose. All three flags start false until the load block or the content
 * changes them.
 */
package com.telnovan.huangmei.ui.genre;

import android.os.Bundle;

import com.couplower.chuan.R;

import unnamed.AndroidExt;
import unnamed.BaseActivity;
import unnamed.ComposableBlock;
import unnamed.ComposeHost;
import unnamed.EmptyItems;
import unnamed.GenreListContent;
import unnamed.GenreListModelInit;
import unnamed.KotlinExt;
import unnamed.LazyHolder;
import unnamed.LoadGenresBlock;
import unnamed.StateHolder;
import unnamed.States;
import unnamed.StatusBars;

public final class GenreListActivity extends BaseActivity {
   public final StateHolder itemsState;
   public final StateHolder loadingState;
   public final StateHolder refreshingState;
   public final StateHolder errorState;
   /**
    * Built from GenreListModelInit only on first access, not in the constructor.
    */
   public final LazyHolder viewModel;
   public static final int $stable;

   static {
      $stable = 0;
   }

   public GenreListActivity() {
      this.itemsState = States.create(EmptyItems.INSTANCE);
      Boolean initial = Boolean.FALSE;
      this.loadingState = States.create(initial);
      this.refreshingState = States.create(initial);
      this.errorState = States.create(initial);
      GenreListModelInit init = new GenreListModelInit(this, 0);
      this.viewModel = new LazyHolder(init, null, 2, null);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      // prepareWindow runs before super.onCreate, ahead of any content being attached.
      this.prepareWindow();
      super.onCreate(bundle);
      StatusBars.setColor(this, this.mContext.getColor(R.color.transparent));
      // The load is launched before setContent, so it may already be running when the first frame
      // is composed.
      KotlinExt.launch(AndroidExt.scopeOf(this), null, null, new LoadGenresBlock(this, null), 3);
      GenreListContent content = new GenreListContent(this, 0);
      ComposeHost.setContent(this, new ComposableBlock(content, 177155447, true));
   }
}
