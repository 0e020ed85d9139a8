/*
 * Turns a View click into a Listener call carrying the id fixed at construction, so one Listener
 * can serve several views and tell them apart.
 */
package com.telnovan.huangmei.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    final Listener listener;
    final int viewId;

    public interface Listener {
        void onViewClick(int viewId, View view);
    }

    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View view) {
        listener.onViewClick(viewId, view);
    }
}
