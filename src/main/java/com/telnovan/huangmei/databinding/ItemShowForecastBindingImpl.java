/*
 * Binds one show-forecast list item: it fills a card's texts, images and state badges from an
 * HmShow and routes four click targets to the bound activity. Each setter stores its variable, ORs
 * a bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object lock and rewrites the views that depend on them. Bit 0x1 is the activity, 0x2
 * the show and 0x4 a full invalidation, and only 0x4 attaches the click listeners. onViewClick
 * dispatches on the id passed to it and reads the current activity and show at that moment.
 */
package com.telnovan.huangmei.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.show.HmShow;

public class ItemShowForecastBindingImpl extends ItemShowForecastBinding implements com.telnovan.huangmei.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.cardview.widget.CardView mboundView0;
    private final android.widget.TextView mboundView11;
    private final android.widget.TextView mboundView12;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    // listeners
    private final android.view.View.OnClickListener mOpenLinkOutSideCallback;
    /**
     * Each listener field holds an OnClickListener built with a fixed id that onViewClick switches
     * on: 1 calls openLink, 2 openLinkOutSide, 3 openLivePic and 4 makeCall. The ids, not the
     * field order, decide which action runs.
     */
    private final android.view.View.OnClickListener mMakeCallCallback;
    private final android.view.View.OnClickListener mOpenLivePicCallback;
    private final android.view.View.OnClickListener mOpenLinkCallback;

    public ItemShowForecastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Looks up the 16 views the layout exposes, so indexes 0 to 15 below are valid; each cast
        // must match the view at that index or construction throws ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemShowForecastBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (net.wujingchao.android.view.SimpleTagImageView) bindings[13]
            , (net.wujingchao.android.view.SimpleTagImageView) bindings[14]
            , (android.widget.TextView) bindings[2]
            );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.firstImageView.setTag(null);
        this.secondImageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.secondTagImageView.setTag(null);
        this.firstTagImageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mOpenLinkOutSideCallback = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 2);
        mMakeCallCallback = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 4);
        mOpenLivePicCallback = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 3);
        mOpenLinkCallback = new com.telnovan.huangmei.generated.callback.OnClickListener(this, 1);
        // Runs last, after every view field and listener is assigned, because a binding pass reads
        // all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so earlier bits are replaced; 0x4 alone still passes both
            // the 0x4 listener check and the 0x6 value check in executeBindings, so the next pass
            // redraws everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, because the field starts with every bit
            // set and invalidateAll then leaves 0x4.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids other than 1 and 2 are ignored and reported with false; a value of the wrong type
        // for a known id throws ClassCastException.
        if (1 == variableId) {
            setActivity((com.telnovan.huangmei.framework.KBaseActivity) variable);
        }
        else if (2 == variableId) {
            setShow((com.telnovan.huangmei.mvvm.show.HmShow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(com.telnovan.huangmei.framework.KBaseActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Only marks the activity dirty. No view reads it during binding, because onViewClick
            // reads mActivity at the moment of the click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setShow(com.telnovan.huangmei.mvvm.show.HmShow Show) {
        // Bit 0x2 makes the next pass recompute every derived text and visibility; a null show is
        // allowed and hides most of the card.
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
            // Snapshot and clear happen inside one lock, so a setter running during the pass adds
            // its bit for the following pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses the same show even if setShow replaces
        // the field meanwhile.
        HmShow show = mShow;
        String showOrgName = null;
        String showRecommend = null;
        String showTitle = null;
        String showTime = null;
        String showAvatar = null;
        String servicesText = null;
        String cityAndTheaterText = null;
        int showStateEquals1Visibility = 0;
        int showStateEquals2Visibility = 0;
        int showAvatarContainsHttpVisibility = 0;
        int showOrgNameVisibility = 0;
        int showRecommendVisibility = 0;
        int showLiveCoverVisibility = 0;
        int showLinkVisibility = 0;
        int showTheaterVisibility = 0;
        int showPhoneNumVisibility = 0;
        int showServicesVisibility = 0;

        // Only the show bit or a full invalidation triggers recomputation; the activity bit alone
        // skips it. With a null show every getter is skipped, the strings stay null and showState
        // stays 0.
        if ((dirtyFlags & 0x6L) != 0) {
            int showState = 0;
            String showLiveCover = null;
            String showLink = null;
            String showTheater = null;
            String showPhoneNum = null;
            String showServices = null;
            String showCity = null;

            if (show != null) {
                showOrgName = show.getOrgName();
                showState = show.getState();
                showRecommend = show.getRecommend();
                showLiveCover = show.getLiveCover();
                showLink = show.getLink();
                showTitle = show.getTitle();
                showTime = show.getTime();
                showTheater = show.getTheater();
                showPhoneNum = show.getPhoneNum();
                showServices = show.getServices();
                showCity = show.getCity();
                showAvatar = show.getAvatar();
            }

            // State 1 shows firstTagImageView and state 2 shows secondTagImageView. Any other
            // state shows neither.
            boolean showStateEquals1 = showState == 1;
            boolean showStateEquals2 = showState == 2;
            // Plain concatenation turns a null part into the text "null": services "X" gives X
            // between the two escaped characters, while null services give the word null there;
            // that label is then hidden by the emptiness check below.
            servicesText = "\u3010" + showServices + "\u3011";
            // For city "A" and theater "B" this yields "[A] B"; the city is never checked for
            // emptiness, so a null city still prints "[null] B", and only the theater check
            // decides visibility.
            cityAndTheaterText = "[" + showCity + "] " + showTheater;
            dirtyFlags |= showStateEquals1 ? 0x100L : 0x80L;
            dirtyFlags |= showStateEquals2 ? 0x40L : 0x20L;

            // only image urls are loaded into the avatar view
            boolean showAvatarContainsHttp = false;
            if (showAvatar != null) {
                // Any occurrence counts, so both http and https addresses pass, as would a string
                // with http in the middle; a null avatar stays false and hides the view.
                showAvatarContainsHttp = showAvatar.contains("http");
            }
            dirtyFlags |= showAvatarContainsHttp ? 0x10L : 0x8L;

            // Null and the empty string both count as empty and map to GONE; a single space has
            // length 1 and stays VISIBLE.
            boolean showOrgNameNotEmpty = (showOrgName != null ? showOrgName.length() : 0) > 0;
            boolean showRecommendNotEmpty = (showRecommend != null ? showRecommend.length() : 0) > 0;
            boolean showLiveCoverNotEmpty = (showLiveCover != null ? showLiveCover.length() : 0) > 0;
            boolean showLinkNotEmpty = (showLink != null ? showLink.length() : 0) > 0;
            boolean showTheaterNotEmpty = (showTheater != null ? showTheater.length() : 0) > 0;
            boolean showPhoneNumNotEmpty = (showPhoneNum != null ? showPhoneNum.length() : 0) > 0;
            boolean showServicesNotEmpty = (showServices != null ? showServices.length() : 0) > 0;

            showStateEquals1Visibility = showStateEquals1 ? View.VISIBLE : View.GONE;
            showStateEquals2Visibility = showStateEquals2 ? View.VISIBLE : View.GONE;
            showAvatarContainsHttpVisibility = showAvatarContainsHttp ? View.VISIBLE : View.GONE;

            dirtyFlags |= showOrgNameNotEmpty ? 0x400L : 0x200L;
            dirtyFlags |= showRecommendNotEmpty ? 0x1000L : 0x800L;
            dirtyFlags |= showLiveCoverNotEmpty ? 0x40000L : 0x20000L;
            dirtyFlags |= showLinkNotEmpty ? 0x400000L : 0x200000L;
            dirtyFlags |= showTheaterNotEmpty ? 0x100000L : 0x80000L;
            dirtyFlags |= showPhoneNumNotEmpty ? 0x4000L : 0x2000L;
            dirtyFlags |= showServicesNotEmpty ? 0x10000L : 0x8000L;

            showOrgNameVisibility = showOrgNameNotEmpty ? View.VISIBLE : View.GONE;
            showLiveCoverVisibility = showLiveCoverNotEmpty ? View.VISIBLE : View.GONE;
            showPhoneNumVisibility = showPhoneNumNotEmpty ? View.VISIBLE : View.GONE;
            showServicesVisibility = showServicesNotEmpty ? View.VISIBLE : View.GONE;
            showRecommendVisibility = showRecommendNotEmpty ? View.VISIBLE : View.GONE;
            showTheaterVisibility = showTheaterNotEmpty ? View.VISIBLE : View.GONE;
            showLinkVisibility = showLinkNotEmpty ? View.VISIBLE : View.GONE;
        }

        // Listeners are attached only on a full invalidation, which the constructor triggers, so
        // setShow never reattaches them; clicks read mShow when they fire, so they need no
        // rebinding.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstButton.setOnClickListener(mOpenLinkCallback);
            this.secondButton.setOnClickListener(mOpenLivePicCallback);
            this.thirdButton.setOnClickListener(mOpenLinkOutSideCallback);
            this.secondImageView.setOnClickListener(mMakeCallCallback);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.firstButton.setVisibility(showLinkVisibility);
            this.secondButton.setVisibility(showLiveCoverVisibility);
            // The image load runs with whatever showAvatar holds, including null or a value
            // without http; only the visibility set on the next line depends on the http check.
            ImageBindingAdapter.loadImageUrl(this.firstImageView, showAvatar);
            this.firstImageView.setVisibility(showAvatarContainsHttpVisibility);
            this.secondImageView.setVisibility(showPhoneNumVisibility);
            TextViewBindingAdapter.setText(this.mboundView11, showRecommend);
            this.mboundView11.setVisibility(showRecommendVisibility);
            TextViewBindingAdapter.setText(this.mboundView12, servicesText);
            this.mboundView12.setVisibility(showServicesVisibility);
            this.mboundView3.setVisibility(showOrgNameVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, showOrgName);
            this.mboundView5.setVisibility(showTheaterVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, cityAndTheaterText);
            TextViewBindingAdapter.setText(this.mboundView7, showTime);
            this.secondTagImageView.setVisibility(showStateEquals2Visibility);
            this.firstTagImageView.setVisibility(showStateEquals1Visibility);
            TextViewBindingAdapter.setText(this.titleView, showTitle);
        }
    }

    @Override
    public final void onViewClick(int pos, android.view.View view) {
        // An id outside 1 to 4 matches no case, and the click does nothing.
        switch(pos) {
            case 1: {
                // A null activity drops the click silently; the show is passed as is, so openLink
                // may receive null.
                com.telnovan.huangmei.framework.KBaseActivity viewVar = mActivity;
                com.telnovan.huangmei.mvvm.show.HmShow showVar = mShow;

                if ((viewVar) != null) {
                    viewVar.openLink(showVar);
                }
                break;
            }
            case 2: {
                com.telnovan.huangmei.framework.KBaseActivity viewVar = mActivity;
                com.telnovan.huangmei.mvvm.show.HmShow showVar = mShow;

                // Both references must be non-null because the ticket info is read from the show
                // before the call; a null show drops the click.
                if ((viewVar != null)
                    && (showVar != null)) {
                    viewVar.openLinkOutSide(showVar.getTicketInfo());
                }
                break;
            }
            case 3: {
                com.telnovan.huangmei.framework.KBaseActivity viewVar = mActivity;
                com.telnovan.huangmei.mvvm.show.HmShow showVar = mShow;

                if ((viewVar) != null) {
                    viewVar.openLivePic(showVar);
                }
                break;
            }
            case 4: {
                com.telnovan.huangmei.framework.KBaseActivity viewVar = mActivity;
                com.telnovan.huangmei.mvvm.show.HmShow showVar = mShow;

                // As in case 2, the show is dereferenced for its phone number, so both must be
                // set; the number itself is not checked here.
                if ((viewVar != null)
                    && (showVar != null)) {
                    viewVar.makeCall(showVar.getPhoneNum());
                }
                break;
            }
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
