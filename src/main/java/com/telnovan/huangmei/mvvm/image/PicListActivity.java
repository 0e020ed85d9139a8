/*
 * Shows pictures from the view model in a two-column staggered grid and keeps the adapter's
 * load-more footer in step with the view model's loading state. The adapter is built over the view
 * model's pics list, and the callback on loading refreshes it once a load ends. Taps open the
 * pager viewer and bump the read count, long presses offer a delete dialog, and the add button
 * opens the publish screen. Each resume resets to page 1 and reloads.
 */
package com.telnovan.huangmei.mvvm.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.bmob.v3.BmobUser;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.bmob.BmobUtilKt;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;
import com.telnovan.huangmei.utils.BizUtilKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PicListActivity extends BaseActivity {

  public int type;

  public User currentUser;

  public final PicListViewModel viewModel = new PicListViewModel();

  private HomeWallAdapter adapter;

  /** [type] 0 (the only one opened) is the fans' pictures. */
  public static void start(Context ctx, int type) {
    ctx.startActivity(new Intent(ctx, PicListActivity.class).putExtra("type", type));
  }

  public static final void openPicViewer(PicListActivity activity, int pos) {
    // The position can be stale or out of range. getOrNull then returns null and the tap does
    // nothing.
    List pics = activity.getViewModel().pics;
    HmPic pic = (HmPic) CollectionsKt.getOrNull(pics, pos);
    if (pic != null) {
      // The viewer gets its own ArrayList of the current pics, not the state's list.
      ArrayList list = new ArrayList<>(pics);
      PicPager2Activity.launchViewer(activity.mContext, list, pos, false);
      // The read count is bumped only after the viewer has been launched for a picture that
      // exists.
      BmobUtilKt.incrementReadCount(pic);
    }
  }

  public static final void showPicMenu(PicListActivity activity, int pos) {
    HmPic pic = (HmPic) CollectionsKt.getOrNull(activity.getViewModel().pics, pos);
    // A long press on a stale position shows no dialog.
    if (pic != null) BizUtilKt.showDeleteBmobObjectDialog(activity.mContext, pic);
  }

  public static final void openPublish(PicListActivity activity) {
    activity.mContext.startActivity(new Intent(activity.mContext, ImagePublishActivity.class));
  }

  public final PicListViewModel getViewModel() {
    return viewModel;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    transparentNavigationbar();
    getWindow().setStatusBarColor(mContext.getColor(android.R.color.transparent));
    // Defaults to 0 when the extra is absent.
    type = getIntent().getIntExtra("type", 0);
    currentUser = BmobUser.getCurrentUser(User.class);
    setContentView(R.layout.activity_fans_image);
    setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.fans_moment);
    RecyclerView recyclerView = findViewById(R.id.rv_fans_image);
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    // No copy is made here, so notifyDataSetChanged in the loading callback shows whatever the
    // view model has put into pics.
    adapter = new HomeWallAdapter(mContext, null, getViewModel().pics);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener((a, view, position) -> openPicViewer(this, position));
    adapter.setOnItemLongClickListener((a, view, position) -> {
      showPicMenu(this, position);
      return true;
    });
    adapter.setOnLoadMoreListener(() -> getViewModel().loadNextPage(), recyclerView);
    findViewById(R.id.iv_into_add).setOnClickListener(view -> openPublish(this));
    // This fires on every change of loading. It acts only when loading turns false, so the start
    // of a load is ignored.
    getViewModel().loading.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        PicListViewModel vm = getViewModel();
        if (vm.loading.get()) return;
        // On failure the footer shows its error state and the list is not refreshed, so the rows
        // already shown stay.
        if (vm.failed) {
          adapter.loadMoreFail();
          return;
        }
        // Page 1 means a fresh reload from onResume. For example, after the last page turned
        // load-more off, a resume turns it back on here.
        if (vm.page == 1) adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        // This runs after loadMoreComplete, so the footer stops asking for pages once the end is
        // reached.
        if (vm.endReached) adapter.setEnableLoadMore(false);
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's up arrow closes this screen.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onResume() {
    super.onResume();
    PicListViewModel vm = getViewModel();
    // Every resume reloads from the first page only, so a new upload shows.
    vm.page = 1;
    vm.loadPage();
  }
}
