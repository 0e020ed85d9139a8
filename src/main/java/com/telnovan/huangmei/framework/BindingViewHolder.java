/*
 * RecyclerView holder that keeps a data-binding object, using the binding's root view as the item
 * view so adapters can reach bound fields through getBinding.
 */
package com.telnovan.huangmei.framework;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        binding = viewDataBinding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }
}
