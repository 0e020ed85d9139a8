/*
 * Abstract adapter that reports item count and view types, creates a view for a type, and binds an
 * item index onto a view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public abstract class ItemAdapter {
    public DataSetChangeListener listener;

    public void setOnDataSetChangeListener(DataSetChangeListener listener) {
        this.listener = listener;
    }

    public abstract int getCount();

    public abstract int getItemViewType(int index);

    public abstract View createView(Context context, int viewType);

    public abstract void bindView(int index, View view);
}
