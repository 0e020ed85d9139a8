/*
 * Shows one video: a player sized to the video, its title, clickable tags, a like button, the
 * comment thread and a list of related videos. onCreate reads the HmVideo from the intent and
 * hands it to a VideoPlayViewModel that is bound into the layout. It then wires the tags, the
 * related list, the player, the likes and the comments, and fires a play-count update, a
 * broadcast, an opera audio pause and an analytics event. The view model holds the user, the
 * comments and the like and loading flags, and the comment list here redraws whenever its comment
 * count or loading flag changes. The lifecycle methods touch the player only if onCreate got past
 * its early return.
 */
package com.telnovan.huangmei.mvvm.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.telnovan.huangmei.BR;
import com.telnovan.huangmei.R;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.ads.BaseAdActivity;
import com.telnovan.huangmei.bmob.BmobUtilKt;
import com.telnovan.huangmei.databinding.ActivityVideoPlayNewBinding;
import com.telnovan.huangmei.entity.SnsComment;
import com.telnovan.huangmei.entity.User;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.search.SearchResActivity;
import com.telnovan.huangmei.utils.SimpleDelegate;
import com.telnovan.huangmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;
import cn.jzvd.Jzvd;

/**
 * Plays one HmVideo (extra "video_info"): player, title, tags, likes, comments and related videos.
 */
public final class VideoPlayActivity extends BaseAdActivity {
    /**
     * Null only when onCreate returned early because no video was given, so onPause, onResume and
     * onDestroy use it to tell whether the screen was set up.
     */
    private ActivityVideoPlayNewBinding binding;
    // Views of the layout that the binding does not hold
    private RecyclerView commentsList;
    private View noDataLayout;
    private View loadingView;
    private EditText commentInput;
    private View commentSubmitButton;
    private ViewGroup bannerContainer;
    private VideoPlayViewModel viewModel;
    /**
     * Refilled in place by loadRelatedVideos and read by position in the related list's click
     * handler, so both see the same order.
     */
    private final ArrayList<HmVideo> relatedVideos = new ArrayList<>();
    private SimpleBrvahAdapter commentAdapter;

    /**
     * With a shared view (the tapped cover) the player poster grows out of it.
     */
    public static void launch(Context ctx, HmVideo video, View view) {
        Intent intent = new Intent(ctx, VideoPlayActivity.class);
        intent.putExtra("video_info", video);
        // The scene transition needs an Activity and a view to grow from. Its name "video_cover"
        // matches the one set on the player poster in onCreate, so both sides of the transition
        // find each other. A plain Context or a null view starts the screen with no animation.
        if (view != null && ctx instanceof Activity) {
            ctx.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, view, "video_cover").toBundle());
        } else {
            ctx.startActivity(intent);
        }
    }

    /**
     * Loads the HmVideo with this objectId and plays it; a blank id does nothing.
     */
    public static void launchVideoById(final Context ctx, String objectId) {
        if (TextUtils.isEmpty(objectId)) {
            return;
        }
        // The lookup is asynchronous. On success the fetched video is launched with no shared
        // view, so no transition runs; an error or a null result only shows a toast.
        new BmobQuery<HmVideo>().getObject(objectId, new QueryListener<HmVideo>() {
            @Override
            public void done(HmVideo video, BmobException e) {
                if (e == null && video != null) {
                    launch(ctx, video, null);
                } else {
                    ToastUtil.showShortToast(ctx, "视频加载失败");
                }
            }
        });
    }

    public static final void openKeyword(VideoPlayActivity activity, String keyword) {
        SearchResActivity.start(activity.mContext, keyword);
    }

    /**
     * The related item is not opened directly. Its objectId is shown as a toast and the video is
     * fetched again by id, so the new screen gets the server's copy.
     */
    public static final void openRelatedVideo(VideoPlayActivity activity, HmVideo video) {
        if (activity.mContext != null) {
            ToastUtil.showShortToast(activity.mContext, video.getObjectId());
        }
        launchVideoById(activity, video.getObjectId());
    }

    /**
     * Hiding the player after a playback error leaves the cover behind it.
     */
    public static final void onPlayError(VideoPlayActivity activity) {
        activity.binding.playerContainer.setVisibility(View.GONE);
        if (activity.mContext != null) {
            ToastUtil.showShortToast(activity.mContext, "视频播放失败");
        }
    }

    public final VideoPlayViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        HmVideo video = (HmVideo) intent.getSerializableExtra("video_info");
        if (video == null) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_play_new);
        commentsList = findViewById(R.id.rv_video_comment);
        noDataLayout = findViewById(R.id.ll_no_data);
        loadingView = findViewById(R.id.avi_pic);
        commentInput = findViewById(R.id.et_comment_content);
        commentSubmitButton = findViewById(R.id.btn_comment_submit);
        bannerContainer = findViewById(R.id.bannerContainer);
        viewModel = new VideoPlayViewModel();
        getViewModel().setVideo(video);
        binding.setVariable(BR.viewModel, viewModel);
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // Full-width commas become ASCII commas, a null tag string becomes an empty one, and the
        // result is written back into the video. The broadcast below carries that same object. For
        // example "a，b" becomes "a,b" and then the list [a, b]. A string without commas gives a
        // one-item list, and an empty string gives an empty list, which also makes
        // loadRelatedVideos return at once.
        video.setTags(video.getTags() == null ? "" : video.getTags().replace("，", ",").trim());
        String tags = video.getTags();
        ArrayList tagList;
        if (tags.length() == 0) {
            tagList = new ArrayList<>();
        } else if (tags.contains(",")) {
            tagList = new ArrayList<>(Arrays.asList(tags.split(",")));
        } else {
            tagList = new ArrayList<>(Arrays.asList(new String[]{tags}));
        }
        binding.titleText.setText(video.getTitle());
        SimpleBrvahAdapter tagAdapter = new SimpleBrvahAdapter(R.layout.item_string_tag, tagList);
        // Tapping a tag opens the search screen with that tag as the keyword.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> openKeyword(this, (String) tagList.get(position)));
        binding.tagsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.tagsList.setAdapter(tagAdapter);
        VideoImageAdapter relatedAdapter = new VideoImageAdapter(this, relatedVideos);
        relatedAdapter.setOnItemClickListener((adapter, view, position) -> openRelatedVideo(this, relatedVideos.get(position)));
        binding.otherVideosList.setLayoutManager(new LinearLayoutManager(this));
        binding.otherVideosList.setAdapter(relatedAdapter);
        ViewCompat.setTransitionName(binding.player.posterImageView, "video_cover");
        // Player height: keep the video's aspect ratio, at most 4/5 of the screen height, in dp
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 4.0F / 5.0F);
        // Worked case: the screen is 1080 px wide at density 3 and the video has no stored size,
        // so the fallback ratio 0.625 applies and gives 675 px. If that is under 4/5 of the screen
        // height it stands; it becomes 225 dp and is set back as 675 px on the player root. A
        // video taller than it is wide is capped at the 4/5 limit.
        float ratio = video.getWidth() > 0 && video.getHeight() > 0 ? (float) video.getHeight() / video.getWidth() : 0.625F;
        float playerHeight = Math.min(maxHeight, (int) (getResources().getDisplayMetrics().widthPixels * ratio))
                / getResources().getDisplayMetrics().density;
        binding.playerRoot.getLayoutParams().height = (int) (playerHeight * getResources().getDisplayMetrics().density);
        // The cover is loaded even when a player is set up, because it is the poster image and the
        // target of the shared transition.
        Glide.with(this).load(video.getCoverImage()).into(binding.player.posterImageView);
        // Playback is set up only when the URL passes the "http" check and is not blank. Otherwise
        // the player stays hidden and only the poster is used.
        binding.playerContainer.setVisibility(View.GONE);
        if (video.getUrl() != null && video.getUrl().startsWith("http")) {
            String url = video.getUrl();
            if (url != null && !url.trim().isEmpty()) {
                binding.playerContainer.setVisibility(View.VISIBLE);
                binding.player.setUp(url, video.getTitle());
            }
        }
        // Both directions go through onLikeChanged, which decides whether the change stands or is
        // undone.
        binding.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                onLikeChanged(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                onLikeChanged(false);
            }
        });
        setupComments();
        loadRelatedVideos(tagList, relatedAdapter);
        // The play is counted on the server and announced to open lists by broadcast.
        BmobUtilKt.incrementCount(video, "playedCount", 1);
        Intent playedIntent = new Intent("notify_play_count_changed");
        playedIntent.putExtra("video_info", video);
        LocalBroadcastManager.getInstance(this).sendBroadcast(playedIntent);
        // Stop the opera audio player while a video is shown
        if (PlayerService.playing) {
            Intent pauseIntent = new Intent(mContext, PlayerService.class);
            pauseIntent.setAction("action_opera_pause_force");
            ContextCompat.startForegroundService(mContext, pauseIntent);
        }
        // The video type is sent to the analytics event as a string under the key vType.
        String vType = String.valueOf(video.getVType());
        HashMap<String, String> params = new HashMap<>(1);
        params.put("vType", vType);
        if (mContext != null) {
            MobclickAgent.onEvent(mContext, "open_video", params);
        }
        // Posted to the container's queue, so the banner is attached and shown after onCreate has
        // returned, not during it.
        bannerContainer.post(() -> {
            attachBannerContainer(bannerContainer);
            showBanner();
        });
    }

    /**
     * Liking needs a signed-in user; without one the button is reset and the login screen opens.
     */
    private void onLikeChanged(boolean like) {
        // Resetting the button keeps it from showing a like that was never saved.
        if (getViewModel().getUser() == null) {
            binding.likeButton.setLiked(false);
            openLogin(true);
            return;
        }
        getViewModel().updateLikeStatus(like);
    }

    /**
     * Comments of this video, newest first; the author (or the admin) deletes one by a long press.
     */
    private void setupComments() {
        // The adapter shows the view model's getComments(). Redraws come from the refresh callback
        // below, not from this setup.
        commentAdapter = new SimpleBrvahAdapter(R.layout.item_comment, getViewModel().getComments());
        commentAdapter.extraVariable = new SimpleDelegate() {};
        commentsList.setLayoutManager(new LinearLayoutManager(this));
        commentsList.setAdapter(commentAdapter);
        commentAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            SnsComment comment = getViewModel().getComments().get(position);
            // Only comments flagged as the current user's react to a long press. Returning false
            // leaves the event unhandled.
            if (!comment.isCurrentUser) {
                return false;
            }
            // This is a soft delete: the flag is set and the object is updated, and the query
            // below already filters out entries with isDeleted set. DeleteCommentListener gets
            // both the view model and the comment to handle the result.
            comment.isDeleted = true;
            comment.update(new DeleteCommentListener(getViewModel(), comment));
            return true;
        });
        // One callback serves both observed properties. It redraws the list and sets the empty
        // view and the spinner from the current state.
        Observable.OnPropertyChangedCallback refresh = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                commentAdapter.notifyDataSetChanged();
                noDataLayout.setVisibility(getViewModel().getComments().isEmpty() ? View.VISIBLE : View.GONE);
                loadingView.setVisibility(getViewModel().getLoadingComments().get() ? View.VISIBLE : View.GONE);
            }
        };
        getViewModel().getCommentCount().addOnPropertyChangedCallback(refresh);
        getViewModel().getLoadingComments().addOnPropertyChangedCallback(refresh);
        // Without a user, the tap only opens login and the text stays. With a user, blank text or
        // a send already in progress makes the tap do nothing; otherwise the input is cleared
        // right after sendComment is called.
        commentSubmitButton.setOnClickListener(v -> {
            String content = commentInput.getText().toString().trim();
            if (getViewModel().getUser() == null) {
                openLogin(true);
            } else if (!content.isEmpty() && !getViewModel().getSendingComment().get()) {
                getViewModel().sendComment(content);
                commentInput.setText("");
            }
        });
        // Set before the query starts, so the refresh callback fires and the spinner shows while
        // the comments load.
        getViewModel().getLoadingComments().set(true);
        BmobQuery<SnsComment> query = new BmobQuery<>();
        // Comments are matched by a pointer to this video, and each one comes with its user object
        // included.
        query.addWhereEqualTo("videoInfo", new BmobPointer(getViewModel().getVideo()));
        query.addWhereNotEqualTo("isDeleted", true);
        query.include("user");
        query.order("-createdAt");
        query.findObjects(new FetchCommentListListener(getViewModel()));
    }

    /**
     * Other videos sharing this video's first tag, itself left out.
     */
    private void loadRelatedVideos(List tagList, VideoImageAdapter relatedAdapter) {
        // With no tags there is nothing to match, so the related list stays empty.
        if (tagList.isEmpty()) {
            return;
        }
        final String objectId = getViewModel().getVideo().getObjectId();
        BmobQuery<HmVideo> query = new BmobQuery<>();
        query.addWhereContains("tags", (String) tagList.get(0));
        query.addWhereEqualTo("isDeleted", false);
        // Up to ten videos are fetched, highest play count first. The current video may be among
        // them and is dropped below, so nine or ten remain when the server returns ten.
        query.order("-playedCount");
        query.setLimit(10);
        query.findObjects(new FindListener<HmVideo>() {
            @Override
            public void done(List<HmVideo> list, BmobException e) {
                // A failed query leaves the previous list in place. The isDestroyed check keeps a
                // late answer from touching the adapter of a closed screen.
                if (e != null || list == null || isDestroyed()) {
                    return;
                }
                relatedVideos.clear();
                for (HmVideo v : list) {
                    // Comparing by objectId excludes the playing video however its object was
                    // loaded.
                    if (!v.getObjectId().equals(objectId)) {
                        relatedVideos.add(v);
                    }
                }
                relatedAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nothing was set up when onCreate finished early because no video was given.
        if (binding != null) {
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only a playing video is paused.
        if (binding != null) {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (binding == null) {
            return;
        }
        // The current user is re-read on every resume, so a login made on another screen is picked
        // up before the likes are fetched.
        getViewModel().setUser(BmobUser.getCurrentUser(User.class));
        getViewModel().fetchLikes();
    }
}
