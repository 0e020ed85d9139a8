/*
 * Shows the detail page of one opera excerpt: header art, titles, lyrics and genre, a seek bar and
 * play controls, download, delete, share and ringtone actions, and a row of related excerpts
 * loaded from Bmob. onCreate sizes the collapsing header and takes the Opera from the intent, or
 * fetches it by objectId first, and then initOpera works out the local path, starts playback,
 * fills the views and registers broadcastReceiver. Playback and download state arrive as local
 * broadcasts from PlayerService and DownloadService, and the receiver turns them into seek bar,
 * time and icon changes. Most methods read and replace the shared currentOpera field. History
 * saving and related loading run 2 s after initOpera, and the read count is incremented at 3 s.
 */
package com.telnovan.huangmei.ui;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.QueryListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.SlideInBottomAnimation;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.internal.NavigationMenu;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.ads.BaseAdActivity;
import com.telnovan.huangmei.bmob.BmobUtilKt;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.entity.SnsInfo;
import com.telnovan.huangmei.framework.DownloadService;
import com.telnovan.huangmei.music.PlayerService;
import com.telnovan.huangmei.mvvm.SimpleBrvahAdapter;
import com.telnovan.huangmei.mvvm.acc.AccActivity;
import com.telnovan.huangmei.mvvm.assist.TextDisplayActivity;
import com.telnovan.huangmei.mvvm.drama.DramaDetailActivity;
import com.telnovan.huangmei.mvvm.image.PicPager2Activity;
import com.telnovan.huangmei.mvvm.lyric.SimpleLyricActivity;
import com.telnovan.huangmei.mvvm.mscore.MScoreActivity;
import com.telnovan.huangmei.mvvm.snsinfo.SnsInfoActivity;
import com.telnovan.huangmei.mvvm.video.VideoPlayActivity;
import com.telnovan.huangmei.ui.adapter.OperaRelatedAdapter;
import com.telnovan.huangmei.utils.BizUtil;
import com.telnovan.huangmei.utils.BizUtilKt;
import com.telnovan.huangmei.utils.BusinessUtil;
import com.telnovan.huangmei.utils.Constants;
import com.telnovan.huangmei.utils.FileSizeUtil;
import com.telnovan.huangmei.utils.FileUtils;
import com.telnovan.huangmei.utils.GlobalSettings;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.NetworkUtils;
import com.telnovan.huangmei.utils.NotificationPermissionUtil;
import com.telnovan.huangmei.utils.ScopedStorageUtils;
import com.telnovan.huangmei.utils.ScreenUtils;
import com.telnovan.huangmei.utils.SimpleCallBack;
import com.telnovan.huangmei.utils.SysUtilKt;
import com.telnovan.huangmei.utils.ToastUtil;
import com.telnovan.huangmei.views.CollapsibleTextView;
import com.telnovan.huangmei.wxapi.MinaUtil;
import com.telnovan.huangmei.wxapi.WXShareCenter;
import com.telnovan.huangmei.wxapi.WXShareCenterKt;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Extends BaseAdActivity, which supplies mContext, ctx, showLoading, hideLoading, showErrorDialog,
 * openSearch and showBanner as used below. The untyped fields that follow are view references
 * filled by findViews, plus the state of the opera on display.
 */
public class OperaActivity extends BaseAdActivity {

    CollapsibleTextView descView;
    RecyclerView lyricsList;
    CircleImageView avatarImage;
    ProgressBar progressBar;
    TextView artistText, subTitleText;
    LinearLayout downloadedLayout, reportLayout, accLayout, scoreLayout;
    /**
     * A 100x100 thumbnail made by avatarTarget once the avatar image loads. It stays null until
     * then, and the share methods fall back to the avatar view's drawing cache.
     */
    private Bitmap avatarBitmap;
    FabSpeedDial fabMenu;
    TextView downloadTxt, timePlayed, timeTotal, genreText;
    ImageView playButton, loopButton;
    SeekBar seekBar;
    /**
     * The opera on display. When the page is opened by id, fetchOpera replaces it with the fully
     * loaded object, so handlers must read this field each time rather than keep an old reference.
     */
    Opera currentOpera;
    SnsInfo sns;
    /**
     * Pre-Q download target, built from BusinessUtil.getOperaFileName. It is set in initOpera and
     * again in onResume, before initPlayback runs.
     */
    String localPath;
    /**
     * Lyric strings built by bindOpera. It stays null when the opera has no lyrics, in which case
     * the lyric button is hidden and showLyrics returns at once.
     */
    ArrayList lyricLines;
    //响应通知，更新播放状态
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            switch (intent.getAction()) {
                case "hmm_download_progress":
                    onDownloadProgress(intent);
                    break;
                case "hmm_play_progress":
                    // Progress broadcasts for any other opera, or ones that carry no play_id, are
                    // dropped so the seek bar reflects only this page's opera.
                    if (currentOpera == null || intent.getStringExtra("play_id") == null || currentOpera.getObjectId() == null)
                        return;
                    if (intent.getStringExtra("play_id").equals(currentOpera.getObjectId())) {
                        int playProgress = intent.getIntExtra("opera_play_progress", 0);
                        // playProgress is a percentage scaled to the seek bar range. With a max of
                        // 1000 and a progress of 37, this gives 1000 * 37 / 100 = 370. The
                        // multiplication comes before the division so the integer result keeps its
                        // precision.
                        seekBar.setProgress(seekBar.getMax() * playProgress / 100);
                        // Converts milliseconds to whole seconds. A value of 0 is read as "not
                        // started yet", and the total label then shows the buffering text in place
                        // of a duration.
                        int currentTime = intent.getIntExtra("opera_play_time_played", 0) / 1000;
                        timePlayed.setText(DateUtils.formatElapsedTime(currentTime));
                        if (currentTime == 0) {
                            timeTotal.setText("缓冲中");
                        } else {
                            int totalTime = intent.getIntExtra("opera_play_time_total", 0) / 1000;
                            timeTotal.setText(DateUtils.formatElapsedTime(totalTime));
                        }
                        // The icon follows the static PlayerService.playing flag rather than any
                        // extra in this intent.
                        if (PlayerService.playing) {
                            playButton.setImageResource(R.drawable
                                    .ic_pause);
                        } else {
                            playButton.setImageResource(R.drawable
                                    .ic_play);
                        }
                    }
                    break;
                //缓冲进度
                case "hmm_buffering_update":
                    // The value is applied as it arrives as the secondary (buffered) progress; no
                    // scaling by getMax() is done here.
                    int bufferingProgress = intent.getIntExtra("buffering_progress", 0);
                    //更新缓冲进度
                    seekBar.setSecondaryProgress(bufferingProgress);
                    break;
                case "hmm_play_pause":
                    if (PlayerService.playing) {
                        playButton.setImageResource(R.drawable
                                .ic_pause);
                    } else {
                        playButton.setImageResource(R.drawable
                                .ic_play);
                    }
                    break;
                // Lets another screen close this page by sending this local broadcast.
                case "action_opera_finish":
                    OperaActivity.this.finish();
                    break;
                case "action_opera_sns_updated":
                    // The updated record replaces the stored sns only when its opera has the same
                    // objectId as this page's opera. The page finishes after this action either
                    // way.
                    Serializable operaSerializable = intent.getSerializableExtra(Constants.EXTRA_SNS_INFO);
                    if (operaSerializable != null && operaSerializable instanceof SnsInfo) {
                        SnsInfo updatedSns = (SnsInfo) operaSerializable;
                        if (updatedSns.opera.getObjectId().equals(currentOpera.getObjectId())) {
                            currentOpera.sns = updatedSns;
                            sns = updatedSns;
                        }
                    }
                    OperaActivity.this.finish();
                    break;
            }
        }
    };
    Toolbar toolbar;
    ImageView headerBackdrop;
    LinearLayout titleContainer;
    FrameLayout titleFrame;
    TextView toolbarTitle;
    TextView titleText;
    /**
     * Title text for the collapsed toolbar. bindOpera sets it, and updateToolbarTitle copies it
     * into toolbarTitle when the toolbar title fades in.
     */
    String titleCache;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBar;
    RecyclerView relatedList;
    OperaRelatedAdapter relatedAdapter;
    /**
     * Backing list shared with relatedAdapter. It is cleared and refilled in place and followed by
     * notifyDataSetChanged, so the adapter must keep this same list instance.
     */
    ArrayList relatedOperas;

    /**
     * Deletes the downloaded copy. On Android Q and above it goes through ScopedStorageUtils, and
     * the views and the BizUtil cache entry change only on success. On older versions it deletes
     * the file at localPath, and the cache entry is removed whether or not the delete succeeded.
     */
    private void deleteLocalFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ScopedStorageUtils.INSTANCE.deleteOpera(currentOpera, mContext)) {
                ToastUtil.showShortToast(mContext, "删除成功");
                downloadTxt.setVisibility(View.VISIBLE);
                downloadedLayout.setVisibility(View.GONE);
                BizUtil.removeCachedOpera(currentOpera);
            } else {
                ToastUtil.showShortToast(mContext, "删除失败，请稍后重试");
            }
            return;
        }
        if (FileUtils.deleteFile(localPath)) {
            ToastUtil.showShortToast(mContext, "已删除");
            downloadedLayout.setVisibility(View.GONE);
            downloadTxt.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showShortToast(mContext, "文件不存在");
        }
        BizUtil.removeCachedOpera(currentOpera);
    }

    /**
     * These flags record the current fade state, so the offset listener, which fires on every
     * scroll step, starts an animation only when a threshold is crossed.
     */
    private boolean toolbarTitleShown = false, titleContainerVisible = true;

    //初始化控制条
    private void initPlayback() {
        boolean localExists = hasLocalFile();
        if (localExists) {
            downloadTxt.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = ScopedStorageUtils.INSTANCE.findOperaUri(currentOpera, mContext);
                // If the media entry cannot be found, nothing is played, but the downloaded row is
                // still shown.
                if (uri != null) {
                    PlayerService.playOpera(mContext, uri.toString(), currentOpera);
                }
                return;
            }
            PlayerService.playOpera(mContext, currentOpera.url, currentOpera);
        } else {
            downloadTxt.setVisibility(View.VISIBLE);
            downloadedLayout.setVisibility(View.GONE);
            // No local copy and no network means nothing can be played, so the page closes.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtil.showShortToast(mContext, "暂无网络");
                this.finish();
                return;
            }
            timeTotal.setText("缓冲中");
            // The Handler is created on the main thread, so playCurrent runs on the UI thread 2000
            // ms later.
            new Handler().postDelayed(this::playCurrent, 2000);
        }
    }

    /**
     * Only broadcasts whose download_url equals this opera's url are handled. A progress of -1
     * means failure, 100 means complete, and any other value is shown as a percentage on the
     * progress bar.
     */
    private void onDownloadProgress(Intent intent) {
        if (intent.getStringExtra("download_url") == null || !intent.getStringExtra("download_url").equals(currentOpera.url))
            return;
        int downloadProgress = intent.getIntExtra("download_progress", 0);
        if (downloadProgress == -1) {
            downloadTxt.setText(getString(R.string.download_failed));
            progressBar.setVisibility(View.GONE);
            downloadTxt.setVisibility(View.VISIBLE);
        } else if (downloadProgress == 100) {
            downloadedLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            downloadedLayout.setVisibility(View.VISIBLE);
            downloadTxt.setVisibility(View.GONE);
            // On completion the opera is handed to BizUtil.cacheOperaFirst, the same call
            // showDownloaded makes on the scoped-storage path.
            BizUtil.cacheOperaFirst(currentOpera);
        } else {
            downloadTxt.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(downloadProgress);
        }
    }

    /**
     * Fallback list: the 8 most-read operas that are not deleted and are not this one, and that
     * have a url, title and avatar. An error or an empty result hides the related section title.
     */
    private void loadHotRelated() {
        BmobQuery query = new BmobQuery();
        query.order("-readCount");//降序
        query.addWhereEqualTo("isDeleted", false);
        query.setLimit(8);
        // Loads the sns and acc pointer fields together with each Opera, so related items carry
        // them when launched.
        query.include("sns,acc");
        query.addWhereNotEqualTo("objectId", currentOpera.getObjectId());
        query.addWhereExists("url");
        query.addWhereExists("title");
        query.addWhereExists("avatar");
        query.findObjects(new FindListener<Opera>() {
            @Override
            public void done(List<Opera> list, BmobException e) {
                if (e == null && list != null && list.size() > 0) {
                    relatedOperas.clear();
                    relatedOperas.addAll(BizUtil.sortRelatedArtists(currentOpera, list));
                    relatedAdapter.notifyDataSetChanged();
                } else {
                    findViewById(R.id.rv_related_operas_title).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the same base constraints as loadHotRelated, ANDed with an OR of "contains" matches on
     * title, playName, searchKeyword (when present) and each artist. The results go through
     * BizUtil.sortRelatedArtists. An error or an empty result falls back to loadHotRelated.
     */
    private void loadSimilarOperas() {
        BmobQuery query = new BmobQuery();
        query.order("-readCount");//降序
        query.addWhereEqualTo("isDeleted", false);
        query.setLimit(8);
        query.include("sns,acc");
        query.addWhereNotEqualTo("objectId", currentOpera.getObjectId());
        query.addWhereExists("url");
        query.addWhereExists("title");
        query.addWhereExists("avatar");
        ArrayList<BmobQuery<Opera>> queries = new ArrayList<>();
        queries.add(new BmobQuery<Opera>().addWhereContains("title", currentOpera.title));
        queries.add(new BmobQuery<Opera>().addWhereContains("playName", currentOpera.playName));
        if (!TextUtils.isEmpty(currentOpera.searchKeyword)) {
            queries.add(new BmobQuery<Opera>().addWhereContains("searchKeyword", currentOpera.searchKeyword));
        }
        // Artists joined by "-" are searched one by one. "A-B" splits into ["A","B"] and adds two
        // artist queries, while "A" splits into one part and takes the else branch with the whole
        // string.
        if (currentOpera.artist.split("-").length > 1) {
            for (int i = 0; i < currentOpera.artist.split("-").length; i++) {
                queries.add(new BmobQuery<Opera>().addWhereContains("artist", currentOpera.artist.split("-")[i]));//演唱者都要搜索
            }
        } else {
            queries.add(new BmobQuery<Opera>().addWhereContains("artist", currentOpera.artist));
        }
        query.or(queries);
        query.findObjects(new FindListener<Opera>() {
            @Override
            public void done(List<Opera> list, BmobException e) {
                if (e == null && list != null && list.size() > 0) {
                    relatedOperas.clear();
                    relatedOperas.addAll(BizUtil.sortRelatedArtists(currentOpera, list));
                    relatedAdapter.notifyDataSetChanged();
                } else {
                    loadHotRelated();
                }
            }
        });
    }

    /**
     * Used when only an objectId was passed. On success the loaded opera replaces the placeholder
     * and initOpera runs. On failure a toast is shown and the page closes.
     */
    private void fetchOpera() {
        showLoading(false);
        BmobQuery query = new BmobQuery();
        query.getObject(currentOpera.getObjectId(), new QueryListener<Opera>() {
            @Override
            public void done(Opera op, BmobException e) {
                hideLoading();
                if (e == null && op != null) {
                    currentOpera = op;
                    initOpera();
                } else {
                    ToastUtil.showShortToast(mContext, "数据错误，请稍后重试");
                    finish();
                }
            }
        });
    }

    private void openVideo() {
        VideoPlayActivity.launchVideoById(mContext, currentOpera.videoUrlWeb);
    }

    /**
     * The title container fades out once the app bar has collapsed by 30% or more and fades back
     * in below that. titleContainerVisible stops the same fade from being repeated.
     */
    private void updateTitleBarVisibility(float offsetPercent) {
        if (offsetPercent >= 0.3f) {
            if (titleContainerVisible) {
                fadeView(titleContainer, 200, View.INVISIBLE);
                titleContainerVisible = false;
            }
        } else {
            if (!titleContainerVisible) {
                fadeView(titleContainer, 200, View.VISIBLE);
                titleContainerVisible = true;
            }
        }
    }

    /**
     * The toolbar title appears at 90% or more collapse. The text is set from titleCache at that
     * moment.
     */
    private void updateToolbarTitle(float offsetPercent) {
        if (offsetPercent >= 0.9f) {
            if (!toolbarTitleShown) {
                fadeView(toolbarTitle, 200, View.VISIBLE);
                toolbarTitleShown = true;
                toolbarTitle.setText(titleCache);
            }
        } else {
            if (toolbarTitleShown) {
                fadeView(toolbarTitle, 200, View.INVISIBLE);
                toolbarTitleShown = false;
            }
        }
    }

    /**
     * Different parallax multipliers make the backdrop (0.9) and the title frame (0.3) scroll at
     * different speeds while the header collapses.
     */
    private void setupCollapsingParams() {
        CollapsingToolbarLayout.LayoutParams paramsBackdrop = (CollapsingToolbarLayout.LayoutParams) headerBackdrop.getLayoutParams();
        CollapsingToolbarLayout.LayoutParams paramsFrame = (CollapsingToolbarLayout.LayoutParams) titleFrame.getLayoutParams();
        paramsBackdrop.setParallaxMultiplier(.9f);
        paramsFrame.setParallaxMultiplier(.3f);
        headerBackdrop.setLayoutParams(paramsBackdrop);
        titleFrame.setLayoutParams(paramsFrame);
    }

    /**
     * The avatar URL is used as the shared-element transition name; initOpera sets the same name
     * on avatarImage so the image animates between screens. Without an Activity context, a view or
     * an avatar, a plain start is used.
     */
    public static void launch(Context context, Opera opera, View transitionView) {
        if (opera == null) {
            ToastUtil.showShortToast(context, "打开失败，请稍后重新");
            return;
        }
        Intent intent = new Intent(context, OperaActivity.class);
        // The whole Opera is passed as a Serializable extra, and onCreate reads it back under the
        // same key.
        intent.putExtra("opera_info", opera);
        if (context instanceof Activity && transitionView != null) {
            String transitionName = opera.avatar;
            if (transitionName != null) {
                ActivityOptionsCompat options = ActivityOptionsCompat.
                        makeSceneTransitionAnimation((Activity) context, Pair.create(transitionView, transitionName));
                ContextCompat.startActivity(context, intent, options.toBundle());
                return;
            }
        }
        context.startActivity(intent);
    }

    /**
     * Moves the SnsInfo onto opera.sns before launching. The caller's SnsInfo is changed by this
     * call: its opera field is null afterwards.
     */
    public static void launchFromSns(Context context, SnsInfo sns, View view) {
        if (sns == null || sns.opera == null) {
            ToastUtil.showShortToast(context, "打开失败，请稍后重试");
            return;
        }
        Opera opera = sns.opera;
        opera.sns = sns;
        sns.opera = null;//去掉循环引用
        launch(context, opera, view);
    }

    /**
     * Passes only the id. onCreate sees no opera_info extra and loads the record through
     * fetchOpera.
     */
    public static void launchById(Context context, String id, View view) {
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast(context, "打开失败，请稍后重试");
            return;
        }
        Intent intent = new Intent(context, OperaActivity.class);
        intent.putExtra("opera_id", id);
        context.startActivity(intent);
    }

    //检查当前是否再播放这首歌
    private Boolean isCurrentPlaying() {
        if (PlayerService.playingInfo.containsKey("opera")) {
            if (PlayerService.playingInfo.get("opera") != null && ((Opera) PlayerService.playingInfo.get("opera")).getObjectId() != null
                    && currentOpera != null && currentOpera.getObjectId() != null &&
                    ((Opera) PlayerService.playingInfo.get("opera")).getObjectId().equals(currentOpera.getObjectId())
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Streams from the remote url. initPlayback calls it after its 2 s delay when there is no
     * local copy.
     */
    private void playCurrent() {
        PlayerService.playOpera(mContext, currentOpera.url, currentOpera);
    }

    private void showDownloaded() {
        progressBar.setVisibility(View.GONE);
        downloadTxt.setVisibility(View.GONE);
        downloadedLayout.setVisibility(View.VISIBLE);
        BizUtil.cacheOperaFirst(currentOpera);
    }

    /**
     * The scoped download callback's result is ignored. The view changes are posted to the UI
     * thread because this callback may arrive on another thread.
     */
    private void onScopedDownloadDone(Object ignored) {
        runOnUiThread(() -> showDownloaded());
    }

    /**
     * On versions below Q, once WRITE_EXTERNAL_STORAGE is granted for request code 101,
     * EasyPermissions calls downloadMe again, so the download starts without a second tap.
     */
    @AfterPermissionGranted(101)//动态授权确保用户授权
    private void downloadMe() {
        // Q and above writes through ScopedStorageUtils and needs no storage permission. The
        // progress bar is shown until onScopedDownloadDone swaps in the downloaded row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            progressBar.setVisibility(View.VISIBLE);
            downloadTxt.setVisibility(View.GONE);
            ScopedStorageUtils.downloadOpera(
                    currentOpera,
                    new SimpleCallBack() {
                        @Override
                        public void onResult(Object result) {
                            onScopedDownloadDone(result);
                        }
                    },
                    mContext
            );
            return;
        }
        // Below Q, with permission, DownloadService writes to localPath and reports through
        // hmm_download_progress broadcasts. Without permission, a dialog explains the need, and
        // its positive button calls requestWritePermission.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Have permission, do the thing!
            DownloadService.startDownload(mContext, currentOpera.url, localPath);
        } else {
            // Ask for one permission
            new AlertDialog.Builder(mContext)
                    .setTitle("下载唱段文件需要存储权限")
                    .setMessage("请授予存储权限以下载唱段文件")
                    .setCancelable(true)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("授予权限", (dialog, which) -> requestWritePermission(dialog, which))
                    .show();
        }
    }

    /**
     * Passes SimpleLyricActivity the display title, a blank separator line and then every stored
     * lyric line, while the inline list shows at most the first 20.
     */
    private void showLyrics() {
        if (lyricLines == null || lyricLines.isEmpty()) return;
        ArrayList<String> lyricData = new ArrayList<>();
        lyricData.add(currentOpera.displayTitle());
        lyricData.add(" \n");
        for (Object item : lyricLines) {
            lyricData.add((String) item);
        }
        SimpleLyricActivity.start(mContext, lyricData);
    }

    /**
     * Below Q a local copy counts only if read permission is held, the file exists and its size is
     * above zero, so an empty partial file is treated as missing.
     */
    private boolean hasLocalFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return ScopedStorageUtils.INSTANCE.hasOperaMedia(currentOpera, mContext);
        }
        File file = new File(FileUtils.getDownloadPath(BusinessUtil.getOperaFileName(currentOpera)));
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)
                && file.exists()
                && FileSizeUtil.getFileSize(file) > 0;
    }

    /**
     * Wires the page's buttons. The layout's onClick handlers (changeLoop, openComment and the
     * others near the end) are not set here.
     */
    private void bindListeners() {
        playButton.setOnClickListener(this::onPlayClick);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        downloadTxt.setOnClickListener(this::onDownloadClick);
        reportLayout.setOnClickListener(this::onReportClick);
        fabMenu.setMenuListener(new FabSpeedDial.MenuListener() {
            @Override
            public boolean onPrepareMenu(NavigationMenu navigationMenu) {
                // The video entry is shown only when the opera has a non-empty videoUrlWeb.
                navigationMenu.findItem(R.id.action_opera_video).setVisible(!TextUtils.isEmpty(currentOpera.videoUrlWeb));
                return true;
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_opera_share:
                        // Each share entry first checks that the target app is installed, shows a
                        // toast and stops if it is not, and logs an event only after a share
                        // starts.
                        if (!WXShareCenterKt.isWechatInstalled(ctx)) {
                            ToastUtil.showShortToast(mContext, "未安装微信");
                            break;
                        }
                        shareToWechat();
                        MobclickAgent.onEvent(mContext, "image_fab_menu", "0");
                        break;
                    case R.id.action_opera_share_moment:
                        if (!WXShareCenterKt.isWechatInstalled(ctx)) {
                            ToastUtil.showShortToast(mContext, "未安装微信");
                            break;
                        }
                        shareMomentToWechat();
                        MobclickAgent.onEvent(mContext, "image_fab_menu", "1");
                        break;
                    case R.id.action_opera_share_qq:
                        if (!SysUtilKt.isAppInstalled(ctx, "com.tencent.mobileqq")) {
                            ToastUtil.showShortToast(mContext, "未安装QQ");
                            break;
                        }
                        shareToQq();
                        MobclickAgent.onEvent(mContext, "image_fab_menu", "4");
                        break;
                    case R.id.action_opera_ringtone:
                        // From Android N onwards the ringtone entry shows a toast and does not
                        // open the dialog.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ToastUtil.showShortToast(ctx, "功能升级中...");
                            break;
                        }
                        showRingtoneDialog();
                        MobclickAgent.onEvent(mContext, "image_fab_menu", "3");
                        break;
                    case R.id.action_opera_video:
                        openVideo();
                        MobclickAgent.onEvent(mContext, "image_fab_menu", "2t");
                        break;
                    case R.id.action_opera_related_image:
                        ToastUtil.showShortToast(mContext, "请点击页面中间标题、剧目或者艺术家来搜索相关唱段、视频");
                        break;
                }
                return true;
            }

            @Override
            public void onMenuClosed() {

            }
        });
        // Tapping the header opens the picture pager with the header image and the description.
        headerBackdrop.setOnClickListener((View v) -> PicPager2Activity.Companion.startWithUrlAndDesc(mContext, currentOpera.headerPic, currentOpera.desc));
        // Tapping the downloaded row asks for confirmation; confirmDelete then calls
        // deleteLocalFile.
        downloadedLayout.setOnClickListener((View v) -> {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.confirm_delete_downloaded)
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), (dialog, which) -> confirmDelete(dialog, which))
                    .show();
        });
    }

    /**
     * The click event is logged as soon as the dialog appears; confirmSetRing logs a separate
     * event and runs doSetRing.
     */
    private void showRingtoneDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("确定将《" + currentOpera.title + "》设置为手机铃声🎵？")
                .setMessage("部分手机上设置成功之后，还需进入手机系统铃声设置里选择")
                .setCancelable(true)
                .setNegativeButton("取消", null)
                .setPositiveButton("👌确定", (dialog, which) -> confirmSetRing(dialog, which))
                .show();
        MobclickAgent.onEvent(mContext, "set_ringtone_click", currentOpera.title);
    }

    /**
     * Fills every view from currentOpera. Both images load through Glide into the targets at the
     * end of the class, then text, lyrics, genre and the acc and score sections are set.
     */
    private void bindOpera() {
        try {
            Glide.with(mContext)
                    .load(currentOpera.headerPic + "")
                    .into(headerTarget);
            Glide.with(mContext)
                    .load(currentOpera.avatar + "")
                    .into(avatarTarget);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        BmobUtilKt.sanitizeFields(currentOpera);
        titleCache = currentOpera.title;
        if (currentOpera != null && currentOpera.desc != null) {
            // Literal backslash-n sequences in the description become real line breaks, and four
            // leading spaces indent the first line.
            descView.setCollapsibleText("    " + currentOpera.desc.replace("\\n", "\n"), TextView.BufferType.NORMAL);
        } else {
            findViewById(R.id.iv_desc_zoom).setVisibility(View.GONE);
        }
        titleText.setText(currentOpera.title);
        subTitleText.setText(currentOpera.getPlayAndExcerptName());
        if (currentOpera != null && currentOpera.artist != null) {
            artistText.setText(currentOpera.artist);
        }
        // When the excerpt title equals the play name, the subtitle is hidden and the title is
        // shown in book-title brackets.
        if (currentOpera.title != null && currentOpera.title.equals(currentOpera.playName)) {
            subTitleText.setVisibility(View.GONE);
            titleText.setText("《" + currentOpera.title + "》");
        }
        if (!TextUtils.isEmpty(currentOpera.lyricString)) {
            lyricLines = new ArrayList<>(Arrays.asList(currentOpera.lyricString.split(",")));
        } else if (currentOpera.lyrics != null && currentOpera.lyrics.length > 0) {
            lyricLines = new ArrayList<>();
            if (currentOpera.lyrics.length < 100) {
                Collections.addAll(lyricLines, currentOpera.lyrics);
            } else {
                // keep only the first 100 lines
                Collections.addAll(lyricLines, Arrays.copyOf(currentOpera.lyrics, 100));
            }
        }
        if (lyricLines != null && !lyricLines.isEmpty()) {
            // The inline list shows at most 20 lines, so 35 lines give subList(0, 20). Tapping any
            // line opens the full lyrics.
            ArrayList<String> lyrics = new ArrayList<>(lyricLines.subList(0, Math.min(lyricLines.size(), 20)));
            BaseQuickAdapter adapter = new SimpleBrvahAdapter(R.layout.item_lyric_opera, lyrics);
            adapter.openLoadAnimation(new SlideInBottomAnimation());
            lyricsList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            lyricsList.setNestedScrollingEnabled(false);
            lyricsList.setAdapter(adapter);
            // The tap handler is attached only when BizUtilKt.isReviewingVersion returns false.
            if (!BizUtilKt.isReviewingVersion(ctx)) {
                adapter.setOnItemClickListener((adapter1, view, position) -> onLyricItemClick(adapter1, view, position));
            }
        } else {
            findViewById(R.id.btn_lyric).setVisibility(View.GONE);
        }
        // Both sections start hidden and appear only when their data exists; openAcc and openMsc
        // rely on this.
        if (currentOpera.acc != null) {
            accLayout.setVisibility(View.VISIBLE);
        }
        if (currentOpera.scoreId != null && !currentOpera.scoreId.isEmpty()) {
            scoreLayout.setVisibility(View.VISIBLE);
        }
        // With both genres set the label reads "genre,genre2". Otherwise it shows whichever one is
        // set, or is hidden when both are empty.
        if (TextUtils.isEmpty(currentOpera.genre) && TextUtils.isEmpty(currentOpera.genre2)) {
            genreText.setVisibility(View.GONE);
        } else {
            genreText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(currentOpera.genre) && !TextUtils.isEmpty(currentOpera.genre2)) {
                genreText.setText(currentOpera.genre + "," + currentOpera.genre2);
            } else if (!TextUtils.isEmpty(currentOpera.genre)) {
                genreText.setText(currentOpera.genre);
            } else {
                genreText.setText(currentOpera.genre2);
            }
        }
    }

    /**
     * Runs once per page, from onCreate or after fetchOpera. localPath must be set before
     * initPlayback, because the pre-Q download and ringtone paths read it.
     */
    private void initOpera() {
        ViewCompat.setTransitionName(avatarImage, currentOpera.avatar);
        localPath = FileUtils.getDownloadPath(BusinessUtil.getOperaFileName(currentOpera));
        initPlayback();
        bindOpera();
        IntentFilter filter = new IntentFilter();
        filter.addAction("hmm_download_progress");
        filter.addAction("hmm_play_progress");
        filter.addAction("hmm_play_pause");
        filter.addAction("hmm_buffering_update");
        filter.addAction("action_opera_sns_updated");
        filter.addAction("action_opera_finish");
        // Registration happens here rather than in onCreate, so the page opened by id gets no
        // broadcasts until the fetched opera is in place; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(broadcastReceiver, filter);
        MobclickAgent.onEvent(mContext, "opera_view", "" + currentOpera.title);
        // History saving and related loading wait 2 s, and the read-count increment waits 3 s, so
        // they run after the first layout and playback start.
        new Handler().postDelayed(this::loadDelayedData, 2000);
        new Handler().postDelayed(this::incrementReadDelayed, 3000);
    }

    /**
     * Increments readCount on the local object and also hands it to BmobUtilKt.incrementReadCount.
     */
    public void incrementReadCount() {
        this.currentOpera.increment("readCount");
        BmobUtilKt.incrementReadCount(this.currentOpera);
    }

    /**
     * Keeps a viewing history in Paper under "opera_history_list_cache". Removing and then
     * re-adding this opera moves it to the end, so the list is ordered by most recent view;
     * removal relies on Opera's equals. A failed read leaves the list null, and nothing is
     * written.
     */
    private void saveHistory() {
        ArrayList<Opera> operaList = null;
        try {
            operaList = Paper.book().read("opera_history_list_cache", new ArrayList());
        } catch (PaperDbException e) {
            e.printStackTrace();
        }
        if (operaList != null && this.currentOpera != null) {
            operaList.remove(this.currentOpera);
            operaList.add(this.currentOpera);
            try {
                Paper.book().write("opera_history_list_cache", operaList);
            } catch (PaperDbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the position while the user drags and seeks only when the finger lifts, so a drag
     * sends one seek. The value passed is in the seek bar's own units, not a percentage.
     */
    public class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                LogUtil.log(progress + ">>>" + fromUser);
                this.progress = progress;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Starting from the current progress means a tap with no drag seeks to where the thumb
            // already is.
            progress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            PlayerService.seekTo(mContext, progress);
            LogUtil.log(progress + ">>>");
        }
    }

    /**
     * Requires the avatar to be available, either as the thumbnail or through the view's drawing
     * cache, before sharing. The share itself receives null for the image.
     */
    private void shareToWechat() {
        if (this.avatarBitmap == null) {
            avatarImage.setDrawingCacheEnabled(true);
            if (avatarImage.getDrawingCache() == null) {
                ToastUtil.showShortToast(mContext, "图片下载中，请稍后重试");
                return;
            }
        }
        MinaUtil.shareOperaToMina(ctx, null, currentOpera);
        MobclickAgent.onEvent(mContext, "share_opera_to_wechat", "wechat:" + currentOpera.title);
    }

    /**
     * The image is either the stored thumbnail or a copy made from the avatar view's drawing
     * cache, which is passed with the url, the title and an artist and play-name description.
     */
    private void shareMomentToWechat() {
        Bitmap avatar;
        if (this.avatarBitmap == null) {
            avatarImage.setDrawingCacheEnabled(true);
            if (avatarImage.getDrawingCache() == null) {
                ToastUtil.showShortToast(mContext, "图片下载中，请稍后重试");
                return;
            }
            avatar = Bitmap.createBitmap(avatarImage.getDrawingCache());
        } else {
            avatar = this.avatarBitmap;
        }
        WXShareCenter.getInstance(mContext).shareMusic(currentOpera.url, currentOpera.title, currentOpera.artist + " 《" + currentOpera.playName + "》",
                avatar, false);
        MobclickAgent.onEvent(mContext, "share_opera_to_wechat", "wechat_moment:" + currentOpera.title);
    }

    /**
     * Builds a QQ share bundle with the title, an artist and play-name summary, the share page
     * link, the avatar image and the audio url. Only errors give feedback, as a toast; completion
     * and cancel do nothing.
     */
    private void shareToQq() {
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        Bundle params = new Bundle();
        params.putInt("req_type", 2);
        params.putString("title", currentOpera.title);
        params.putString("summary", currentOpera.artist + " 《" + currentOpera.playName + "》");
        params.putString("targetUrl", GlobalSettings.SHARE_URL);
        params.putString("imageUrl", currentOpera.avatar);
        params.putString("audio_url", currentOpera.url);
        params.putString("appName", "黄梅迷");
        mTencent.shareToQQ(mContext, params, new IUiListener() {

            @Override
            public void onComplete(Object o) {
            }

            @Override
            public void onError(UiError uiError) {
                ToastUtil.showShortToast(mContext, "分享失败，请稍后重试");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onWarning(int i) {

            }
        });
    }

    /**
     * Animates only alpha. setFillAfter keeps the end alpha after the animation, while the view's
     * visibility property itself is never changed. Views not attached to a window are skipped.
     */
    public static void fadeView(View view, long duration, int visibility) {
        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE) {
            alphaAnimation = new AlphaAnimation(0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1f, 0f);
        }
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        if (ViewCompat.isAttachedToWindow(view)) {
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * offsetPercent is |verticalOffset| / totalScrollRange. With a range of 600 and an offset of
     * -300 it is 0.5, so the title container has faded out while the toolbar title (which needs
     * 0.9) is still hidden.
     */
    private void setupAppBar() {

        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            float offsetPercent = (float) Math.abs(verticalOffset) / totalScrollRange;
            updateTitleBarVisibility(offsetPercent);
            updateToolbarTitle(offsetPercent);
        });
        setupCollapsingParams();
    }

    private void findViews() {
        seekBar = findViewById(R.id.seekbar);
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);
        artistText = findViewById(R.id.tv_artist);
        playButton = findViewById(R.id.iv_play);
        downloadTxt = findViewById(R.id.tv_download);
        descView = findViewById(R.id.tv_desc);
        lyricsList = findViewById(R.id.lv_lyrics);
        avatarImage = findViewById(R.id.iv_avatar);
        progressBar = findViewById(R.id.cpb);
        downloadedLayout = findViewById(R.id.tv_downloaded_in_wifi);
        reportLayout = findViewById(R.id.ll_ec);
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        headerBackdrop = findViewById(R.id.iv_header_backdrop);
        titleContainer = findViewById(R.id.main_ll_title_container);
        titleFrame = findViewById(R.id.main_fl_title);
        appBar = findViewById(R.id.main_abl_app_bar);
        toolbarTitle = findViewById(R.id.main_tv_toolbar_title);
        toolbar = findViewById(R.id.main_tb_toolbar);
        fabMenu = findViewById(R.id.fsd_image);
        timePlayed = findViewById(R.id.tv_time_played);
        timeTotal = findViewById(R.id.tv_time_total);
        loopButton = findViewById(R.id.iv_loop);
        accLayout = findViewById(R.id.ll_acc);
        scoreLayout = findViewById(R.id.ll_msc);
        genreText = findViewById(R.id.tv_genre);
    }

    /**
     * When the header image arrives, it is set on the backdrop, revealed with a circular animation
     * and used to recolor the title frame, toolbar and system bars.
     */
    private SimpleTarget headerTarget = new SimpleTarget<Object>() {
        private void animateReveal() {
            // The reveal starts from the backdrop's center with a radius of max(width, height).
            // For a 1080x1040 view that is 1080, enough to reach every corner from the center.
            int x = (headerBackdrop.getLeft() + headerBackdrop.getRight()) / 2;
            int y = (headerBackdrop.getTop() + headerBackdrop.getBottom()) / 2;
            int finalRadius = Math.max(headerBackdrop.getWidth(), headerBackdrop.getHeight());
            // The attach check runs twice because createCircularReveal needs an attached view and
            // the page may close between the two calls.
            if (!ViewCompat.isAttachedToWindow(headerBackdrop)) return;
            Animator anim = ViewAnimationUtils.createCircularReveal(headerBackdrop, x, y, 0, finalRadius);
            anim.setDuration(300);
            headerBackdrop.setVisibility(View.VISIBLE);
            if (!ViewCompat.isAttachedToWindow(headerBackdrop)) return;
            anim.start();
        }

        // Every animation frame applies the same interpolated ARGB color to the title frame, the
        // toolbar, the status bar and the navigation bar.
        private void applyColor(ValueAnimator valueAnimator) {
            titleFrame.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
            toolbar.setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
            Window window = OperaActivity.this.getWindow();
            window.setStatusBarColor((Integer) valueAnimator.getAnimatedValue());
            window.setNavigationBarColor((Integer) valueAnimator.getAnimatedValue());
        }

        // Uses the muted swatch, falling back to the vibrant one, and animates from the
        // translucent background color to it. With no swatch, the colors stay as they are.
        private void applyPalette(Palette palette) {
            Palette.Swatch swatch = palette.getMutedSwatch();
            if (swatch == null)
                swatch = palette.getVibrantSwatch();
            if (swatch == null)
                return;
            Integer primary = getResources().getColor(R.color.background_90_transparent);
            Integer newPrimary = swatch.getRgb();
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),
                    primary, newPrimary);
            valueAnimator.addUpdateListener(
                    this::applyColor
            );
            valueAnimator.start();
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            // Resources that are not BitmapDrawables are ignored, as are loads that finish after
            // the activity is destroyed.
            if (!(resource instanceof BitmapDrawable)) return;
            if (OperaActivity.this.isDestroyed()) return;
            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
            headerBackdrop.setImageBitmap(bitmap);
            // The reveal is posted so it runs after layout, when the backdrop has real bounds for
            // its center and radius.
            headerBackdrop.post(
                    this::animateReveal
            );
            Palette.generateAsync(bitmap,
                    this::applyPalette
            );
        }
    };
    /**
     * Shows the avatar at full size and keeps a 100x100 center-cropped thumbnail for the share
     * methods.
     */
    private SimpleTarget avatarTarget = new SimpleTarget<Object>() {

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            if (resource instanceof BitmapDrawable) {
                Bitmap avatar = ((BitmapDrawable) resource).getBitmap();
                avatarImage.setImageBitmap(avatar);
                avatarBitmap = ThumbnailUtils.extractThumbnail(avatar, 100, 100);
            }
        }
    };

    /**
     * WRITE_SETTINGS is checked through EasyPermissions; code 103 brings the call back here once
     * it is granted. Q and above needs the downloaded MediaStore entry, while older versions pass
     * localPath.
     */
    @AfterPermissionGranted(103)//动态授权确保用户授权
    public void doSetRing() {
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_SETTINGS)) {
            // Have permission, do the thing!
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri uri = ScopedStorageUtils.INSTANCE.findOperaUri(currentOpera, mContext);
                if (uri == null) {
                    ToastUtil.showShortToast(mContext, "请先下载至本地");
                    return;
                }
                SysUtilKt.setRingtone(mContext, null, uri);
            } else {
                SysUtilKt.setRingtone(mContext, localPath, null);
            }
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(mContext, "设置铃声需要在弹出的授权页选择允许设置",
                    103, Manifest.permission.WRITE_SETTINGS);
        }
    }

    private void confirmDelete(DialogInterface dialog, int which) {
        deleteLocalFile();
    }

    private void requestWritePermission(DialogInterface dialog, int which) {
        EasyPermissions.requestPermissions(this, "请允许使用权限以下载唱段文件",
                101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Toggles playback through PlayerService. The icon is not changed here; the receiver updates
     * it on hmm_play_pause and hmm_play_progress.
     */
    private void onPlayClick(android.view.View view) {
        PlayerService.sendPausePlayerAction(mContext);
    }

    private void onDownloadClick(android.view.View view) {
        downloadMe();
    }

    private void onReportClick(android.view.View view) {
        showErrorDialog(2, currentOpera.getObjectId());
    }

    private void confirmSetRing(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(mContext, "set_ringtone_confirm", currentOpera.title);
        doSetRing();
    }

    private void onLyricItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        showLyrics();
    }

    private void loadDelayedData() {
        saveHistory();
        loadSimilarOperas();
    }

    private void incrementReadDelayed() {
        incrementReadCount();
    }

    /**
     * Header height is half of the screen height plus the status bar height. With 2000 and 80 that
     * gives 1040; the title frame is 1040 / 2.5 = 416, and the collapsing area is their sum, 1456.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity transitions must be requested before setContentView, otherwise requestFeature
        // throws.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        setContentView(R.layout.activity_opera);
        findViews();
        setupAppBar();
        // The backdrop stays invisible until headerTarget's circular reveal shows it.
        headerBackdrop.setVisibility(View.INVISIBLE);
        int statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        ViewGroup.LayoutParams paramsBackdrop = headerBackdrop.getLayoutParams();
        paramsBackdrop.height = (int) ((ScreenUtils.getScreenHeight(mContext) + statusBarHeight) / 2f);
        headerBackdrop.setLayoutParams(paramsBackdrop);
        ViewGroup.LayoutParams paramsFrame = titleFrame.getLayoutParams();
        paramsFrame.height = (int) (paramsBackdrop.height / 2.5);
        titleFrame.setLayoutParams(paramsFrame);
        ViewGroup.LayoutParams paramsToolbar = collapsingToolbar.getLayoutParams();
        paramsToolbar.height = paramsBackdrop.height + paramsFrame.height;
        collapsingToolbar.setLayoutParams(paramsToolbar);
        // A full Opera extra starts the page at once; an opera_id extra loads it first; with
        // neither, the page closes.
        currentOpera = (Opera) this.getIntent().getSerializableExtra("opera_info");
        if (currentOpera != null) {
            initOpera();
        } else {
            if (this.getIntent().getStringExtra("opera_id") != null) {
                currentOpera = new Opera();
                currentOpera.setObjectId(this.getIntent().getStringExtra("opera_id"));
                fetchOpera();
            } else {
                finish();
            }
        }
        bindListeners();
        relatedList = findViewById(R.id.rv_related_operas);
        relatedOperas = new ArrayList<Opera>();
        relatedAdapter = new OperaRelatedAdapter(mContext, relatedOperas);
        relatedList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        relatedList.setAdapter(relatedAdapter);
        // Tapping a related item closes this page and opens the new one with the tapped view as
        // the shared element.
        relatedList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
                finish();
                OperaActivity.launch(mContext, (Opera) relatedOperas.get(position), view);
            }
        });
        NotificationPermissionUtil.promptIfNeeded(this);
        // The speed-dial menu is hidden when BizUtilKt.isReviewingVersion returns true.
        if (BizUtilKt.isReviewingVersion(this)) {
            findViewById(R.id.fsd_image).setVisibility(View.GONE);
        }
        showBanner();
        BizUtil.showSplashAd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(broadcastReceiver);
    }

    /**
     * On return, if PlayerService is playing another opera, playback is reset to this one. The
     * loop icon is synced with the static repeat flag, which changeLoop may have toggled.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentOpera != null && currentOpera.url != null) {
            if (!isCurrentPlaying()) {
                //进来时如果正在播放列表中其他歌曲，重置控制条
                this.localPath = FileUtils.getDownloadPath(BusinessUtil.getOperaFileName(this.currentOpera));
                initPlayback();
            }
            if (PlayerService.repeat) {
                loopButton.setImageResource(R.drawable.ic_loop_one);
            } else {
                loopButton.setImageResource(R.drawable.ic_loop_no);
            }
        }
    }

    /**
     * Toggles the static PlayerService.repeat flag, which onResume also reads to pick the loop
     * icon.
     */
    public void changeLoop(android.view.View view) {
        PlayerService.repeat = !PlayerService.repeat;
        if (PlayerService.repeat) {
            loopButton.setImageResource(R.drawable.ic_loop_one);
            ToastUtil.showShortToast(mContext, "已设置成单曲循环");
        } else {
            loopButton.setImageResource(R.drawable.ic_loop_no);
            ToastUtil.showShortToast(mContext, "已取消循环");
        }
    }

    /**
     * A tap on the subtitle opens the drama detail for the play name; any other view goes to the
     * inherited search.
     */
    @Override
    public void openSearch(android.view.View view) {
        if (view.getId() == R.id.tv_sub_title) {
            DramaDetailActivity.Companion.start(ctx, currentOpera.playName);
            return;
        }
        super.openSearch(view);
    }

    public void displayLyric(android.view.View view) {
        showLyrics();
    }

    public void displayText(android.view.View view) {
        if (currentOpera != null && currentOpera.desc != null) {
            TextDisplayActivity.showText(mContext, currentOpera.desc);
        }
    }

    public void shareByWechat(android.view.View view) {
        shareToWechat();
    }

    /**
     * Opens the opera's sns record, which is created first when missing. Whenever the opera has an
     * objectId, this page closes.
     */
    public void openComment(android.view.View view) {
        if (currentOpera.getObjectId() != null) {
            if (currentOpera.sns == null || currentOpera.sns.getObjectId() == null) {
                BizUtil.generateSnsAndLaunch(mContext, currentOpera);
            } else {
                startActivity(new Intent(mContext, SnsInfoActivity.class).putExtra(Constants.EXTRA_SNS_INFO, currentOpera.sns));
            }
            finish();
        }
    }

    /**
     * Reached only through accLayout, which bindOpera shows only when currentOpera.acc is not
     * null.
     */
    public void openAcc(android.view.View view) {
        if (currentOpera.acc.getObjectId() != null) {
            AccActivity.Companion.startById(mContext, currentOpera.acc.getObjectId());
        }
    }

    /**
     * Reached through scoreLayout, which is visible only when scoreId is non-empty.
     */
    public void openMsc(android.view.View view) {
        MScoreActivity.Companion.start(mContext, currentOpera.scoreId);
    }

}
