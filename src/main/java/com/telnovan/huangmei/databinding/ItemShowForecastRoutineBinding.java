/*
 * Declares the forecast card's two view handles and the activity and show it is bound to; the
 * variables are protected so the subclass's setters can store them.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

public abstract class ItemShowForecastRoutineBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView avatarView;

    public final net.wujingchao.android.view.SimpleTagImageView freeTagView;

    protected com.telnovan.huangmei.mvvm.show.ShowForecastActivity mActivity;
    protected com.telnovan.huangmei.mvvm.show.HmShow mShow;

    /**
     * Both views arrive already looked up and are kept as final public handles.
     */
    protected ItemShowForecastRoutineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView avatarView
        , net.wujingchao.android.view.SimpleTagImageView freeTagView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.freeTagView = freeTagView;
    }

}
