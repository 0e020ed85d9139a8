/*
 * Same setup as the tabbed list, without tabs: four md4 fields from uu6.C, where refreshing and
 * loadingMore start false, videos starts from ze1.INSTANCE and hasMore starts true, plus a view
 * model behind rv5. onCreate calls prepareWindow, colors the status bar, then hands ok6 and lk6 to
 * kx0.G and il0.a.
 */
package com.telnovan.huangmei.ui.video;

import android.graphics.Color;
import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.StatusBarUtil;
import unnamed.il0;
import unnamed.kx0;
import unnamed.lk6;
import unnamed.md4;
import unnamed.mf3;
import unnamed.mk6;
import unnamed.nl0;
import unnamed.ok6;
import unnamed.rv5;
import unnamed.uu6;
import unnamed.ze1;

public final class VideoListSingleActivity extends BaseActivity {
    public final md4 refreshing;
    public final md4 loadingMore;
    public final md4 videos;
    public final md4 hasMore;
    public final rv5 viewModelLazy;

    public VideoListSingleActivity() {
        Boolean bool = Boolean.FALSE;
        this.refreshing = uu6.C(bool);
        this.loadingMore = uu6.C(bool);
        this.videos = uu6.C(ze1.INSTANCE);
        this.hasMore = uu6.C(Boolean.TRUE);
        this.viewModelLazy = new rv5(new mk6(this, 0), null, 2, null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        prepareWindow();
        // An alpha of 00 makes the color fully transparent, so the status bar shows whatever lies
        // beneath it.
        StatusBarUtil.setColor(this, Color.parseColor("#00ffffff"));
        kx0.G(mf3.G(this), null, null, new ok6(this, null), 3);
        il0.a(this, new nl0(new lk6(this, 0), 774863407, true));
    }
}
