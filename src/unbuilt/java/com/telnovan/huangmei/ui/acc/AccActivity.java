/*
 * Shows one accompaniment record and controls its playback. onCreate puts the id from the
 * launching intent into a fresh view model, starts two tasks in the activity's lifecycle scope and
 * installs composable content built from this activity. populateViews copies the record into the
 * public state fields. Both it and onResume ask the player service to play the local copy, or else
 * the remote URL, unless the service already holds this same record (isCurrentAcc). Static helpers
 * take the activity as a parameter and build its lazy views or carry out screen actions: looping,
 * seeking, downloading, deleting and opening the opera, score or lyrics screens.
 */
package com.telnovan.huangmei.ui.acc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.Acc;
import com.telnovan.huangmei.data.model.Opera;
import com.telnovan.huangmei.data.model.User;
import com.telnovan.huangmei.tool.music.PlayerService;
import com.telnovan.huangmei.ui.mscore.MScoreActivity;
import com.telnovan.huangmei.ui.opera.OperaActivity;
import com.telnovan.huangmei.ui.opera.SimpleLyricActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccActivityAction;
import unnamed.AccFiles;
import unnamed.AccLoadTask;
import unnamed.AccScreen;
import unnamed.AccStateTask;
import unnamed.AccViewModel;
import unnamed.BaseActivity;
import unnamed.BaseAdActivity;
import unnamed.Checks;
import unnamed.ComposableContent;
import unnamed.ComposeHost;
import unnamed.ConfirmListener;
import unnamed.CoreUtils;
import unnamed.DownloadCallback;
import unnamed.DownloadState;
import unnamed.EmptyItems;
import unnamed.FileUtils;
import unnamed.LazyValue;
import unnamed.Lifecycles;
import unnamed.MediaStoreFiles;
import unnamed.PostedAction;
import unnamed.ServiceLauncher;
import unnamed.StateValue;
import unnamed.StateValues;
import unnamed.StatusBars;
import unnamed.Strings;
import unnamed.TextConverter;
import unnamed.ToastSettings;
import unnamed.Transitions;
import unnamed.UiUtils;

public final class AccActivity extends BaseAdActivity {
    
    public static final int INITIAL_MODE = 0;
    
    /**
     * State holders exposed publicly so content built from this activity can read them and the
     * activity can update it through setValue; playStatus and loopEnabled start from the player
     * service's current static flags.
     */
    public final StateValue isFavorite = StateValues.create(Boolean.FALSE);
    public final StateValue titleText = StateValues.create("");
    public final StateValue avatarUrl = StateValues.create("");
    public final StateValue operaAvatar = StateValues.create("");
    public final StateValue descText = StateValues.create(null);
    public final StateValue providerText = StateValues.create("");
    public final StateValue hasOpera = StateValues.create(Boolean.FALSE);
    public final StateValue hasScore = StateValues.create(Boolean.FALSE);
    public final StateValue downloadState = StateValues.create(DownloadState.NOT_DOWNLOADED);
    public final StateValue position = StateValues.create(0);
    public final StateValue playStatus = StateValues.create(PlayerService.isRunning);
    public final StateValue loopEnabled = StateValues.create(PlayerService.repeatOne);
    public final StateValue seekProgress = StateValues.create(0.0F);
    public final StateValue seekValue = StateValues.create(null);
    public final StateValue timeText = StateValues.create("00:00");
    public final StateValue scoreText = StateValues.create("");
    public final StateValue lyricLines = StateValues.create(EmptyItems.INSTANCE);
    // Views are created lazily through the action dispatcher (index selects the factory)
    public final LazyValue bannerView = new LazyValue(new AccActivityAction(this, 0), null, 2, null);
    /**
     * Local path derived from the record's file name, recomputed in onResume and populateViews;
     * the download and delete branches for API levels below 29 rely on it, so it must be set
     * before they run.
     */
    public String filePath = "";
    public AccViewModel viewModel;
    public final LazyValue avatarView = new LazyValue(new AccActivityAction(this, 7), null, 2, null);

    /**
     * Holds the result of Transitions.setup for the avatar view, assigned once in onCreate.
     */
    public boolean avatarBound;

    /**
     * Builds the banner container with a fixed view id and a light grey background, using the
     * activity's mContext.
     */
    public static final FrameLayout createBannerLayout(AccActivity activity) {
        FrameLayout layout = new FrameLayout(activity.mContext);
        layout.setId(R.id.bannerContainer);
        layout.setBackgroundColor(Color.parseColor("#D5D5D5"));
        return layout;
    }

    public static final ImageView createAvatarView(AccActivity activity) {
        ImageView imageView = new ImageView(activity.mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * The compound assignment flips the player service's shared repeatOne flag and yields the new
     * value, which is mirrored into loopEnabled. A toast then says whether single-track looping is
     * on or off, and is skipped when mContext is null.
     */
    public static final void toggleLoop(AccActivity activity) {
        boolean repeatOne = PlayerService.repeatOne ^= true;
        activity.loopEnabled.setValue(repeatOne);
        if (PlayerService.repeatOne) {
            BaseActivity context = activity.mContext;
            if (context != null) {
                UiUtils.showToast(context, "已设置成单曲循环", ToastSettings.styleFor(context));
            }
        } else {
            BaseActivity context = activity.mContext;
            if (context != null) {
                UiUtils.showToast(context, "已取消循环", ToastSettings.styleFor(context));
            }
        }
    }

    /**
     * position is a fraction of the track; seekValue keeps it as given, while the service receives
     * a truncated percentage, e.g. 0.375 becomes (int) 37.5 = 37.
     */
    public static final void seekTo(AccActivity activity, float position) {
        activity.seekValue.setValue(Float.valueOf(position));
        BaseActivity context = activity.mContext;
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("action_opera_seek_to");
        intent.putExtra("seek_to", (int) (position * 100.0F));
        ServiceLauncher.startService(context, intent);
    }

    public static final void stopPlayer(AccActivity activity) {
        ServiceLauncher.stopPlayer(activity.mContext);
    }

    /**
     * On API 29 and later the state switches to DOWNLOADING and the file is saved through
     * MediaStore under the name AccFiles derives from the record, with DownloadCallback receiving
     * the outcome. Older versions hand the URL and filePath to a download service and leave the
     * state unchanged here, so filePath must already be computed.
     */
    public static final void downloadAcc(AccActivity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            activity.setDownloadState(DownloadState.DOWNLOADING);
            Acc acc = activity.getViewModel().getAcc();
            DownloadCallback callback = new DownloadCallback(activity, 0);
            BaseActivity ctx = activity.ctx;
            String fileName = AccFiles.fileName(acc);
            Uri uri = Uri.parse(acc.getUrl());
            MediaStoreFiles.download(fileName, uri, callback, ctx);
        } else {
            ServiceLauncher.startDownload(activity.mContext, activity.getViewModel().getAcc().getUrl(), activity.filePath);
        }
    }

    /**
     * Only the positive button acts, through ConfirmListener; cancel, back or tapping outside just
     * close the dialog.
     */
    public static final void showDeleteDialog(AccActivity activity) {
        new AlertDialog.Builder(activity.mContext).setTitle(activity.getString(R.string.confirm_delete_downloaded)).setCancelable(true).setNegativeButton(activity.getString(R.string.cancel), null).setPositiveButton(activity.getString(R.string.confirm), new ConfirmListener(activity, 0)).show();
    }

    /**
     * Playback is stopped before the opera screen opens; an empty opera id shows a failure toast
     * and opens nothing. A shared-element view is passed only when the opera has an avatar URL,
     * otherwise the transition gets null.
     */
    public static final void openOpera(AccActivity activity) {
        ServiceLauncher.stopPlayer(activity.mContext);
        BaseActivity context = activity.mContext;
        String operaId = activity.getViewModel().getAcc().getOpera().getObjectId();
        String operaAvatarUrl = activity.getViewModel().getAcc().getOpera().avatar;
        if (TextUtils.isEmpty(operaId)) {
            UiUtils.showToast(context, "打开失败，请稍后重试", ToastSettings.styleFor(context));
        } else {
            Intent intent = new Intent(context, OperaActivity.class);
            intent.putExtra("opera_id", operaId);
            intent.putExtra("opera_avatar", operaAvatarUrl);
            View sharedView = null;
            if (!TextUtils.isEmpty(operaAvatarUrl)) {
                sharedView = Transitions.sharedView(null);
            }
            Transitions.start(context, intent, sharedView);
        }
    }

    public static final void openScore(AccActivity activity) {
        BaseActivity context = activity.mContext;
        String scoreId = activity.getViewModel().getAcc().getScoreId();
        Intent intent = new Intent(context, MScoreActivity.class);
        intent.putExtra("MUSIC_SCORE_ID", scoreId);
        Transitions.start(context, intent, null);
    }

    /**
     * Does nothing when the record has no lyrics list; otherwise the lyric screen gets the title,
     * a newline entry, then every line, e.g. title A with lines [x, y] becomes [A, "\n", x, y].
     */
    public static final void openLyrics(AccActivity activity) {
        ArrayList<String> lyricsArray = activity.getViewModel().getAcc().getLyrics();
        if (lyricsArray != null) {
            Context context = activity.mContext;
            ArrayList<String> lines = CoreUtils.arrayListOf(new String[]{activity.getViewModel().getAcc().getTitle(), "\n"});
            lines.addAll(lyricsArray);
            Intent intent = new Intent(context, SimpleLyricActivity.class);
            intent.putExtra("lyrics", lines);
            context.startActivity(intent);
        }
    }

    /**
     * On API 29 and later the copy is found in MediaStore by file name and deleted there; if no
     * entry is found, deleted stays null and counts as failure. Older versions delete filePath
     * directly. Only success resets the state to NOT_DOWNLOADED; failure just shows a toast, and
     * toasts are skipped when mContext is null.
     */
    public final void deleteDownload() {
        boolean fileExists;
        BaseActivity message;
        if (Build.VERSION.SDK_INT >= 29) {
            Acc acc = getViewModel().getAcc();
            Uri fileUri = MediaStoreFiles.find(this.ctx, AccFiles.fileName(acc));
            Boolean deleted = fileUri != null ? MediaStoreFiles.delete(this.ctx, fileUri) : null;
            fileExists = deleted == null ? false : deleted.booleanValue();
            message = this.mContext;
            if (fileExists) {
                if (message != null) {
                    String msg = "删除成功";
                    UiUtils.showToast(message, msg, ToastSettings.styleFor(message));
                }
                setDownloadState(DownloadState.NOT_DOWNLOADED);
            } else if (message != null) {
                String msg = "删除失败";
                UiUtils.showToast(message, msg, ToastSettings.styleFor(message));
            }
        } else {
            fileExists = FileUtils.delete(filePath);
            message = this.mContext;
            if (fileExists) {
               if (message != null) {
                   String msg = "已删除";
                   UiUtils.showToast(message, msg, ToastSettings.styleFor(message));
               }
               setDownloadState(DownloadState.NOT_DOWNLOADED);
            } else if (message != null) {
                String msg = "文件不存在";
                UiUtils.showToast(message, msg, ToastSettings.styleFor(message));
            }
        }
    }

    /**
     * Returns the view model assigned in onCreate; if it is read before then, Checks raises an
     * error instead of returning null.
     */
    public final AccViewModel getViewModel() {
        AccViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            return viewModel;
        }
        Checks.throwUninitialized("viewModel");
        throw null;
    }

    /**
     * Compares the object id of the Acc stored in the player service's extras with this screen's
     * id; a missing or non-Acc extra is compared as null.
     */
    public final boolean isCurrentAcc() {
        Object obj = PlayerService.extras.get("acc");
        Acc acc = obj instanceof Acc ? (Acc) obj : null;
        return Checks.areEqual(acc != null ? acc.getObjectId() : null, getViewModel().getAcc().getObjectId());
    }

    public final void setDownloadState(DownloadState state) {
        downloadState.setValue(state);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBars.setColor(this, mContext.getColor(R.color.colorPrimary));
        int transparent = mContext.getColor(R.color.transparent);
        getWindow().setNavigationBarColor(transparent);

        // The view model must exist before any getViewModel call; its record starts as a bare Acc
        // holding only the intent's id, with a missing extra turned into an empty string.
        viewModel = new AccViewModel();
        String accId = getIntent().getStringExtra("acc_id");
        if (accId == null) {
            accId = "";
        }
        Acc acc = new Acc();
        acc.setObjectId(accId);
        getViewModel().acc = acc;
        String stringExtra2 = getIntent().getStringExtra("acc_avatar");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        avatarUrl.setValue(stringExtra2);

        // The avatar transition is set up before the blank-id check, so it runs even when the
        // activity then finishes.
        avatarBound = Transitions.setup(this, (ImageView) avatarView.getValue(), null, 12);

        // Nothing to show without an id
        if (Strings.isBlank(accId)) {
            finish();
            return;
        }
        
        // The load task and the state task are started in the activity's lifecycle scope before
        // the composable content is installed.
        CoreUtils.launch(Lifecycles.scopeOf(this), null, null, new AccLoadTask(this, null), 3);
        
        CoreUtils.launch(Lifecycles.scopeOf(this), null, null, new AccStateTask(this, null), 3);
        
        ComposeHost.setContent(this, new ComposableContent(new AccScreen(this, 0), 991066741, true));
        
        ((FrameLayout) bannerView.getValue()).post(new PostedAction(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An empty URL means there is nothing to play yet, so resume returns without touching
        // playback or the loop flag.
        if (TextUtils.isEmpty(getViewModel().getAcc().getUrl())) {
            return;
        }
        
        // If the service already plays this record, playback is left alone and only the loop flag
        // is refreshed below.
        if (!isCurrentAcc()) {
            filePath = FileUtils.localPath(AccFiles.fileName(getViewModel().getAcc()));
            
            boolean needsStreaming = false;
            if (Build.VERSION.SDK_INT >= 29) {
                Uri fileUri = MediaStoreFiles.find(this.ctx, AccFiles.fileName(getViewModel().getAcc()));
                if (fileUri == null) {
                    needsStreaming = true;
                }
            } else {
                String filePattern = FileUtils.existingPath(AccFiles.fileName(getViewModel().getAcc()));
                // An empty existing path means no local copy, so the remote URL is streamed
                // instead.
                if (!(filePattern.length() > 0)) {
                    needsStreaming = true;
                }
            }
            
            if (needsStreaming) {
                setDownloadState(DownloadState.NOT_DOWNLOADED);
                ServiceLauncher.play(this.mContext, getViewModel().getAcc().getUrl(), getViewModel().getAcc());
                loopEnabled.setValue(PlayerService.repeatOne);
                return;
            }
            
            setDownloadState(DownloadState.DOWNLOADED);
            
            String targetPath;
            // On API 29 and later the MediaStore Uri is passed as a string; below that, filePath
            // itself is the source.
            if (Build.VERSION.SDK_INT >= 29) {
                Uri fileUri = MediaStoreFiles.find(this.ctx, AccFiles.fileName(getViewModel().getAcc()));
                targetPath = String.valueOf(fileUri);
            } else {
                String filePattern = filePath;
                targetPath = filePattern;
            }
            
            ServiceLauncher.play(this.mContext, targetPath, getViewModel().getAcc());
        }
        loopEnabled.setValue(PlayerService.repeatOne);
    }

    /**
     * Copies the loaded record into the state fields, rebuilds its lyrics list, then starts
     * playback with the same local-or-stream choice as onResume unless the service already holds
     * this record.
     */
    public final void populateViews() {
        String title = TextConverter.convert(getViewModel().getAcc().getTitle());
        titleText.setValue(title);
        
        String description = getViewModel().getAcc().getDesc();
        // An empty description becomes null, so descText is null rather than an empty string.
        if (description.length() <= 0) {
            description = null;
        }
        String descPattern = description != null ? TextConverter.convert(description) : null;
        descText.setValue(descPattern);
        
        // The converted lyric string is split on commas; if the split result is not an ArrayList,
        // the cast throws ClassCastException and the record gets an empty list instead.
        try {
            String lyricsText = TextConverter.convert(getViewModel().getAcc().getLyricString());
            List lyricsList = Strings.split(lyricsText, new String[]{","}, 2);
            Acc acc = getViewModel().getAcc();
            acc.setLyrics((ArrayList<String>) lyricsList);
        } catch (ClassCastException ex) {
            Acc acc2 = getViewModel().getAcc();
            acc2.setLyrics(new ArrayList<>());
        }
        
        ArrayList<String> lyricsPattern = getViewModel().getAcc().getLyrics();
        if (lyricsPattern == null) {
            lyricsPattern = new ArrayList<>();
        }
        lyricLines.setValue(lyricsPattern);
        
        // filePath is set even when the service already plays this record, so the download and
        // delete paths still have a target.
        filePath = FileUtils.localPath(AccFiles.fileName(getViewModel().getAcc()));
        
        if (!isCurrentAcc()) {
            String filePattern = FileUtils.localPath(AccFiles.fileName(getViewModel().getAcc()));
            filePath = filePattern;
            
            boolean needsStreaming = false;
            if (Build.VERSION.SDK_INT >= 29) {
                Uri fileUri = MediaStoreFiles.find(this.ctx, AccFiles.fileName(getViewModel().getAcc()));
                if (fileUri == null) {
                    needsStreaming = true;
                }
            } else {
                String filePattern2 = FileUtils.existingPath(AccFiles.fileName(getViewModel().getAcc()));
                if (!(filePattern2.length() > 0)) {
                    needsStreaming = true;
                }
            }
            
            if (needsStreaming) {
                setDownloadState(DownloadState.NOT_DOWNLOADED);
                ServiceLauncher.play(this.mContext, getViewModel().getAcc().getUrl(), getViewModel().getAcc());
            } else {
                setDownloadState(DownloadState.DOWNLOADED);
                
                String targetPath;
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri fileUri = MediaStoreFiles.find(this.ctx, AccFiles.fileName(getViewModel().getAcc()));
                    targetPath = String.valueOf(fileUri);
                } else {
                    String filePattern2 = filePath;
                    targetPath = String.valueOf(filePattern2);
                }
                
                ServiceLauncher.play(this.mContext, targetPath, getViewModel().getAcc());
            }
        }
        
        // A linked user's display name takes priority over the plain provider string; with
        // neither, providerText stays empty.
        String providerInfo = "";
        User provider = getViewModel().getAcc().getUser();
        if (provider != null) {
            String providerName = provider.getDisplayName();
            providerInfo = UiUtils.concat("提供者:", providerName);
        } else if (getViewModel().getAcc().getProvider().length() > 0) {
            String providerName = getViewModel().getAcc().getProvider();
            providerInfo = UiUtils.concat("提供者:", providerName);
        }
        providerText.setValue(providerInfo);
        
        Opera opera = getViewModel().getAcc().getOpera();
        boolean operaExists = false;
        // An opera counts only when it is present, has an object id and is not flagged deleted;
        // operaAvatar is updated only in that case.
        if (opera != null && opera.getObjectId() != null && !opera.isDeleted) {
            operaExists = true;
        }
        
        hasOpera.setValue(operaExists);
        
        if ((Boolean) hasOpera.getValue()) {
            Opera op = getViewModel().getAcc().getOpera();
            String avatarUrlString = "";
            if (op != null) {
                String av = op.avatar;
                avatarUrlString = av != null ? av : "";
            }
            operaAvatar.setValue(avatarUrlString);
        }
        
        // A score link is offered only when the score id is non-empty.
        boolean hasScoreInfo = getViewModel().getAcc().getScoreId().length() > 0;
        hasScore.setValue(hasScoreInfo);
        
        // Replaces the avatar taken from the launching intent only when the record's avatar is
        // non-blank and different, so an unchanged URL causes no extra update.
        if (!Strings.isBlank(getViewModel().getAcc().getAvatar()) && !Checks.areEqual(getViewModel().getAcc().getAvatar(), (String) avatarUrl.getValue())) {
            String currentAvatar = getViewModel().getAcc().getAvatar();
            avatarUrl.setValue(currentAvatar);
        }
    }
}
