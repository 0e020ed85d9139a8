/*
 * Collects the view model's state flow while the activity is at least started, restarting
 * collection after each stop. It copies finished states into the activity's observable fields,
 * while loading states only turn on the loading flag when they ask for it.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.telnovan.huangmei.ui.focus.FocusSpecialActivity

// Renders the view model's state into the activity while it is started
class FocusSpecialStarter(private val activity: FocusSpecialActivity) {
    suspend fun start() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.value.stateFlow.collect { state ->
                val isLoading = activity.isLoading
                if (state.loading) {
                    // A loading state without showLoading changes nothing, so the current items
                    // and loading flag stay as they are until the load finishes.
                    if (state.showLoading) {
                        isLoading.value = true
                    }
                } else {
                    isLoading.value = false
                    activity.resetFocus()
                    activity.itemsState.value = state.items
                    activity.isRefreshing.value = state.refreshing
                    activity.isEmpty.value = state.empty
                }
            }
        }
    }
}
