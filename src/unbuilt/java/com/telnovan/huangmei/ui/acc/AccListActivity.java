/*
 * Lists accompaniment records under category tabs. onCreate builds a fixed list of five tabs,
 * creates an AdLoader from the stored ad key and the positions 4, 12 and 19, starts the
 * list-loading task and installs composable content built from this activity. Static helpers open
 * a record's page, search or the player's page, or show a confirmation dialog for adding a record.
 * playStatus is re-read from the player service on each resume, and the loader's handle is
 * released in onDestroy.
 */
package com.telnovan.huangmei.ui.acc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.Acc;
import com.telnovan.huangmei.tool.music.PlayerService;
import com.telnovan.huangmei.ui.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AccListAction;
import unnamed.AccListLoadTask;
import unnamed.AccListScreen;
import unnamed.AdLoader;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.CategoryTab;
import unnamed.ComposableContent;
import unnamed.ComposeHost;
import unnamed.ConfirmListener;
import unnamed.CoreUtils;
import unnamed.DialogBuilder;
import unnamed.DialogParams;
import unnamed.EmptyItems;
import unnamed.IntStateValue;
import unnamed.LazyValue;
import unnamed.LifecycleTracker;
import unnamed.Lifecycles;
import unnamed.ServiceLauncher;
import unnamed.StateValue;
import unnamed.StateValues;
import unnamed.StatusBars;
import unnamed.Trackers;
import unnamed.Transitions;

public final class AccListActivity extends BaseActivity {

    public static final int INITIAL_MODE = 0;
    
    public final LazyValue listView = new LazyValue(new AccListAction(this, 0), null, 2, null);
    public final ArrayList categories = new ArrayList<>();
    public int selectedTab;
    public List tabList;
    public final IntStateValue scrollState = new IntStateValue(0);
    public final StateValue accList = StateValues.create(EmptyItems.INSTANCE);
    public final StateValue showAll = StateValues.create(Boolean.TRUE);
    public final StateValue isLoading = StateValues.create(Boolean.FALSE);
    public final StateValue hasError = StateValues.create(Boolean.FALSE);
    public final StateValue isRefreshing = StateValues.create(Boolean.FALSE);
    public final StateValue playStatus = StateValues.create(PlayerService.isRunning);
    public AdLoader tabAdapter;
    public final LifecycleTracker lifecycleTracker = new LifecycleTracker();

    /**
     * Sends the player service an action string instead of starting an activity, so the service
     * decides which page to open.
     */
    public static final void openPlayerPage(AccListActivity activity) {
        BaseActivity context = activity.mContext;
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("action_open_opera_page");
        ServiceLauncher.startService(context, intent);
    }

    public static final void openAcc(AccListActivity activity, Acc acc) {
        // Entries with status 1 cannot be opened
        if (acc.getStatus() != 1) {
            BaseActivity context = activity.mContext;
            String objectId = acc.getObjectId();
            String avatar = acc.getAvatar();
            // The avatar URL travels with the id so the detail screen can show it during the
            // shared-element transition before its record loads.
            Intent intent = new Intent(context, AccActivity.class);
            intent.putExtra("acc_id", objectId);
            intent.putExtra("acc_avatar", avatar);
            Transitions.start(context, intent, Transitions.sharedView(null));
        }
    }

    /**
     * Opens search with an empty keyword.
     */
    public static final void openSearch(AccListActivity activity) {
        Context context = activity.mContext;
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", "");
        context.startActivity(intent);
    }

    public static final void showAddAccDialog(AccListActivity activity) {
        DialogBuilder builder = new DialogBuilder(activity.mContext, 0);
        String tip = activity.getString(R.string.add_acc_tip);
        ((DialogParams) builder.params).message = tip;
        builder.setNegativeButton(activity.getString(R.string.cancel), null);
        builder.setPositiveButton(activity.getString(R.string.confirm), new ConfirmListener(activity, 1));
        builder.show();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initWindow();
        StatusBars.setColor(this, mContext.getColor(R.color.transparent));
        
        List positions = CoreUtils.listOf(new Integer[]{4, 12, 19});

        String adKey = (String) AppSettings.adKey.getValue();
        tabAdapter = new AdLoader(this, adKey, positions);

        // Tab codes are 0 to 3 and 10; only the first tab starts selected.
        categories.add(new CategoryTab(Objects.requireNonNull(getString(R.string.all)), "", 0, true));
        categories.add(new CategoryTab(Objects.requireNonNull(getString(R.string.male_voice)), "", 1, false));
        categories.add(new CategoryTab(Objects.requireNonNull(getString(R.string.female_voice)), "", 2, false));
        categories.add(new CategoryTab(Objects.requireNonNull(getString(R.string.duet)), "", 3, false));
        categories.add(new CategoryTab(Objects.requireNonNull(getString(R.string.acc_wish_list)), "", 10, false));

        CoreUtils.launch(Lifecycles.scopeOf(this), null, null, new AccListLoadTask(this, null), 3);
        
        ComposeHost.setContent(this, new ComposableContent(new AccListScreen(this, 0), -997966155, true));
    }

    @Override
    public final void onDestroy() {
        // Release happens only when onCreate got as far as creating the loader; it passes the
        // handle held by the lifecycle tracker's state.
        if (tabAdapter != null) {
            AdLoader.release(Trackers.stateOf(lifecycleTracker).handle);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-reads the service's running flag, since playback may have changed while another
        // screen was in front.
        playStatus.setValue(PlayerService.isRunning);
    }
}
