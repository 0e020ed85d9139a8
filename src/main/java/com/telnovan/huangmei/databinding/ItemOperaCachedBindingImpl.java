/*
 * Binds one cached Opera to a row with an avatar, title and artist, and sends clicks on the cover
 * image to the activity's confirmDelete. It uses three dirty bits: 1 for the activity, 2 for the
 * opera and 4 for a full refresh. The avatar and texts are rewritten on bit 2 or 4. The click
 * listener is attached only on bit 4, which the constructor's invalidateAll sets. The click
 * handler reads the activity and opera when the click happens, so a new activity needs no view
 * update.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.generated.callback.OnClickListener;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.opera.CachedOperasActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemOperaCachedBindingImpl extends ItemOperaCachedBinding implements OnClickListener.Listener {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  private final LinearLayout rootLayout;

  private final CircleImageView avatarView;

  private final TextView titleView;

  private final TextView artistView;

  // listeners
  private final android.view.View.OnClickListener clickCallback;

  private long mDirtyFlags = -1L;

  public ItemOperaCachedBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Five slots: row 0, avatar 1, title 2, artist 3, cover 4; the cover is handed to the base
    // class.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemOperaCachedBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[4]);

    // coverView is assigned by the base constructor, so its tag is cleared here after super.
    this.coverView.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);

    this.avatarView = (CircleImageView) bindings[1];
    this.avatarView.setTag(null);

    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);

    this.artistView = (TextView) bindings[3];
    this.artistView.setTag(null);

    setRootTag(root);
    // listeners
    clickCallback = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
    // The callback already exists when this queues the first full refresh, and that refresh
    // attaches it to the cover.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 4 alone marks a full refresh; it is the only bit that attaches the click listener.
      mDirtyFlags = 4;
    }

    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 1 is the activity and id 2 the opera; other ids return false.
    if (1 == variableId) {
      setActivity((CachedOperasActivity) variable);
    } else if (2 == variableId) {
      setOpera((Opera) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setActivity(CachedOperasActivity activity) {
    this.activity = activity;
    synchronized (this) {
      mDirtyFlags |= 1;
    }

    // Bit 1 lies outside both masks in executeBindings, so no view is rewritten; the new activity
    // is used on the next click.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public void setOpera(Opera opera) {
    this.opera = opera;
    synchronized (this) {
      mDirtyFlags |= 2;
    }

    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        break;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and zeroing under one lock keeps a setter called during this pass from being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    java.lang.String operaArtist = null;
    java.lang.String operaAvatar = null;
    Opera opera = this.opera;
    java.lang.String operaTitleDisplayTitleWithoutArtist = null;

    // 0x6 is bit 2 or bit 4, meaning a new opera or a full refresh; with a null opera all three
    // values stay null.
    if ((dirtyFlags & 0x6L) != 0) {
      if (opera != null) {
        // read opera.artist
        operaArtist = opera.artist;
        // read opera.avatar
        operaAvatar = opera.avatar;
        // The title shown comes from displayTitleWithoutArtist, since the artist has its own view.
        operaTitleDisplayTitleWithoutArtist = opera.displayTitleWithoutArtist();
      }
    }

    // Only a full refresh attaches the listener, and it stays on the cover across later opera
    // changes.
    if ((dirtyFlags & 0x4L) != 0) {
      {
        this.coverView.setOnClickListener(this.clickCallback);
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      {
        // custom binding adapter
        ImageBindingAdapter.loadImageUrl(this.avatarView, operaAvatar);
      }
      {
        TextViewBindingAdapter.setText(this.titleView, operaTitleDisplayTitleWithoutArtist);
      }
      {
        TextViewBindingAdapter.setText(this.artistView, operaArtist);
      }
    }
  }

  /**
   * Every click arrives from the one callback created with id 1, so sourceId is not checked.
   */
  @Override
  public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    CachedOperasActivity activity = this.activity;
    // opera
    Opera opera = this.opera;
    // activity != null
    boolean activityJavaLangObjectNull = false;

    // Without an activity the click does nothing; otherwise the opera held at click time is passed
    // on.
    activityJavaLangObjectNull = (activity) != (null);
    if (activityJavaLangObjectNull) {
      activity.confirmDelete(opera);
    }
  }
}
