/*
 * Runs a face-pattern list screen with a fixed set of category labels. It holds loading,
 * refreshing, empty, visible, selected and keyword state plus two integer page holders, and it
 * gets a list view model and a filter view model from separate rv5 delegates. onCreate sets up the
 * window, registers um1 content and starts an xm1 job. showIntroDialog builds a one-button dialog
 * from the intro text.
 */
package com.telnovan.huangmei.ui.fp;

import android.os.Bundle;

import com.couplower.chuan.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.FacePatternListViewModel;
import unnamed.i92;
import unnamed.il0;
import unnamed.is;
import unnamed.jd4;
import unnamed.ka;
import unnamed.ks5;
import unnamed.kx0;
import unnamed.md4;
import unnamed.mf3;
import unnamed.nl0;
import unnamed.oa;
import unnamed.rv5;
import unnamed.um1;
import unnamed.uu6;
import unnamed.vm1;
import unnamed.xm1;
import unnamed.ze1;

public final class FacePatternListActivity extends BaseActivity {

    public final md4 isLoading = uu6.C(Boolean.FALSE);
    /**
     * Starts FALSE here, unlike the focus screens, and isVisible below starts TRUE.
     */
    public final md4 isRefreshing = uu6.C(Boolean.FALSE);
    public final md4 isEmpty = uu6.C(Boolean.FALSE);
    public final md4 itemsState = uu6.C(ze1.INSTANCE);
    public final md4 isVisible = uu6.C(Boolean.TRUE);
    public final md4 isSelected = uu6.C(Boolean.FALSE);
    public final md4 keywordState = uu6.C("");
    public final jd4 pageHolder1 = new jd4(0);
    public final jd4 pageHolder2 = new jd4(0);
    public final rv5 viewModel$delegate = new rv5(new vm1(this, 3), null, 2, null);
    /**
     * Twelve labels in a fixed order, with the catch-all label first.
     */
    public final ArrayList categories = kx0.m(new String[]{"全部", "三国群英", "封神演义", "春秋战国", "神怪西游", "梁山好汉", "杨门忠烈", "隋唐英豪", "施公案", "楚汉争霸", "三侠五义", "其他"});
    /**
     * Uses the same vm1 factory as the list view model but with index 4 instead of 3.
     */
    public final rv5 filterViewModel$delegate = new rv5(new vm1(this, 4), null, 2, null);

    /**
     * Static, and takes the activity as a parameter so it can be called without an instance. The
     * dialog is built on the activity's mContext with a single okay button.
     */
    public static final void showIntroDialog(FacePatternListActivity facePatternListActivity) {
        oa builder = new oa(facePatternListActivity.mContext, 0);
        String message = ks5.P(facePatternListActivity.getString(R.string.face_intro));
        // dialog parameters: message set here, title cleared below
        ka params = (ka) builder.c;
        params.f = message;
        builder.l(facePatternListActivity.getString(R.string.okay), new is(2));
        // The empty title is written after the button is added and just before builder.m().
        params.d = "";
        builder.m();
    }

    public final FacePatternListViewModel getViewModel() {
        return (FacePatternListViewModel) viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setupWindow runs before super.onCreate here, the opposite of FocusListActivity.
        setupWindow();
        super.onCreate(savedInstanceState);
        i92.g0(this, this.mContext.getColor(R.color.transparent));
        il0.a(this, new nl0(new um1(this, 0), 1073978728, true));
        kx0.G(mf3.G(this), null, null, new xm1(this, null), 3);
    }
}
