/*
 * Shows one genre: a header image above Compose content driven by nameState and itemsState.
 * onCreate builds the header ImageView and sets the content first. It then binds a Genre passed as
 * the "Genre" extra, or, given only a "name" extra, shows the name, shows loading and launches
 * LoadGenreBlock. With neither extra it shows an error and finishes. bindGenre needs both genre
 * and ivGenre set, since getGenre and its own null check hand off to Checks.throwUninitialized
 * when they are null.
 */
package com.telnovan.huangmei.ui.genre;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.Genre;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AndroidExt;
import unnamed.AppChannel;
import unnamed.BaseActivity;
import unnamed.Channels;
import unnamed.Checks;
import unnamed.ComposableBlock;
import unnamed.ComposeHost;
import unnamed.ConfigKey;
import unnamed.ConfigStore;
import unnamed.Counters;
import unnamed.Done;
import unnamed.EmptyItems;
import unnamed.GenreContent;
import unnamed.GenreService;
import unnamed.KotlinExt;
import unnamed.LoadGenreBlock;
import unnamed.RemoteConfig;
import unnamed.RemoteKeys;
import unnamed.Services;
import unnamed.StateHolder;
import unnamed.States;
import unnamed.StatusBars;
import unnamed.StringChecks;
import unnamed.TabItem;
import unnamed.Toaster;
import unnamed.ViewHelper;
import unnamed.ViewUtil;

public final class GenreActivity extends BaseActivity {
   /**
    * Read through getGenre, which reports it as uninitialized while this is still null.
    */
   public Genre genre;
   public ImageView ivGenre;
   /**
    * Title shown by the content; holds pendingName before a genre is bound and the genre's name
    * afterwards.
    */
   public final StateHolder nameState;
   /**
    * Tab list read by the content; starts as EmptyItems and is replaced as a whole list in
    * bindGenre.
    */
   public final StateHolder itemsState;
   public final GenreService scope;
   /**
    * Name from the "name" extra when no Genre object arrived; stays empty otherwise.
    */
   public String pendingName;
   public static final int $stable;

   static {
      $stable = 0;
   }

   public GenreActivity() {
      this.nameState = States.create("");
      this.itemsState = States.create(EmptyItems.INSTANCE);
      this.scope = (GenreService)Services.genreService.getValue();
      this.pendingName = "";
   }

   public final Genre getGenre() {
      Genre current = this.genre;
      if (current != null) {
         return current;
      } else {
         Checks.throwUninitialized("genre");
         throw null;
      }
   }

   /**
    * Copies the genre into the UI state, picks the header image, builds the tabs and records a
    * view, so call it only after onCreate has created ivGenre.
    */
   public final void bindGenre() {
      this.nameState.setValue(this.getGenre().getName());
      ImageView imageView = this.ivGenre;
      if (imageView == null) {
         Checks.throwUninitialized("ivGenre");
         throw null;
      } else {
         // Fall back to the avatar, then the thumbnail, when no banner is set
         String image = this.getGenre().getBanner();
         if (StringChecks.isBlank(image)) {
            image = this.getGenre().getAvatar();
            if (StringChecks.isBlank(image)) {
               image = this.getGenre().getThumbnail();
            }
         }

         // The resolved URL may still be blank if all three fields are, and p_header is passed as
         // the drawable resource for the header.
         ViewUtil.loadImage$default(imageView, image, com.telnovan.huangmei.R.drawable.p_header, false, null, 44);
         // The artist and opera tabs are always present; each TabItem gets a key and the genre
         // name as its third argument.
         ArrayList tabs = new ArrayList<>();
         tabs.add(new TabItem(Objects.requireNonNull(this.getString(R.string.artist)), "artist", this.getGenre().getName(), null, 24));
         tabs.add(new TabItem(Objects.requireNonNull(this.getString(R.string.opera)), "operaByGenre", this.getGenre().getName(), null, 24));
         // The news tab needs both the GOOGLE channel and a true newsEnabled remote value, with
         // the key's default used when unset.
         if (Channels.isChannel(this, AppChannel.GOOGLE)) {
            ConfigStore store = RemoteConfig.store;
            ConfigKey key = RemoteKeys.newsEnabled;
            if ((Boolean)RemoteConfig.get(key, key.defaultValue)) {
               tabs.add(new TabItem(Objects.requireNonNull(this.getString(R.string.news)), "news", this.getGenre().getName(), null, 24));
            }
         }

         // The video tab needs video allowed, no restriction and a videoLevel above zero, e.g. 0
         // hides it and 1 shows it, so the list holds two to four tabs.
         if (Channels.canShowVideo() && !Channels.isRestricted(this)) {
            ConfigStore store = RemoteConfig.store;
            ConfigKey key = RemoteKeys.videoLevel;
            if (((Number)RemoteConfig.get(key, key.defaultValue)).intValue() > 0) {
               tabs.add(new TabItem(Objects.requireNonNull(this.getString(R.string.video)), "video", this.getGenre().getName(), null, 24));
            }
         }

         // Publishing the finished list in one assignment means the content never sees a
         // half-built tab set.
         this.itemsState.setValue(tabs);
         Genre current = this.getGenre();
         // Reached only after the tabs are set, so each successful bind counts one view.
         Counters.recordView(current, null, 3);
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      StatusBars.makeTransparent(this);
      // Created before attachHeader and before any bindGenre call, both of which need it non-null.
      this.ivGenre = new ImageView(this.mContext);
      this.ivGenre.setScaleType(ImageView.ScaleType.CENTER_CROP);
      AtomicLong idCounter = ViewHelper.idCounter;
      ImageView header = this.ivGenre;
      if (header == null) {
         Checks.throwUninitialized("ivGenre");
         throw null;
      } else {
         ViewHelper.attachHeader(this, header, null, 12);
         GenreContent content = new GenreContent(this, 0);
         // Content is set before the genre is resolved, so it first renders with an empty name and
         // no tabs.
         ComposeHost.setContent(this, new ComposableBlock(content, 643701303, true));
         Intent intent = this.getIntent();
         Genre extra = (Genre)AndroidExt.readExtra(intent, "Genre", Genre.class);
         Object result = null;
         // result stays null when the extra is absent, which selects the load-by-name path below.
         if (extra != null) {
            this.genre = extra;
            this.bindGenre();
            result = Done.INSTANCE;
         }

         if (result == null) {
            // No genre passed: load it by name instead
            String name = this.getIntent().getStringExtra("name");
            Done loading;
            if (name != null) {
               this.pendingName = name;
               // Showing the passed name right away gives the screen a title while the load is
               // still running.
               this.nameState.setValue(this.pendingName);
               this.showLoading();
               // showLoading runs first so the loading state is visible while LoadGenreBlock runs
               // on this activity's scope.
               KotlinExt.launch(AndroidExt.scopeOf(this), null, null, new LoadGenreBlock(this, null), 3);
               loading = Done.INSTANCE;
            } else {
               loading = null;
            }

            // Neither extra was supplied, so there is nothing to show: report an error and close.
            if (loading == null) {
               Toaster.showError();
               this.finish();
            }
         }
      }
   }
}
