package com.telnovan.huangmei.ui.video;

import android.content.Intent;
import android.os.Bundle;

import com.telnovan.huangmei.data.model.Album;

import unnamed.BaseActivity;
import unnamed.ToastDefaults;
import unnamed.ToastUtil;
import unnamed.VideoAlbumViewModel;
import unnamed.aj6;
import unnamed.il0;
import unnamed.kx0;
import unnamed.md4;
import unnamed.mf3;
import unnamed.nl0;
import unnamed.ri6;
import unnamed.ui6;
import unnamed.uu6;
import unnamed.vi6;
import unnamed.xp2;
import unnamed.ze1;

public final class VideoAlbumActivity extends BaseActivity {
    public VideoAlbumViewModel viewModel;
    public final md4 videos = uu6.C(ze1.INSTANCE);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Expects an Album under "video_info". If it is missing, the user sees a toast (only when
        // mContext is set), the screen finishes, and the early return skips all setup.
        Album album = (Album) mf3.J(intent, "video_info", Album.class);
        if (album == null) {
            BaseActivity context = this.mContext;
            if (context != null) {
                ToastUtil.show(context, "数据错误", ToastDefaults.forContext(context));
            }
            finish();
            return;
        }
        VideoAlbumViewModel model = new VideoAlbumViewModel(0);
        // Copy only the fields the album screen needs
        Album album2 = new Album();
        album2.setTitle(album.getTitle());
        album2.setCoverImage(album.getCoverImage());
        album2.setHeight(album.getHeight());
        album2.setWidth(album.getWidth());
        album2.setObjectId(album.getObjectId());
        album2.setDesc(album.getDesc());
        model.album = album2;
        this.viewModel = model;
        VideoAlbumViewModel model2 = this.viewModel;
        if (model2 != null) {
            // Loading is raised before the load coroutine starts, so the first frame already shows
            // the loading state.
            model2.loading.l(null, Boolean.TRUE);
            kx0.G(uu6.x(model2), null, null, new aj6(model2, null), 3);
            kx0.G(mf3.G(this), null, null, new vi6(this, null), 3);
            // Content is composed only after viewModel is assigned, because the UI reads the
            // model.
            il0.a(this, new nl0(new ri6(this, 0), 297739551, true));
            kx0.G(mf3.G(this), null, null, new ui6(this, null), 3);
            return;
        }
        xp2.N("viewModel");
        throw null;
    }
}
