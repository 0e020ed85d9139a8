/*
 * Binds one OperaScore to a list item, showing its cover image and a title line made from the
 * score title followed by the play name in book title marks. setScore stores the score, sets dirty
 * bit 1 and asks for a rebind, while invalidateAll sets bit 2. executeBindings later takes and
 * clears the bits under the lock. Either bit refreshes both the cover and the title, because the
 * mask 0x3 covers both.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.OperaScore;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;

public class ItemMusicScoreBindingImpl extends ItemMusicScoreBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The card has an id but no bound expression, so it is placed by id into slot 3 of the
    // bindings array, which the base class keeps as cardView.
    sViewsWithIds.put(R.id.card, 3);
  }

  // views
  private final RelativeLayout rootLayout;

  private final ImageView coverView;

  private final TextView titleView;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to bit 2 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;

  public ItemMusicScoreBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Collects the layout's four views into one array by slot: root 0, cover 1, title 2, card 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemMusicScoreBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CardView) bindings[3]);

    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the tag the view was found by, so the tag is free again once the reference is held in
    // a field.
    this.rootLayout.setTag(null);

    this.coverView = (ImageView) bindings[1];
    this.coverView.setTag(null);

    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);

    setRootTag(root);
    // Queues a first full binding, so the item is filled even if setScore is never called.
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
      mDirtyFlags = 2;
    }

    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 2 is the only one this layout accepts; any other id returns false so the caller
    // knows the value was not applied.
    if (2 == variableId) {
      setScore((OperaScore) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setScore(OperaScore score) {
    this.score = score;
    synchronized (this) {
      mDirtyFlags |= 1;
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
      // Taking and clearing the bits under the lock means a setScore that arrives during this pass
      // sets a new bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    OperaScore score = this.score;
    java.lang.String playName = null;
    java.lang.String scoreTitle = null;
    java.lang.String cover = null;
    java.lang.String concatScoreTitle = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null score all three strings stay null, and the image adapter is given a null URL.
      if (score != null) {
        // read score.playName
        playName = score.getPlayName();
        // read score.title
        scoreTitle = score.getTitle();
        // read score.coverImage
        cover = score.getCoverImage();
      }

      // title followed by the play name in book title marks
      concatScoreTitle = scoreTitle + "\u300a" + playName + "\u300b";
    }

    if ((dirtyFlags & 0x3L) != 0) {
      {
        // custom binding adapter
        ImageBindingAdapter.loadImageUrl(this.coverView, cover);
      }
      {
        TextViewBindingAdapter.setText(this.titleView, concatScoreTitle);
      }
    }
  }

}
