/*
 * Shows one artist's pictures in a two-column staggered grid fetched from the Bmob backend, and
 * opens a pager viewer when one is tapped. Callers start it through intoActivity, which supplies
 * the artist extra that onCreate reads before wiring the adapter and starting loadPics. The query
 * callback refills the final pics list in place, so the adapter, which was handed that same list,
 * and openPicture, which indexes it by grid position, both see the loaded pictures.
 */
package com.telnovan.huangmei.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.HmPic;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.mvvm.image.PicPager2Activity;
import com.telnovan.huangmei.ui.adapter.HomeWallAdapter;
import com.telnovan.huangmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture wall for one artist, which requires the "artist" string extra.
 */
public final class ImageWallActivity extends BaseActivity {
   /**
    * Filled only by the loadPics callback; its positions match the adapter positions passed to
    * openPicture.
    */
   public final ArrayList<HmPic> pics = new ArrayList<>();
   private HomeWallAdapter adapter;

   public static void intoActivity(Context ctx, String artist) {
      Intent intent = new Intent(ctx, ImageWallActivity.class);
      intent.putExtra("artist", artist);
      ctx.startActivity(intent);
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_image_wall);
      this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      Window window = this.getWindow();
      window.setStatusBarColor(this.mContext.getColor(R.color.colorPrimary));
      // Without an artist there is nothing to load, so the screen closes before any content is
      // set.
      String artist = this.getIntent().getStringExtra("artist");
      if (artist == null) {
         ToastUtil.showShortToast(this.mContext, this.getString(R.string.no_data));
         this.finish();
      } else {
         this.setTitle(artist);
         RecyclerView recyclerView = this.findViewById(R.id.rv_wall);
         recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
         this.adapter = new HomeWallAdapter(this.mContext, null, this.pics);
         recyclerView.setAdapter(this.adapter);
         // The adapter position is used directly as the index into pics; openPicture does the
         // bounds check.
         this.adapter.setOnItemClickListener((a, view, position) -> openPicture(this, position));
         this.loadPics(artist);
      }
   }

   /**
    * The artist's pictures of the wall (status 0), under either artist field, highest sort first.
    */
   private void loadPics(String artist) {
      List<BmobQuery<HmPic>> ors = new ArrayList<>();
      ors.add(new BmobQuery<HmPic>().addWhereEqualTo("artist", artist));
      ors.add(new BmobQuery<HmPic>().addWhereEqualTo("artist2", artist));
      // The two sub-queries are ORed, so a picture matches when either artist field equals the
      // name, and the conditions added below are ANDed onto that whole OR.
      BmobQuery<HmPic> query = new BmobQuery<HmPic>().or(ors);
      query.addWhereEqualTo("status", 0);
      query.addWhereNotEqualTo("isDeleted", true);
      query.order("-sort");
      // At most 200 pictures are fetched; anything beyond that is never loaded, since there is no
      // paging.
      query.setLimit(200);
      this.showLoading();
      query.findObjects(new FindListener<HmPic>() {
         @Override
         public void done(List<HmPic> list, BmobException e) {
            hideLoading();
            // On an error or an empty result, whatever pics already holds is left on screen and
            // only a toast appears.
            if (e != null || list == null || list.isEmpty()) {
               ToastUtil.showShortToast(mContext, getString(R.string.no_data));
               return;
            }
            // Clearing first makes a repeated load replace the grid rather than append duplicates.
            pics.clear();
            pics.addAll(list);
            adapter.notifyDataSetChanged();
         }
      });
   }

   /**
    * An index out of range is ignored, so nothing opens.
    */
   public static final void openPicture(ImageWallActivity activity, int index) {
      List<HmPic> pics = activity.pics;
      BmobObject pic = index >= 0 && index < pics.size() ? pics.get(index) : null;
      if (pic != null) {
         // Passes a copy, so later changes to pics don't alter the list the viewer received.
         ArrayList<HmPic> list = new ArrayList<>(pics);
         PicPager2Activity.launchViewer(activity.mContext, list, index, false);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // This is the up arrow enabled in onCreate; it closes the screen instead of navigating to a
      // parent.
      if (item.getItemId() == android.R.id.home) {
         this.finish();
         return true;
      }
      return super.onOptionsItemSelected(item);
   }
}
