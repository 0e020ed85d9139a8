/*
 * Binds a compact show-forecast card: the show's avatar, its organization's logo, its title, and a
 * badge shown only when the ticket info equals one exact literal. setShow sets bit 0x2 and
 * invalidateAll sets 0x4. executeBindings recomputes and applies every view when either bit is
 * present. No click handling is wired in this binding.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.organization.Organization;
import com.telnovan.huangmei.mvvm.show.HmShow;

public class ItemShowForecastRoutineBindingImpl extends ItemShowForecastRoutineBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.cardview.widget.CardView mboundView0;
    private final android.widget.ImageView mboundView2;
    private final android.widget.TextView mboundView3;

    public ItemShowForecastRoutineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five views are looked up, so bindings holds indexes 0 to 4; index 1 becomes avatarView
        // and index 4 freeTagView through the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemShowForecastRoutineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (net.wujingchao.android.view.SimpleTagImageView) bindings[4]
            );
        this.avatarView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.freeTagView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bit with 0x4, which the 0x6 checks in executeBindings accept,
            // so the next pass redraws everything.
            mDirtyFlags = 0x4L;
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
        if (1 == variableId) {
            setActivity((com.telnovan.huangmei.mvvm.show.ShowForecastActivity) variable);
        }
        else if (2 == variableId) {
            setShow((com.telnovan.huangmei.mvvm.show.HmShow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(com.telnovan.huangmei.mvvm.show.ShowForecastActivity Activity) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, so changing
        // the activity alone never redraws the card.
        this.mActivity = Activity;
    }
    public void setShow(com.telnovan.huangmei.mvvm.show.HmShow Show) {
        // A new show or null is accepted; null clears the title, passes null to both image loads
        // and hides the logo and badge on the next pass.
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared inside one lock, so a setShow during the pass is kept for the
            // following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HmShow show = mShow;
        String organizationLogoImg = null;
        int organizationLogoImgVisibility = 0;
        String showAvatar = null;
        String showTitle = null;
        int freeTagViewVisibility = 0;

        if ((dirtyFlags & 0x6L) != 0) {
            String showTicketInfo = null;
            Organization organization = null;

            if (show != null) {
                showTitle = show.getTitle();
                showTicketInfo = show.getTicketInfo();
                organization = show.getOrganization();
                showAvatar = show.getAvatar();
            }

            // the tag is shown only for free tickets
            boolean showTicketInfoEqualsFree = false;
            if (showTicketInfo != null) {
                // The comparison is exact, so surrounding spaces or any other text leave the badge
                // GONE, and a null ticket info stays false.
                showTicketInfoEqualsFree = showTicketInfo.equals("免费");
            }
            dirtyFlags |= showTicketInfoEqualsFree ? 0x40L : 0x20L;

            // A show without an organization leaves the logo null, which counts as empty and hides
            // that image.
            if (organization != null) {
                organizationLogoImg = organization.getLogoImg();
            }
            freeTagViewVisibility = showTicketInfoEqualsFree ? View.VISIBLE : View.GONE;

            // Null and empty logo strings both give GONE; any non-empty string shows the view.
            boolean organizationLogoImgNotEmpty = (organizationLogoImg != null ? organizationLogoImg.length() : 0) > 0;
            dirtyFlags |= organizationLogoImgNotEmpty ? 0x10L : 0x8L;
            organizationLogoImgVisibility = organizationLogoImgNotEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Both image loads run even when the value is null or the logo view is being hidden;
            // visibility is set separately afterwards.
            ImageBindingAdapter.loadImageUrl(this.avatarView, showAvatar);
            ImageBindingAdapter.loadImageUrl(this.mboundView2, organizationLogoImg);
            this.mboundView2.setVisibility(organizationLogoImgVisibility);
            TextViewBindingAdapter.setText(this.mboundView3, showTitle);
            this.freeTagView.setVisibility(freeTagViewVisibility);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
