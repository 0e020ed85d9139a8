package com.telnovan.huangmei.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.couplower.chuan.R;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.data.model.HmVideo;
import com.telnovan.huangmei.data.model.User;
import com.telnovan.huangmei.tool.music.PlayerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.BaseActivity;
import unnamed.BaseAdActivity;
import unnamed.EventHub;
import unnamed.KeywordSearch;
import unnamed.PlayHistory;
import unnamed.ToastDefaults;
import unnamed.ToastUtil;
import unnamed.VideoHelper;
import unnamed.VideoOpenedEvent;
import unnamed.VideoPlayLauncher;
import unnamed.VideoPlayLaunchers;
import unnamed.VideoPlayViewModel;
import unnamed.ViewTracker;
import unnamed.Wrapper;
import unnamed.al6;
import unnamed.bl6;
import unnamed.cl6;
import unnamed.dl1;
import unnamed.dl6;
import unnamed.f23;
import unnamed.g90;
import unnamed.hl6;
import unnamed.ic4;
import unnamed.il0;
import unnamed.js5;
import unnamed.jw4;
import unnamed.kx0;
import unnamed.md4;
import unnamed.mf3;
import unnamed.nl0;
import unnamed.nl6;
import unnamed.ny4;
import unnamed.ol6;
import unnamed.pl6;
import unnamed.qc3;
import unnamed.qg2;
import unnamed.qh3;
import unnamed.qi0;
import unnamed.qs5;
import unnamed.uu6;
import unnamed.xf5;
import unnamed.xp2;

public final class VideoPlayActivity extends BaseAdActivity {
    public static final VideoPlayLauncher launcher = VideoPlayLaunchers.create();
    public final qi0 viewModelLazy;
    public final md4 showVideo;
    public ImageView posterView;
    public VideoView videoView;
    public f23 likeButton;
    public FrameLayout bannerContainer;

    public VideoPlayActivity() {
        hl6 factory = new hl6(this, 0);
        this.viewModelLazy = new qi0(jw4.a(VideoPlayViewModel.class), new hl6(this, 1), factory, new hl6(this, 2));
        this.showVideo = uu6.C(Boolean.FALSE);
    }

    public static final void openKeyword(VideoPlayActivity activity, String keyword) {
        BaseActivity context = activity.mContext;
        KeywordSearch.open(context, keyword);
    }

    /**
     * Shows the related video's objectId as a toast, then opens that video by its id.
     */
    public static final void openRelatedVideo(VideoPlayActivity activity, HmVideo video) {
        String objectId = video.getObjectId();
        BaseActivity context = activity.mContext;
        if (context != null) {
            ToastUtil.show(context, objectId, ToastDefaults.forContext(context));
        }
        VideoHelper.openById(activity, video.getObjectId());
    }

    /**
     * Setting showVideo to FALSE drops the player from the UI after a playback error.
     */
    public static final void onPlayError(VideoPlayActivity activity) {
        activity.showVideo.setValue(Boolean.FALSE);
        BaseActivity context = activity.mContext;
        if (context != null) {
            ToastUtil.show(context, "视频播放失败", ToastDefaults.forContext(context));
        }
    }

    public final VideoPlayViewModel getViewModel() {
        return (VideoPlayViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        HmVideo video = (HmVideo) mf3.J(intent, "video_info", HmVideo.class);
        // Without a "video_info" HmVideo, the screen finishes without a toast, before any view is
        // created.
        if (video == null) {
            finish();
            return;
        }
        getViewModel().video = video;
        // Tags are normalized before splitting. An empty string gives no tags, a string with a
        // comma is split on ",", and any other string becomes one tag.
        video.setTags(VideoHelper.normalizeTags(video.getTags()));
        String tags = video.getTags();
        ArrayList tagList;
        if (tags.length() == 0) {
            tagList = new ArrayList<>();
        } else if (js5.d0(tags, ",", false)) {
            tagList = new ArrayList<>(js5.w0(tags, new String[]{","}, 6));
        } else {
            tagList = kx0.m(new String[]{tags});
        }
        // prepareContent() runs before any view is built.
        prepareContent();
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.posterView = imageView;
        AtomicLong counter = ViewTracker.counter;
        ViewTracker.attach(this, imageView, null, 12);
        this.videoView = new VideoView(this);
        MediaController mediaController = new MediaController(this);
        VideoView videoView = this.videoView;
        if (videoView == null) {
            xp2.N("videoView");
            throw null;
        }
        mediaController.setAnchorView(videoView);
        VideoView videoView2 = this.videoView;
        if (videoView2 == null) {
            xp2.N("videoView");
            throw null;
        }
        videoView2.setMediaController(mediaController);
        ImageView imageView2 = this.posterView;
        if (imageView2 == null) {
            xp2.N("posterView");
            throw null;
        }
        imageView2.setOnClickListener(new dl1(this, 3));
        f23 button = new f23(this);
        button.setIcon(qg2.Thumb);
        button.setIconSizeDp(16);
        button.setOnLikeListener(new Wrapper(this, 28));
        this.likeButton = button;
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.bannerContainer);
        // -2763307 is 0xFFD5D5D5, an opaque light grey.
        frameLayout.setBackgroundColor(-2763307);
        this.bannerContainer = frameLayout;
        // Player height: keep the video's aspect ratio, at most 4/5 of the screen height, in dp
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 4.0F / 5.0F);
        // Height/width falls back to 0.625 when either dimension is 0 or less. Example: a
        // 1920x1080 video gives 0.5625. On a screen 1080 px wide and 2340 px tall with density 3,
        // that is min(1872, 607) = 607 px, or about 202.3 dp.
        float ratio = video.getWidth() > 0 && video.getHeight() > 0 ? (float) video.getHeight() / video.getWidth() : 0.625F;
        float playerHeight = Math.min(maxHeight, (int) (getResources().getDisplayMetrics().widthPixels * ratio))
                / getResources().getDisplayMetrics().density;
        ny4 request = Glide.b(this).c(this).l(video.getCoverImage());
        ImageView imageView3 = this.posterView;
        if (imageView3 == null) {
            xp2.N("posterView");
            throw null;
        }
        request.D(imageView3);
        // Playback is set up only when the URL passes the "http" check and is not blank. Otherwise
        // showVideo stays FALSE and only the poster is used.
        if (qs5.a0(video.getUrl(), "http", false)) {
            String url = video.getUrl();
            if (url != null && !js5.l0(url)) {
                this.showVideo.setValue(Boolean.TRUE);
                VideoView videoView3 = this.videoView;
                if (videoView3 == null) {
                    xp2.N("videoView");
                    throw null;
                }
                videoView3.setVideoPath(url);
                VideoView videoView4 = this.videoView;
                if (videoView4 == null) {
                    xp2.N("videoView");
                    throw null;
                }
                videoView4.setOnPreparedListener(new bl6(this));
                VideoView videoView5 = this.videoView;
                if (videoView5 == null) {
                    xp2.N("videoView");
                    throw null;
                }
                videoView5.setOnCompletionListener(new cl6(this));
                VideoView videoView6 = this.videoView;
                if (videoView6 == null) {
                    xp2.N("videoView");
                    throw null;
                }
                videoView6.setOnErrorListener(new dl6(this));
            }
        }
        // Content is composed only after tagList and playerHeight are known.
        il0.a(this, new nl0(new al6(this, video, tagList, playerHeight, 0), -603033041, true));
        VideoPlayViewModel model = getViewModel();
        kx0.G(uu6.x(model), null, null, new pl6(model, tagList, null), 3);
        VideoPlayViewModel model2 = getViewModel();
        kx0.G(uu6.x(model2), null, null, new nl6(model2, null), 3);
        xf5 events = EventHub.events;
        // A null objectId throws here and aborts the rest of onCreate.
        VideoOpenedEvent event = new VideoOpenedEvent(Objects.requireNonNull(video.getObjectId()));
        EventHub.events.i(event);
        HashMap stateMap = PlayerService.stateMap;
        BaseActivity context = this.mContext;
        // Stop the opera audio player while a video is shown
        if (PlayerService.isPlaying) {
            Intent pauseIntent = new Intent(context, PlayerService.class);
            pauseIntent.setAction("action_opera_pause_force");
            g90.w(context, pauseIntent);
        }
        BaseActivity eventContext = this.mContext;
        // Sends the vType as a string parameter. The event is sent only when mContext is set.
        ic4[] pairs = new ic4[1];
        String vType = String.valueOf(video.getVType());
        pairs[0] = new ic4("vType", vType);
        HashMap<String, String> params = new HashMap<>(qc3.Z(1));
        qc3.b0(params, pairs);
        if (eventContext != null) {
            MobclickAgent.onEvent(eventContext, "open_video", params);
        }
        // Every opened video is recorded in play history, whether or not it can be played.
        PlayHistory.record(video, null, 3);
        FrameLayout frameLayout2 = this.bannerContainer;
        if (frameLayout2 == null) {
            xp2.N("bannerContainer");
            throw null;
        }
        // The posted task runs on the UI thread after onCreate returns.
        frameLayout2.post(new qh3(this, 14));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // videoView is still null when onCreate finished early because no video was given.
        VideoView videoView = this.videoView;
        if (videoView != null) {
            if (videoView != null) {
                videoView.stopPlayback();
            } else {
                xp2.N("videoView");
                throw null;
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // videoView can be null here for the same early-finish reason. Only a playing video is
        // paused.
        VideoView videoView = this.videoView;
        if (videoView != null) {
            if (videoView == null) {
                xp2.N("videoView");
                throw null;
            } else if (videoView.isPlaying()) {
                VideoView videoView2 = this.videoView;
                if (videoView2 != null) {
                    videoView2.pause();
                } else {
                    xp2.N("videoView");
                    throw null;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The current user is re-read on every resume, so a login made on another screen is picked
        // up before ol6 runs.
        getViewModel().currentUser = User.Companion.getCurrentUser(User.class);
        VideoPlayViewModel model = getViewModel();
        kx0.G(uu6.x(model), null, null, new ol6(model, null), 3);
    }
}
