package com.telnovan.huangmei.ui.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telnovan.huangmei.data.model.HmPic;
import com.telnovan.huangmei.data.model.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityContent;
import unnamed.BaseActivity;
import unnamed.ComposeHost;
import unnamed.ContentLambda;
import unnamed.DeviceUtils;
import unnamed.ImageHelper;
import unnamed.LazyViewModel;
import unnamed.ListUtils;
import unnamed.ListViewModelProducer;
import unnamed.LoadTask;
import unnamed.PicListState;
import unnamed.PicListViewModel;
import unnamed.PicViewTracker;
import unnamed.TransitionNames;
import unnamed.WindowUtils;

public final class PicListActivity extends BaseActivity {

  public int type;

  public User currentUser;

  public final LazyViewModel viewModel =
      new LazyViewModel(new ListViewModelProducer(this, 0), null, 2, null);

  public static final void openPicViewer(PicListActivity activity, int pos) {
    // The position can be stale or out of range. getOrNull then returns null and the tap does
    // nothing.
    List pics = ((PicListState) activity.getViewModel().state.getValue()).pics;
    HmPic pic = (HmPic) ListUtils.getOrNull(pos, pics);
    if (pic != null) {
      BaseActivity mContext = activity.mContext;
      // The viewer gets its own ArrayList of the current pics, not the state's list.
      ArrayList list = new ArrayList<>(pics);
      String objectId = pic.getObjectId();
      ImageHelper.openImages(
          mContext,
          list,
          pos,
          TransitionNames.get(objectId != null ? "hero_pic_".concat(objectId) : null),
          8);
      PicViewTracker.track(pic, null, 3);
    }
  }

  public static final void showPicMenu(PicListActivity activity, int pos) {
    HmPic pic = (HmPic) ListUtils.getOrNull(pos, ((PicListState) activity.getViewModel().state.getValue()).pics);
    if (pic != null) DeviceUtils.showPicActions(activity.mContext, pic);
  }

  public static final void openPublish(PicListActivity activity) {
    Context mContext = activity.mContext;
    mContext.startActivity(new Intent(mContext, ImagePublishActivity.class));
  }

  public final PicListViewModel getViewModel() {
    return (PicListViewModel) viewModel.getValue();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setupBase();
    WindowUtils.setStatusBarColor(this, mContext.getColor(android.R.color.transparent));
    // Defaults to 0 when the extra is absent.
    type = getIntent().getIntExtra("type", 0);
    currentUser = User.Companion.getCurrentUser(User.class);
    ActivityContent content = new ActivityContent(this, 0);
    ComposeHost.setContent(this, new ContentLambda(content, -928617553, true));
  }

  @Override
  public final void onResume() {
    super.onResume();
    PicListViewModel vm = getViewModel();
    LoadTask loadJob = vm.loadJob;
    // A running load is cancelled before the page is reset to 1. Every resume then reloads from
    // the first page only.
    if (loadJob != null) {
      loadJob.cancel(null);
    }
    vm.page = 1;
    vm.loadPage();
  }
}
