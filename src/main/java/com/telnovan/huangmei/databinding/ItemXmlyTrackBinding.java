package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telnovan.huangmei.mvvm.xmly.XmlyBaseActivity;
import com.telnovan.huangmei.mvvm.xmly.holder.Track;

/**
 * Base for a Ximalaya track row: the cover, the duration (primaryText) and the title
 * (secondaryText). mActivity receives the share clicks.
 */
public abstract class ItemXmlyTrackBinding extends ViewDataBinding {

    protected XmlyBaseActivity mActivity;
    protected Track mTrack;
    public final ImageView coverImage;
    public final TextView primaryText;
    public final TextView secondaryText;

    protected ItemXmlyTrackBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView coverImage
        , TextView primaryText
        , TextView secondaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
