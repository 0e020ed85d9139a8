/*
 * Runs a list screen whose title and keyword come from the launching Intent. onCreate fills the
 * title, keyword and style from the extras, resolves the view model to choose the style index, and
 * then starts a ju1 job and registers hu1 content, both built with this activity. The items and
 * the loading, refreshing, empty, error and selected flags are public md4 fields, so objects built
 * with this activity can reach them.
 */
package com.telnovan.huangmei.ui.focus;

import android.graphics.Color;
import android.os.Bundle;

import com.couplower.chuan.R;

import unnamed.BaseActivity;
import unnamed.FocusListViewModel;
import unnamed.gu1;
import unnamed.hu1;
import unnamed.i92;
import unnamed.il0;
import unnamed.jd4;
import unnamed.js5;
import unnamed.ju1;
import unnamed.kx0;
import unnamed.md4;
import unnamed.mf3;
import unnamed.nl0;
import unnamed.rv5;
import unnamed.uu6;
import unnamed.ze1;

public final class FocusListActivity extends BaseActivity {

    /**
     * The view model is produced on demand by the rv5 delegate, and getViewModel casts whatever
     * getValue returns.
     */
    public final rv5 viewModel$delegate = new rv5(new gu1(this, 0), null, 2, null);
    /**
     * Stays empty unless the Intent carries a usable "keyword" extra.
     */
    public String keyword = "";
    public final md4 titleState = uu6.C("");
    public final md4 itemsState = uu6.C(ze1.INSTANCE);
    public final md4 isLoading = uu6.C(Boolean.FALSE);
    /**
     * Starts TRUE, unlike the other flags, so the screen opens in the refreshing state.
     */
    public final md4 isRefreshing = uu6.C(Boolean.TRUE);
    public final md4 isEmpty = uu6.C(Boolean.FALSE);
    public final md4 isError = uu6.C(Boolean.FALSE);
    public final md4 isSelected = uu6.C(Boolean.FALSE);
    public final jd4 styleHolder = new jd4(0);
    public int style;

    public final FocusListViewModel getViewModel() {
        return (FocusListViewModel) viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String stringExtra;
        super.onCreate(savedInstanceState);
        setupWindow();
        i92.g0(this, Color.parseColor("#00ffffff"));
        String string = getString(R.string.top_news);
        md4 title = this.titleState;
        // The resource title is set first so that it is the fallback. For example, a "keyword"
        // extra of "abc" changes both title and keyword to "abc", while no extra keeps the
        // resource string and leaves keyword empty.
        title.setValue(string);
        stringExtra = getIntent().getStringExtra("keyword");
        if (stringExtra != null && !js5.l0(stringExtra)) {
            title.setValue(stringExtra);
            this.keyword = stringExtra;
        }
        // A missing "style" extra gives 0.
        this.style = getIntent().getIntExtra("style", 0);
        // index 1 when the view model's type is "hot", else 0
        this.styleHolder.h("hot".equals(getViewModel().type) ? 1 : 0);
        // This job is started after the title, keyword, style and style index are set, so it is
        // built with those values in place.
        kx0.G(mf3.G(this), null, null, new ju1(this, null), 3);
        il0.a(this, new nl0(new hu1(this, 0), 1544411180, true));
    }
}
