/*
 * Binds list rows through Android data binding: when a row layout inflates as a binding layout,
 * the binding is stored in the row view's tag, and each bind reads it back to set the item and an
 * optional shared variable. Rows whose layout has no binding are inflated normally and skip the
 * variable step. Either kind of row can take a height that is a fixed ratio of the row width,
 * worked out once when the row view is created.
 */
package com.telnovan.huangmei.mvvm;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnovan.huangmei.R;

import java.util.ArrayList;

public class SimpleBrvahAdapter extends BaseQuickAdapter<Object, SimpleBrvahAdapter.SimpleViewHolder> {
    /**
     * Height-to-width ratio applied at inflation; -1 turns it off. Example: a 1040 px wide row
     * with ratio 0.5 gets a height of 520 px.
     */
    public float heightRatio = -1;
    /**
     * When non-null, passed to every bound row as variable id 1, so all rows share one value such
     * as a colour style.
     */
    public Object extraVariable = null;
    public SimpleBrvahAdapter(int layoutResId, @Nullable ArrayList data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull SimpleBrvahAdapter.SimpleViewHolder helper, Object item) {
        // Null when the row was inflated from a layout without data binding; such rows are left as
        // inflated.
        ViewDataBinding binding = helper.getBinding();
        if (binding == null)
            return;
        // binding variable ids: 2 for the item, 1 for the extra variable
        binding.setVariable(2, item);
        if(extraVariable != null)
            binding.setVariable(1, extraVariable);
        // Applies the new values right away rather than on the next frame, so a recycled row does
        // not briefly show the previous item.
        binding.executePendingBindings();
    }

    public static class SimpleViewHolder extends BaseViewHolder{
        public SimpleViewHolder(View view) {
            super(view);
        }

        /**
         * Reads the binding that getItemView stored under this tag; returns null for rows inflated
         * without data binding.
         */
        public ViewDataBinding getBinding(){
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

    @Override
    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        // DataBindingUtil.inflate returns null when the layout is not a binding layout, which
        // leads to the plain-inflation branch.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            final View view = super.getItemView(layoutResId, parent);
            if(heightRatio != -1)
                view.getLayoutParams().height=(int) (rowWidth(view, parent)*heightRatio);
            return view;
        }
        View view = binding.getRoot();
        // Must be set here, because convert finds the binding only through this tag.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        if(heightRatio != -1)
            view.getLayoutParams().height=(int) (rowWidth(view, parent)*heightRatio);
        return view;
    }

    /**
     * For MATCH_PARENT the row fills the parent minus its horizontal padding, e.g. 1080 wide with
     * 20 px padding on each side gives 1040; any other value is returned as the layout param
     * itself.
     */
    private static int rowWidth(View view, ViewGroup parent) {
        int width = view.getLayoutParams().width;
        if (width == ViewGroup.LayoutParams.MATCH_PARENT)
            return parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        return width;
    }
}
