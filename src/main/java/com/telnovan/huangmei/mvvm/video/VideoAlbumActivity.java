package com.telnovan.huangmei.mvvm.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.BaseActivity;
import com.telnovan.huangmei.utils.BizUtilKt;
import com.telnovan.huangmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/**
 * A video album (an HmVideo of type 1): lists the videos tagged with the album's title.
 */
public final class VideoAlbumActivity extends BaseActivity {
    public HmVideo album;
    public final ArrayList<HmVideo> videos = new ArrayList<>();
    private VideoImageAdapter adapter;

    public static void launch(Context ctx, HmVideo video) {
        Intent intent = new Intent(ctx, VideoAlbumActivity.class);
        intent.putExtra("video_info", video);
        ctx.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Expects an album under "video_info". If it is missing, the user sees a toast (only when
        // mContext is set), the screen finishes, and the early return skips all setup.
        HmVideo album = (HmVideo) intent.getSerializableExtra("video_info");
        if (album == null) {
            if (mContext != null) {
                ToastUtil.showShortToast(mContext, "数据错误");
            }
            finish();
            return;
        }
        // Copy only the fields the album screen needs
        HmVideo albumCopy = new HmVideo();
        albumCopy.setTitle(album.getTitle());
        albumCopy.setCoverImage(album.getCoverImage());
        albumCopy.setHeight(album.getHeight());
        albumCopy.setWidth(album.getWidth());
        albumCopy.setObjectId(album.getObjectId());
        this.album = albumCopy;
        setContentView(R.layout.activity_video_list_single);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(albumCopy.getTitle());
        RecyclerView recyclerView = findViewById(R.id.rv_video);
        adapter = new VideoImageAdapter(this, videos);
        adapter.setOnItemClickListener((a, view, position) -> BizUtilKt.playVideo(this, videos.get(position), view));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Loading is raised before the query starts, so the first frame already shows the loading
        // state.
        showLoading();
        loadVideos();
    }

    private void loadVideos() {
        BmobQuery<HmVideo> query = new BmobQuery<>();
        query.addWhereContains("tags", album.getTitle());
        query.addWhereNotEqualTo("type", 1);
        query.addWhereEqualTo("isDeleted", false);
        query.order("order");
        query.setLimit(200);
        query.findObjects(new FindListener<HmVideo>() {
            @Override
            public void done(List<HmVideo> list, BmobException e) {
                hideLoading();
                if (e == null && list != null) {
                    videos.clear();
                    videos.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
