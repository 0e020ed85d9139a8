/*
 * Shows a single FacePattern taken from the "face_pattern" Intent extra. It binds the pattern's
 * text into md4 fields and loads its image into a code-built ImageView. It also resets the view
 * model's UI state and starts three jobs for that pattern. onCreate builds the view before
 * binding, and onNewIntent rebinds when the activity receives a new Intent.
 */
package com.telnovan.huangmei.ui.fp;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.a;
import com.telnovan.huangmei.data.model.FacePattern;
import com.telnovan.huangmei.wxapi.WXShareCenterKt;

import unnamed.BaseAdActivity;
import unnamed.FacePatternUiState;
import unnamed.FacePatternViewModel;
import unnamed.dl1;
import unnamed.gm1;
import unnamed.gr5;
import unnamed.i92;
import unnamed.il0;
import unnamed.im1;
import unnamed.j4;
import unnamed.jm1;
import unnamed.js5;
import unnamed.ka1;
import unnamed.kn1;
import unnamed.kx0;
import unnamed.l52;
import unnamed.ln1;
import unnamed.m40;
import unnamed.md4;
import unnamed.mf3;
import unnamed.mn1;
import unnamed.nl0;
import unnamed.ny4;
import unnamed.rv5;
import unnamed.u66;
import unnamed.uu6;
import unnamed.ze1;

public final class FacePatternActivity extends BaseAdActivity {

    public final rv5 viewModel$delegate = new rv5(new gm1(this, 0), null, 2, null);
    /**
     * Only replaced by a non-null extra, so after a failed read it keeps the previous pattern.
     */
    public FacePattern pattern;
    public ImageView imageView;
    public Boolean isFlipped;
    public final md4 imageUrlState = uu6.C(null);
    public final md4 characterState = uu6.C("");
    public final md4 playNameState = uu6.C("");
    public final md4 hasDescState = uu6.C(Boolean.FALSE);
    public final md4 isLoadingState = uu6.C(Boolean.FALSE);
    public final md4 pageState1 = uu6.C(ze1.INSTANCE);
    public final md4 pageState2 = uu6.C(ze1.INSTANCE);
    public final md4 pageState3 = uu6.C(ze1.INSTANCE);
    public ObjectAnimator animator;

    /**
     * Does nothing when pattern is null. Otherwise it rewrites every displayed field, so calling
     * it again for a new pattern replaces the earlier values.
     */
    public final void bindPattern() {
        FacePattern facePattern = this.pattern;
        if (facePattern != null) {
            String character = facePattern.getCharacter();
            md4 characterHolder = this.characterState;
            characterHolder.setValue(character);
            // A non-empty play name is wrapped between the two escaped bracket characters.
            // Otherwise the empty string is stored.
            this.playNameState.setValue(!js5.l0(facePattern.getPlayName()) ? j4.h("\u300a", facePattern.getPlayName(), "\u300b") : "");
            this.hasDescState.setValue(Boolean.valueOf(!js5.l0(facePattern.getDesc())));
            ImageView imageView = this.imageView;
            // Depends on imageView already existing, which is why onCreate creates it before
            // calling bindPattern.
            ny4 request = a.e(imageView).f().F(facePattern.getImage());
            request.C(new ka1(this, 2), null, request, l52.g_2);
            FacePatternViewModel viewModel = (FacePatternViewModel) viewModel$delegate.getValue();
            m40.c(facePattern, null, 3);
            gr5 stateFlow = viewModel.uiState;
            // retry until the fresh UI state replaces the current one
            Object value;
            do {
                value = stateFlow.getValue();
            } while (!stateFlow.h(value, new FacePatternUiState(126)));
            // The state is reset before these jobs start, so all three jobs begin from the fresh
            // state. Each job gets the pattern, and the third also gets the screen width in
            // pixels.
            kx0.G(uu6.x(viewModel), null, null, new mn1(viewModel, facePattern, null), 3);
            kx0.G(uu6.x(viewModel), null, null, new kn1(viewModel, facePattern, null), 3);
            kx0.G(uu6.x(viewModel), null, null, new ln1(viewModel, facePattern, getResources().getDisplayMetrics().widthPixels, null), 3);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        i92.h0(this);
        FacePattern facePattern = (FacePattern) mf3.J(getIntent(), "face_pattern", FacePattern.class);
        if (facePattern != null) {
            this.pattern = facePattern;
        }
        // finish() does not end this method, so the view is still built below. bindPattern then
        // returns early because pattern is null.
        if (facePattern == null) {
            u66.e();
            finish();
        }
        this.imageView = new ImageView(ctx);
        ImageView imageView = this.imageView;
        // Scales the camera distance by screen density. For example, a density of 2.0 gives 16000.
        imageView.setCameraDistance(8000.0f * getResources().getDisplayMetrics().density);
        ImageView imageView2 = this.imageView;
        imageView2.setOnClickListener(new dl1(this, 1));
        // Whether the WeChat app is installed is read once here and fixed into the content.
        il0.a(this, new nl0(new im1(this, WXShareCenterKt.isWxAppInstalled(ctx), 0), 1383020004, true));
        bindPattern();
        kx0.G(mf3.G(this), null, null, new jm1(this, null), 3);
        loadAd();
    }

    @Override
    public final void onDestroy() {
        // Cancelling the animation before the activity is destroyed stops it from running on
        // afterwards. Clearing the field drops the reference.
        ObjectAnimator objectAnimator = this.animator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        this.animator = null;
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FacePattern facePattern = (FacePattern) mf3.J(intent, "face_pattern", FacePattern.class);
        if (facePattern != null) {
            this.pattern = facePattern;
        }
        // Unlike onCreate, a missing pattern does not finish the activity. bindPattern then
        // rebinds the pattern that was already shown.
        if (facePattern == null) {
            u66.e();
        }
        bindPattern();
    }
}
