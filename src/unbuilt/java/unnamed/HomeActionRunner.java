/*
 * A zero-argument action bound to a HomeActivity, with kind picking the behaviour. Kinds 0 to 2
 * and the default set the activity's menu, sheet and prompt flags. Kinds 3 and 5 run its primary
 * and secondary actions. Kinds 4, 6 and 7 close the back dialog, then 6 moves the task back and 7
 * asks PlayerService to open a page. Kinds 8 and 9 fetch activity-scoped view models.
 */
package unnamed;

import android.content.Intent;

import com.telnovan.huangmei.tool.music.PlayerService;
import com.telnovan.huangmei.ui.HomeActivity;

import java.util.HashMap;

public final class HomeActionRunner implements Action0 {
    public final HomeActivity activity;

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                int i = HomeActivity.$stable;
                HomeActivity homeActivity = this.activity;
                // Kinds 0 and 1 only raise visibility flags. The matching lowering of showSheet is
                // in the default branch.
                homeActivity.showMenu.setValue(Boolean.TRUE);
                return VoidResult.INSTANCE;
            }
            case 1 -> {
                int i = HomeActivity.$stable;
                HomeActivity homeActivity2 = this.activity;
                homeActivity2.showSheet.setValue(Boolean.TRUE);
                return VoidResult.INSTANCE;
            }
            case 2 -> {
                int i = HomeActivity.$stable;
                HomeActivity homeActivity3 = this.activity;
                // This runner only lowers the prompt flag and never raises it.
                homeActivity3.showPrompt.setValue(Boolean.FALSE);
                return VoidResult.INSTANCE;
            }
            case 3 -> {
                // Kinds 3 and 5 hand off to static methods of HomeActivity with the bound
                // activity.
                HomeActivity.onPrimaryAction(this.activity);
                return VoidResult.INSTANCE;
            }
            case 4 -> {
                int i = HomeActivity.$stable;
                HomeActivity homeActivity4 = this.activity;
                homeActivity4.setBackDialogVisible(false);
                return VoidResult.INSTANCE;
            }
            case 5 -> {
                HomeActivity.onSecondaryAction(this.activity);
                return VoidResult.INSTANCE;
            }
            case 6 -> {
                int i = HomeActivity.$stable;
                HomeActivity homeActivity5 = this.activity;
                homeActivity5.setBackDialogVisible(false);
                // The back dialog is hidden before moveTaskToBack(true), which sends the whole
                // task to the background rather than finishing the activity, whether or not it is
                // the task root.
                homeActivity5.moveTaskToBack(true);
                return VoidResult.INSTANCE;
            }
            case 7 ->{
                int i = HomeActivity.$stable;
                HomeActivity homeActivity6 = this.activity;
                homeActivity6.setBackDialogVisible(false);

                HashMap hashMap = PlayerService.extras;
                Intent intent = new Intent(homeActivity6, PlayerService.class);
                // The action string tells PlayerService what to open. ServiceStarter performs the
                // actual start, after the dialog has been hidden as in kinds 4 and 6.
                intent.setAction("action_open_opera_page");
                ServiceStarter.startService(homeActivity6, intent);
                return VoidResult.INSTANCE;
            }
            case 8 -> {
                int i = HomeActivity.$stable;
                ViewModelFactory factory = HomeSharedViewModel.FACTORY;
                ModelStore store = this.activity.getModelStore();
                ModelExtras extras = this.activity.getCreationExtras();
                // The provider uses the activity's ModelStore and creation extras, so the model is
                // scoped to this activity. Kinds 8 and 9 differ only in the view model class and
                // its factory.
                ModelProviderImpl provider = new ModelProviderImpl(store, factory, extras);
                KClassRef modelClass = KClasses.of(HomeSharedViewModel.class);
                String name = modelClass.getQualifiedName();
                if (name != null) {
                    return (HomeSharedViewModel) provider.getModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
                }
                // Without a qualified class name no key can be formed, and the class is rejected.
                Errors.illegalArgument("Local and anonymous classes can not be ViewModels");
                return null;
            }
            case 9 -> {
                int i = HomeActivity.$stable;
                ViewModelFactory factory = HomeStateViewModel.FACTORY;
                ModelStore store = this.activity.getModelStore();
                ModelExtras extras = this.activity.getCreationExtras();
                ModelProviderImpl provider = new ModelProviderImpl(store, factory, extras);
                KClassRef modelClass = KClasses.of(HomeStateViewModel.class);
                String name = modelClass.getQualifiedName();
                if (name != null) {
                    return (HomeStateViewModel) provider.getModel(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(name));
                }
                Errors.illegalArgument("Local and anonymous classes can not be ViewModels");
                return null;
            }
            // Any kind not listed above lowers showSheet, undoing kind 1.
            default -> {
                int i = HomeActivity.$stable;
                this.activity.showSheet.setValue(Boolean.FALSE);
                return VoidResult.INSTANCE;
            }
        }
    }

    public HomeActionRunner(HomeActivity homeActivity, int i) {
        this.kind = i;
        this.activity = homeActivity;
    }

    /**
     * Chooses the branch in invoke. Every value outside 0 to 9 takes the default.
     */
    public final int kind;
}
