/*
 * A composable callback in two stages chosen by index. Stage 0 applies the app theme around a
 * remembered stage-1 instance. Stage 1 reads the activity's list, loading, refreshing and has-more
 * state and the intent title, then draws the video list screen. Its five callbacks are bound to
 * the activity and remembered.
 */
package unnamed;

import com.telnovan.huangmei.ui.video.VideoListSingleActivity;

import java.util.List;

public final class VideoListContentLambda implements Callback2 {
    public final int index;
    public final VideoListSingleActivity activity;

    public VideoListContentLambda(VideoListSingleActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0: {
                ComposeContext composer = (ComposeContext) obj;
                int changed = (Integer) obj2;
                int flag = VideoListSingleActivity.defaultFlag;
                ComposeContextImpl impl = (ComposeContextImpl) composer;
                // The body may be skipped only when bit 1 is set and bit 0 is clear, as in changed
                // = 2.
                if (impl.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The fixed key keeps one stage-1 lambda across recompositions instead of a
                    // new one each pass.
                    AppTheme.apply(ComposableLambdas.remember(1350339318, new VideoListContentLambda(this.activity, 1), impl), impl, 6);
                } else {
                    impl.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ComposeContext composer = (ComposeContext) obj;
                int changed = (Integer) obj2;
                int flag = VideoListSingleActivity.defaultFlag;
                ComposeContextImpl impl = (ComposeContextImpl) composer;
                if (impl.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    List items = (List) this.activity.items.getValue();
                    // Unboxing needs these state values to be non-null Booleans.
                    boolean isLoading = (Boolean) this.activity.isLoading.getValue();
                    boolean isRefreshing = (Boolean) this.activity.isRefreshing.getValue();
                    boolean hasMore = (Boolean) this.activity.hasMore.getValue();
                    String stringExtra = this.activity.getIntent().getStringExtra("title");
                    // A missing title extra gives an empty title rather than null.
                    String title = stringExtra == null ? "" : stringExtra;
                    boolean activityChanged = impl.changedInstance(this.activity);
                    Object itemHandlerValue = impl.rememberedValue();
                    EmptyMarker empty = ComposeSlots.EMPTY;
                    // Each of the five callbacks is rebuilt only when the activity instance
                    // changes or its slot is still empty. The slots are read in call order, so
                    // adding or moving one shifts the slot the later ones read.
                    if (activityChanged || itemHandlerValue == empty) {
                        // The second constructor argument selects the behaviour: argument actions
                        // 0 and 1, plain actions 1 to 3.
                        itemHandlerValue = new VideoListArgAction(this.activity, 0);
                        impl.updateRememberedValue(itemHandlerValue);
                    }
                    Callback1 itemHandler = (Callback1) itemHandlerValue;
                    boolean activityChanged2 = impl.changedInstance(this.activity);
                    Object firstActionValue = impl.rememberedValue();
                    if (activityChanged2 || firstActionValue == empty) {
                        firstActionValue = new VideoListAction(this.activity, 1);
                        impl.updateRememberedValue(firstActionValue);
                    }
                    Callback0 firstAction = (Callback0) firstActionValue;
                    boolean activityChanged3 = impl.changedInstance(this.activity);
                    Object secondActionValue = impl.rememberedValue();
                    if (activityChanged3 || secondActionValue == empty) {
                        secondActionValue = new VideoListAction(this.activity, 2);
                        impl.updateRememberedValue(secondActionValue);
                    }
                    Callback0 secondAction = (Callback0) secondActionValue;
                    boolean activityChanged4 = impl.changedInstance(this.activity);
                    Object thirdActionValue = impl.rememberedValue();
                    if (activityChanged4 || thirdActionValue == empty) {
                        thirdActionValue = new VideoListAction(this.activity, 3);
                        impl.updateRememberedValue(thirdActionValue);
                    }
                    Callback0 thirdAction = (Callback0) thirdActionValue;
                    boolean activityChanged5 = impl.changedInstance(this.activity);
                    Object extraHandlerValue = impl.rememberedValue();
                    if (activityChanged5 || extraHandlerValue == empty) {
                        extraHandlerValue = new VideoListArgAction(this.activity, 1);
                        impl.updateRememberedValue(extraHandlerValue);
                    }
                    Helpers.videoListScreen(items, isLoading, isRefreshing, hasMore, title, itemHandler, firstAction, secondAction, thirdAction, (Callback1) extraHandlerValue, impl, 0);
                } else {
                    impl.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
