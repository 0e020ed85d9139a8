/*
 * Runs a special-topic screen that registers its pv1 content with il0.a and then starts a
 * FocusSpecialStarter job. Items and the loading, refreshing and empty flags are public md4
 * fields. Refreshing starts TRUE.
 */
package com.telnovan.huangmei.ui.focus;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.FocusSpecialStarter;
import unnamed.i92;
import unnamed.il0;
import unnamed.kx0;
import unnamed.md4;
import unnamed.mf3;
import unnamed.nl0;
import unnamed.pv1;
import unnamed.qv1;
import unnamed.rv5;
import unnamed.uu6;
import unnamed.ze1;

public final class FocusSpecialActivity extends BaseActivity {

    public final rv5 viewModel$delegate = new rv5(new qv1(this, 0), null, 2, null);
    public final md4 itemsState = uu6.C(ze1.INSTANCE);
    public final md4 isLoading = uu6.C(Boolean.FALSE);
    public final md4 isRefreshing = uu6.C(Boolean.TRUE);
    public final md4 isEmpty = uu6.C(Boolean.FALSE);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i92.h0(this);
        // The content is registered before the starter job is launched, which is the reverse of
        // the order in FocusListActivity.
        il0.a(this, new nl0(new pv1(this, 0), -1445589944, true));
        kx0.G(mf3.G(this), null, null, new FocusSpecialStarter(this, null), 3);
    }
}
