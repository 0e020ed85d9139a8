/*
 * Holds a RecyclerView row's data binding. bind sets the item as binding variable 3 and runs the
 * pending bindings at once, so the views show it immediately instead of on the next frame.
 */
package com.telnovan.huangmei.framework;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class MyViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding binding;

    public MyViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Object obj) {
        binding.setVariable(3, obj);
        binding.executePendingBindings();
    }

}
