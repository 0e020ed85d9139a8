/*
 * Renders ImagePublishViewModel into the publishing layout and writes EditText edits back into it.
 * Setting the model or invalidating sets dirty bits, and requestRebind schedules executeBindings.
 * That pass reads each dirty observable field and registers it in its slot, so a later change sets
 * the slot's bit through onFieldChange, then pushes the text into the views. The text watchers are
 * attached only on the pass after invalidateAll. Each watcher writes the edited text into its
 * field, which then comes back as a field change.
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.mvvm.image.ImagePublishViewModel;

/**
 * Binds ImagePublishViewModel: the message and uploader texts one way, and description, artist,
 * artist2 and character both ways, so what the user types lands in the fields savePic reads.
 */
public class ActivityImagePublishBindingImpl extends ActivityImagePublishBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root bottom sheet and slots 1 to 6 come from the layout's binding tags. The
     * constructor casts bindings[7] onward using this table, so a changed index here must change
     * there too.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with an id and no expression, after the bound slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.iv_image, 9);
        sViewsWithIds.put(R.id.rg_type, 10);
        sViewsWithIds.put(R.id.tv_image_type, 11);
        sViewsWithIds.put(R.id.rg_anonymous, 12);
        sViewsWithIds.put(R.id.cb_confirm, 13);
    }
    // views
    private final TextView mboundView1;
    /**
     * mboundView1 shows the message field and mboundView6 the uploader name. Both are private, so
     * only executeBindings writes them.
     */
    private final TextView mboundView6;
    // two-way listeners: each writes the EditText's text back into its field
    private final InverseBindingListener etImageDescAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Without a model, setField gets null and the edit is dropped. With one, the field
            // takes the current text, which reports a change for slot 1 and schedules a rebind.
            // That rebind writes the same text back, and TextViewBindingAdapter.setText leaves an
            // equal text untouched.
            setField(mViewModel != null ? mViewModel.description : null, etImageDesc);
        }
    };
    private final InverseBindingListener etImageArtistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            setField(mViewModel != null ? mViewModel.artist : null, etImageArtist);
        }
    };
    private final InverseBindingListener etImageAritst2AttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            setField(mViewModel != null ? mViewModel.artist2 : null, etImageAritst2);
        }
    };
    private final InverseBindingListener etFacepatternAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            setField(mViewModel != null ? mViewModel.character : null, etFacepattern);
        }
    };

    public ActivityImagePublishBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 14 slots in all: 0 to 6 come from binding tags and 7 to 13 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityImagePublishBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots: message, description, artist, artist2 and character.
        super(bindingComponent, root, 5
            , (AppBarLayout) bindings[7]
            , (BottomSheetLayout) bindings[0]
            , (CheckBox) bindings[13]
            , (EditText) bindings[5]
            , (EditText) bindings[4]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (ImageView) bindings[9]
            , (RadioGroup) bindings[12]
            , (RadioGroup) bindings[10]
            , (Toolbar) bindings[8]
            , (TextView) bindings[11]
            );
        // Clears the binding tags that mapBindings used to find these views; the root tag is then
        // set to this binding.
        this.bottomSheet.setTag(null);
        this.etFacepattern.setTag(null);
        this.etImageAritst2.setTag(null);
        this.etImageArtist.setTag(null);
        this.etImageDesc.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough, because every mask in executeBindings includes it. The
                // next pass therefore re-reads all six texts and attaches the watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is the viewModel variable; any other id returns false, so the caller can see that
        // nothing was set.
        if (2 == variableId) {
            setViewModel((ImagePublishViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ImagePublishViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 matches every field mask and the uploader mask, but not the watchers' 0x40. The
            // next pass re-reads and re-registers all five fields of the new model without
            // attaching watchers again.
            mDirtyFlags |= 0x20L;
        }
        // notifyPropertyChanged tells observers of this binding that the model changed.
        // requestRebind schedules executeBindings rather than running it at once.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableField reports.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                    // Slot n sets bit 1 << n. For example, a change to artist in slot 2 sets 0x4,
                    // so the next pass re-reads only artist and rewrites only etImageArtist.
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true makes ViewDataBinding schedule a rebind; changes with other ids or
            // slots return false and are ignored.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImagePublishViewModel viewModel = mViewModel;
        // 0x60 = viewModel 0x20 + invalidateAll 0x40; each field adds its own bit.
        String message = (dirtyFlags & 0x61L) != 0 ? read(0, viewModel != null ? viewModel.message : null) : null;
        String description = (dirtyFlags & 0x62L) != 0 ? read(1, viewModel != null ? viewModel.description : null) : null;
        String artist = (dirtyFlags & 0x64L) != 0 ? read(2, viewModel != null ? viewModel.artist : null) : null;
        String artist2 = (dirtyFlags & 0x68L) != 0 ? read(3, viewModel != null ? viewModel.artist2 : null) : null;
        String character = (dirtyFlags & 0x70L) != 0 ? read(4, viewModel != null ? viewModel.character : null) : null;
        // uploaderName comes from a plain getter, not an observable field. It is read only when
        // the model is set or everything is invalidated, so later changes to it do not reach
        // mboundView6.
        String uploaderName = null;
        if ((dirtyFlags & 0x60L) != 0 && viewModel != null) {
                // read viewModel.uploaderName
                uploaderName = viewModel.getUploaderName();
        }

        if ((dirtyFlags & 0x61L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView1, message);
        }
        if ((dirtyFlags & 0x62L) != 0) {
                TextViewBindingAdapter.setText(this.etImageDesc, description);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                TextViewBindingAdapter.setText(this.etImageArtist, artist);
        }
        if ((dirtyFlags & 0x68L) != 0) {
                TextViewBindingAdapter.setText(this.etImageAritst2, artist2);
        }
        if ((dirtyFlags & 0x70L) != 0) {
                TextViewBindingAdapter.setText(this.etFacepattern, character);
        }
        if ((dirtyFlags & 0x60L) != 0) {
                TextViewBindingAdapter.setText(this.mboundView6, uploaderName);
        }
        // Watchers are attached once per invalidate. They read mViewModel at each edit, so a newly
        // set model is written to without new watchers.
        if ((dirtyFlags & 0x40L) != 0) {
                TextViewBindingAdapter.setTextWatcher(this.etImageDesc, null, null, null, etImageDescAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.etImageArtist, null, null, null, etImageArtistAttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.etImageAritst2, null, null, null, etImageAritst2AttrChanged);
                TextViewBindingAdapter.setTextWatcher(this.etFacepattern, null, null, null, etFacepatternAttrChanged);
        }
    }

    /** Registers field in its observable slot and returns its value as text. */
    private String read(int localFieldId, ObservableField field) {
        // updateRegistration points slot localFieldId at this field and drops the listener on
        // whatever the slot held before; a null field just empties the slot.
        updateRegistration(localFieldId, field);
        Object value = field != null ? field.get() : null;
        // A null field or value gives null, which the adapter shows as empty text.
        return value != null ? value.toString() : null;
    }

    @SuppressWarnings("unchecked")
    private static void setField(ObservableField field, EditText view) {
        // With no field, the typed text stays only in the view.
        if (field != null) {
            field.set(TextViewBindingAdapter.getTextString(view));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel.description
        flag 2 (0x4L): viewModel.artist
        flag 3 (0x8L): viewModel.artist2
        flag 4 (0x10L): viewModel.character
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
