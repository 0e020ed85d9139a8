/*
 * Binds a show-detail screen to an HmShow and a ShowForecastDetailActivity. Each setter stores its
 * variable, raises a dirty bit and asks for a rebind. executeBindings later reads the show's
 * strings, turns empty ones into GONE visibility, builds the city/theater and services labels, and
 * pushes text, the avatar URL and visibility into the views. Five click wrappers send taps back to
 * onViewClick, which reads the current activity and show and calls one activity method. The dirty
 * flags are the state shared between setters and executeBindings, and every access to them is
 * under synchronized(this).
 */
package com.telnovan.huangmei.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telnovan.huangmei.R;
import com.telnovan.huangmei.framework.KBaseActivity;
import com.telnovan.huangmei.generated.callback.OnClickListener;
import com.telnovan.huangmei.mvvm.bindingadapter.ImageBindingAdapter;
import com.telnovan.huangmei.mvvm.show.HmShow;
import com.telnovan.huangmei.mvvm.show.ShowForecastDetailActivity;
import com.telnovan.huangmei.views.flowlayout.TagFlowLayout;

import net.wujingchao.android.view.SimpleTagImageView;

/**
 * Implementing OnClickListener.Listener lets each click wrapper built in the constructor call
 * onViewClick with its own numeric id.
 */
public class ActivityShowForecastDetailBindingImpl extends ActivityShowForecastDetailBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are found by id and put in slots 17, 18 and 19 of the
        // bindings array. The other slots come from tagged views, whose tags the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.card_show, 18);
        sViewsWithIds.put(R.id.tfl_artist, 19);
    }
    /**
     * Starts with every bit set so hasPendingBindings reports true until the constructor's
     * invalidateAll replaces it. Bit 0x1 means activity changed, 0x2 show changed and 0x4 full
     * rebind. Higher bits only record which branch each condition took during executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * These views are not exposed by the base binding, so they are kept here. Each field's suffix
     * is the slot index it was read from in the bindings array.
     */
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    // listeners
    private final View.OnClickListener mCallback61;
    /**
     * Each wrapper holds this binding and an id from 1 to 5. That id, not the number in the field
     * name, picks the case in onViewClick.
     */
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback60;
    private final View.OnClickListener mCallback59;
    private final View.OnClickListener mCallback62;

    public ActivityShowForecastDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills a 20-slot array, one slot per tagged or
        // id-listed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The super call hands views to the base class in its parameter order. A slot holding a view
     * of another type fails here with a ClassCastException.
     */
    private ActivityShowForecastDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked; onFieldChange always returns false, so edits inside a
        // HmShow are not picked up until setShow is called again.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (Button) bindings[10]
            , (Button) bindings[9]
            , (CardView) bindings[18]
            , (ImageView) bindings[1]
            , (ImageView) bindings[16]
            , (SimpleTagImageView) bindings[14]
            , (SimpleTagImageView) bindings[15]
            , (TagFlowLayout) bindings[19]
            , (Toolbar) bindings[17]
            , (TextView) bindings[13]
            , (TextView) bindings[2]
            );
        // Once a view has been mapped into the array, its tag is reset to null.
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.secondTagImage.setTag(null);
        this.firstTagImage.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        // setRootTag attaches this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        mCallback61 = new OnClickListener(this, 3);
        mCallback56 = new OnClickListener(this, 2);
        mCallback60 = new OnClickListener(this, 5);
        mCallback59 = new OnClickListener(this, 1);
        mCallback62 = new OnClickListener(this, 4);
        // The full-rebind bit makes the first executeBindings pass install the listeners and fill
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are dropped. That is safe because
                // 0x4 on its own passes both the 0x4 and 0x6 checks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // requestRebind schedules executeBindings for a later pass instead of running it here.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 1 and 2 return false so the caller knows the variable does not belong to
        // this layout. A value of the wrong type throws on the cast.
        if (1 == variableId) {
            setActivity((ShowForecastDetailActivity) variable);
        }
        else if (2 == variableId) {
            setShow((HmShow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable ShowForecastDetailActivity Activity) {
        this.mActivity = Activity;
        // Only the activity bit is raised. executeBindings updates views only under the 0x6 mask, so a new
        // activity changes click targets and nothing on screen.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells anyone observing this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setShow(@Nullable HmShow Show) {
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock. A setter called while executeBindings is running sets its
        // bit again, which causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HmShow show = mShow;
        String showOrgName = null;
        String showTicketInfo = null;
        String showAvatar = null;
        String showTitle = null;
        String showRecommend = null;
        String showTime = null;
        String showInfo = null;
        String strServices = null;
        String strCityTheater = null;
        int showState = 0;
        boolean hasTicketInfo = false;
        int phoneVisibility = 0;
        int servicesVisibility = 0;
        int theaterVisibility = 0;
        int stateOneVisibility = 0;
        int stateTwoVisibility = 0;
        int avatarVisibility = 0;
        int linkVisibility = 0;
        int liveCoverVisibility = 0;
        int recommendVisibility = 0;
        int orgNameVisibility = 0;

        // Mask 0x6 means the show changed or a full rebind is due. With only 0x1 set, every local
        // keeps its default and the view updates below are skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            String showLiveCover = null;
            String showLink = null;
            String showTheater = null;
            String showPhoneNum = null;
            String showServices = null;
            String showCity = null;

            // When show is null, every string stays null and state stays 0. The length checks
            // below then hide the views that depend on those strings.
            if (show != null) {
                // read show.orgName
                showOrgName = show.getOrgName();
                // read show.state
                showState = show.getState();
                // read show.recommend
                showRecommend = show.getRecommend();
                // read show.liveCover
                showLiveCover = show.getLiveCover();
                // read show.link
                showLink = show.getLink();
                // read show.title
                showTitle = show.getTitle();
                // read show.time
                showTime = show.getTime();
                // read show.ticketInfo
                showTicketInfo = show.getTicketInfo();
                // read show.theater
                showTheater = show.getTheater();
                // read show.phoneNum
                showPhoneNum = show.getPhoneNum();
                // read show.services
                showServices = show.getServices();
                // read show.info
                showInfo = show.getInfo();
                // read show.city
                showCity = show.getCity();
                // read show.avatar
                showAvatar = show.getAvatar();
            }

            // A null orgName counts as length 0, which hides the organisation row.
            int orgNameLength = showOrgName != null ? showOrgName.length() : 0;
            // read show.state == 1
            boolean stateOne = showState == 1;
            // read show.state == 2
            boolean stateTwo = showState == 2;
            // read "【" + show.services
            String servicesPrefix = "【" + showServices;
            // read "[" + show.city
            String cityPrefix = "[" + showCity;
            // These branch bits record which way each condition went. Of them, only 0x4000000
            // (ticket info present) and 0x10000 (ticket open) are read back later.
            dirtyFlags |= stateOne ? 0x100L : 0x80L;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= stateTwo ? 0x40L : 0x20L;
            }
            // Null and empty strings are handled alike: both give length 0, so the matching view
            // is GONE.
            boolean hasRecommend = (showRecommend != null ? showRecommend.length() : 0) > 0;
            boolean hasLiveCover = (showLiveCover != null ? showLiveCover.length() : 0) > 0;
            boolean hasLink = (showLink != null ? showLink.length() : 0) > 0;
            hasTicketInfo = (showTicketInfo != null ? showTicketInfo.length() : 0) > 0;
            boolean hasTheater = (showTheater != null ? showTheater.length() : 0) > 0;
            boolean hasPhoneNum = (showPhoneNum != null ? showPhoneNum.length() : 0) > 0;
            boolean hasServices = (showServices != null ? showServices.length() : 0) > 0;
            // read show.avatar.contains("http")
            boolean avatarIsUrl = showAvatar != null ? showAvatar.contains("http") : false;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= avatarIsUrl ? 0x10L : 0x8L;
            }
            boolean hasOrgName = orgNameLength > 0;
            stateOneVisibility = stateOne ? View.VISIBLE : View.GONE;
            stateTwoVisibility = stateTwo ? View.VISIBLE : View.GONE;
            // read ("【" + show.services) + "】"
            strServices = servicesPrefix + "】";
            avatarVisibility = avatarIsUrl ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasOrgName ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasRecommend ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasLiveCover ? 0x400000L : 0x200000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasLink ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasTicketInfo ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasTheater ? 0x1000000L : 0x800000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasPhoneNum ? 0x40000L : 0x20000L;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                dirtyFlags |= hasServices ? 0x100000L : 0x80000L;
            }
            orgNameVisibility = hasOrgName ? View.VISIBLE : View.GONE;
            // read (("[" + show.city) + "] ") + show.theater
            strCityTheater = (cityPrefix + "] ") + showTheater;
            recommendVisibility = hasRecommend ? View.VISIBLE : View.GONE;
            liveCoverVisibility = hasLiveCover ? View.VISIBLE : View.GONE;
            linkVisibility = hasLink ? View.VISIBLE : View.GONE;
            phoneVisibility = hasPhoneNum ? View.VISIBLE : View.GONE;
            servicesVisibility = hasServices ? View.VISIBLE : View.GONE;
            theaterVisibility = hasTheater ? View.VISIBLE : View.GONE;
        }

        // ticket button needs ticket info and a state other than 2
        boolean ticketOpen = (dirtyFlags & 0x4000000L) != 0 && showState != 2;
        if ((dirtyFlags & 0x6L) != 0) {
            // This repeats the ticket-info check directly from hasTicketInfo, so the result does
            // not depend on the flag bit alone.
            if (!hasTicketInfo) {
                ticketOpen = false;
            }
            // Outside the 0x6 mask nothing was read this pass, so the else branch forces the
            // ticket to stay closed.
            dirtyFlags |= ticketOpen ? 0x10000L : 0x8000L;
        }
        else {
            ticketOpen = false;
        }
        // ... and a ticket that is not free
        boolean showTicket = (dirtyFlags & 0x10000L) != 0 && !"免费".equals(showTicketInfo);
        int ticketVisibility;
        if ((dirtyFlags & 0x6L) != 0) {
            if (!ticketOpen) {
                showTicket = false;
            }
            dirtyFlags |= showTicket ? 0x4000L : 0x2000L;
            ticketVisibility = showTicket ? View.VISIBLE : View.GONE;
        }
        else {
            // This value is not applied, because the visibility updates run only under the 0x6
            // mask.
            ticketVisibility = 0;
        }

        // Listeners are set only on a full rebind. After setActivity nothing is reinstalled,
        // because each click reads mActivity at the moment of the tap.
        if ((dirtyFlags & 0x4L) != 0) {
            this.firstButton.setOnClickListener(mCallback56);
            this.secondButton.setOnClickListener(mCallback62);
            this.thirdButton.setOnClickListener(mCallback61);
            this.firstImage.setOnClickListener(mCallback59);
            this.secondImage.setOnClickListener(mCallback60);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Each button's visibility follows its own field: link for the first, live cover for
            // the second and the ticket chain for the third.
            this.firstButton.setVisibility(linkVisibility);
            this.secondButton.setVisibility(liveCoverVisibility);
            this.thirdButton.setVisibility(ticketVisibility);
            // The avatar is loaded even when firstImage is set GONE just below.
            ImageBindingAdapter.loadImageUrl(this.firstImage, showAvatar);
            this.firstImage.setVisibility(avatarVisibility);
            this.secondImage.setVisibility(phoneVisibility);
            TextViewBindingAdapter.setText(this.mboundView11, showRecommend);
            this.mboundView11.setVisibility(recommendVisibility);
            TextViewBindingAdapter.setText(this.mboundView12, strServices);
            this.mboundView12.setVisibility(servicesVisibility);
            // mboundView3 and mboundView5 are containers. Their visibility follows orgName and
            // theater, while the text inside them goes to mboundView4 and mboundView6.
            this.mboundView3.setVisibility(orgNameVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, showOrgName);
            this.mboundView5.setVisibility(theaterVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, strCityTheater);
            TextViewBindingAdapter.setText(this.mboundView7, showTime);
            // The two tag images are exclusive, driven by state 2 and state 1. Any other state
            // hides both.
            this.secondTagImage.setVisibility(stateTwoVisibility);
            this.firstTagImage.setVisibility(stateOneVisibility);
            TextViewBindingAdapter.setText(this.firstText, showInfo);
            TextViewBindingAdapter.setText(this.secondText, showTitle);
        }
    }
    // callback impls
    @Override
    public final void onViewClick(int viewId, View viewInstance) {

        // Reading the fields at click time means the latest setActivity and setShow calls win,
        // even before a rebind has run.
        KBaseActivity activity = mActivity;
        HmShow show = mShow;


        // An id outside 1 to 5 matches no case and the click does nothing.
        switch(viewId) {
            case 1: {
                // is show != null
                boolean showJavaLangObjectNull = false;
                // is activity != null
                boolean activityJavaLangObjectNull = false;



                showJavaLangObjectNull = (show) != (null);
                activityJavaLangObjectNull = (activity) != (null);
                // Both must be non-null, since the avatar is read from the show before the
                // activity is called.
                if (activityJavaLangObjectNull&&showJavaLangObjectNull) {


                    activity.openBigImage(show.getAvatar());
                }
                break;
            }
            case 2: {
                // is activity != null
                boolean activityJavaLangObjectNull1 = false;



                activityJavaLangObjectNull1 = (activity) != (null);
                // Only the activity is checked here. The show goes to openLink as it stands, null
                // included.
                if (activityJavaLangObjectNull1) {


                    activity.openLink(show);
                }
                break;
            }
            case 3: {
                // is show != null
                boolean showJavaLangObjectNull3 = false;
                // is activity != null
                boolean activityJavaLangObjectNull3 = false;



                showJavaLangObjectNull3 = (show) != (null);
                activityJavaLangObjectNull3 = (activity) != (null);
                if (activityJavaLangObjectNull3&&showJavaLangObjectNull3) {


                    // This passes the raw ticket info string, the same value that decided whether
                    // thirdButton is shown.
                    activity.openLinkOutSide(show.getTicketInfo());
                }
                break;
            }
            case 4: {
                // is activity != null
                boolean activityJavaLangObjectNull4 = false;



                activityJavaLangObjectNull4 = (activity) != (null);
                // As in case 2, only the activity is checked before the show is passed on.
                if (activityJavaLangObjectNull4) {


                    activity.openLivePic(show);
                }
                break;
            }
            case 5: {
                // is show != null
                boolean showJavaLangObjectNull5 = false;
                // is activity != null
                boolean activityJavaLangObjectNull5 = false;



                showJavaLangObjectNull5 = (show) != (null);
                activityJavaLangObjectNull5 = (activity) != (null);
                if (activityJavaLangObjectNull5&&showJavaLangObjectNull5) {


                    // The phone number is read again at tap time, so it reflects the current show
                    // rather than the one last bound.
                    activity.makeCall(show.getPhoneNum());
                }
                break;
            }
        }
    }

}
