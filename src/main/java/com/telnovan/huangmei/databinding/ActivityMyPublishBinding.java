/*
 * Abstract base for the uploaded-pictures layout. It exposes the toolbar, picture grid and empty
 * hint as fields and holds the view model that the concrete class stores.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovan.huangmei.mvvm.mine.MyPublishViewModel;

/**
 * Base for the "my uploaded pictures" screen: toolbar, the picture grid and the empty hint.
 */
public abstract class ActivityMyPublishBinding extends ViewDataBinding {

    protected MyPublishViewModel mViewModel;
    public final TextView emptyView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * ActivityMyPublishBindingImpl passes binding slots 3, 2 and 1 in this order, matching its id
     * table.
     */
    protected ActivityMyPublishBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView emptyView
        , RecyclerView recyclerView
        , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(MyPublishViewModel viewModel);

    /**
     * Null until setViewModel has run.
     */
    public MyPublishViewModel getViewModel() {
        return mViewModel;
    }
}
