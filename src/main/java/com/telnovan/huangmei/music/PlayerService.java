/*
 * Runs audio playback as a started Android service. Other screens call the static helpers, which
 * wrap a command in an Intent action and send it through startService; onStartCommand then plays,
 * toggles, force-pauses, seeks, opens the matching detail screen or stops, depending on that
 * action. A single MediaPlayer created in onCreate is reused for every item: playUrl resets it and
 * prepares the new source asynchronously, and onPrepared starts playback and begins a
 * once-a-second MyHandler loop that broadcasts progress locally. The static playing flag and
 * playingInfo map are shared across the process, read by getPlayingInfo and MyHandler and cleared
 * in onDestroy, and each accepted play command rebuilds the foreground notification.
 */
package com.telnovan.huangmei.music;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.bmob.v3.BmobObject;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.R;
import com.telnovan.huangmei.entity.Opera;
import com.telnovan.huangmei.mvvm.acc.Acc;
import com.telnovan.huangmei.mvvm.acc.AccActivity;
import com.telnovan.huangmei.mvvm.opera.OperasActivity;
import com.telnovan.huangmei.mvvm.xmly.XMLYTrackListActivity;
import com.telnovan.huangmei.mvvm.xmly.XmlyAlbumActivity;
import com.telnovan.huangmei.mvvm.xmly.holder.Album;
import com.telnovan.huangmei.mvvm.xmly.holder.Track;
import com.telnovan.huangmei.ui.OperaActivity;
import com.telnovan.huangmei.utils.BizUtil;
import com.telnovan.huangmei.utils.DateTimeUtil;
import com.telnovan.huangmei.utils.LogUtil;
import com.telnovan.huangmei.utils.NetworkUtils;
import com.telnovan.huangmei.utils.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Started-only service: onBind returns null, so all control arrives as Intent actions handled in
 * onStartCommand.
 */
public class PlayerService extends Service {
    /**
     * When true, the completion listener restarts the same source from the beginning instead of
     * leaving playback finished.
     */
    public static boolean repeat = true;
    /**
     * Process-wide play state, read by pausePlayback before it sends anything and flipped by the
     * pause handlers, onPrepared, the noisy receiver and the error path.
     */
    public static boolean playing = false;
    public static int notificationId = 4201;
    /**
     * Describes the current item under exactly one of the keys "opera", "acc", "album" or
     * "keyword"; it is cleared before each new play and in onDestroy.
     */
    public static HashMap playingInfo = new HashMap();

    MediaPlayer mediaPlayer; //播放器
    Handler progressHandler;
    Message progressMessage;
    /**
     * The same id is used to build the notification and to create the channel on API 26+, so the
     * two must stay equal.
     */
    String channelId = "1983";
    String channelName = "1983";
    Notification notification;
    NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;

    /**
     * One Intent reused for every local broadcast; its action is overwritten each time, and extras
     * put earlier stay on it until replaced.
     */
    Intent progressIntent;
    private Service service;
    public RemoteViews smallNotifyView;
    public RemoteViews bigNotifyView;
    /**
     * URL or content URI now loaded in the player; a play request for this same value is ignored,
     * and the error path retries it.
     */
    String currentUrl;
    /**
     * Counts consecutive player errors for the current item; onStartCommand resets it to 0 for
     * each play command.
     */
    int errorRetryCount = 0;



    /**
     * Drives the progress loop while holding the service only weakly, so a delayed message left in
     * the queue does not keep a destroyed service alive.
     */
    static class MyHandler extends Handler {

        private WeakReference serviceRef;

        MyHandler(PlayerService service) {
            this.serviceRef = new WeakReference(service);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the service is gone, the player was released or the duration is still 0, nothing
            // is rescheduled and the loop ends here until onPrepared starts it again.
            PlayerService s = (PlayerService) serviceRef.get();
            if(s != null && s.mediaPlayer != null && s.mediaPlayer.getDuration() != 0) {
                // Progress is a percentage of the duration in whole numbers, e.g. position 30000
                // ms of 120000 ms gives 30000*100/120000 = 25; Math.max keeps the divisor at least
                // 1.
                int progress = s.mediaPlayer.getCurrentPosition() * 100 / Math.max(s.mediaPlayer.getDuration(),1);

                s.progressIntent.setAction("hmm_play_progress");
                s.progressIntent.putExtra("opera_play_progress", progress);
                s.progressIntent.putExtra("opera_play_url", s.currentUrl);
                s.progressIntent.putExtra("opera_play_time_played", s.mediaPlayer.getCurrentPosition());
                s.progressIntent.putExtra("opera_play_time_total", s.mediaPlayer.getDuration());
                // The id of the current opera, or otherwise the current accompaniment, is attached
                // so receivers can check the progress belongs to the item they show; album and
                // keyword playback send no id.
                BmobObject entity = null;
                if(playingInfo != null) {
                    if (playingInfo.containsKey("opera")) {
                        entity = (BmobObject) playingInfo.get("opera");
                    } else if (playingInfo.containsKey("acc")) {
                        entity = (BmobObject) playingInfo.get("acc");
                    }
                }

                if(entity != null){
                    s.progressIntent.putExtra("play_id", entity.getObjectId());
                }
                // Sent through LocalBroadcastManager, so only receivers inside this app get the
                // progress.
                LocalBroadcastManager.getInstance(s).sendBroadcast(s.progressIntent);

                // Re-arms the loop for one second later; the message code is ignored by
                // handleMessage, so any what value keeps it running.
                s.progressHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Pauses playback when audio is about to leave through the speaker (e.g. headphones unplugged)
     * or the phone state changes; nothing is done if already paused.
     */
    BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null) {
                return;
            }
            // Both listed actions fall into the same pause branch; any other action is ignored.
            switch (intent.getAction()) {
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                case TelephonyManager.ACTION_PHONE_STATE_CHANGED:
                    if (playing) {
                        mediaPlayer.pause();
                        playing = false;
                    }
                    break;
            }
        }
    };

    /**
     * Returning null means no client can bind; callers must use the static startService helpers.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Only the title and large cover are copied, so the Album put into the play intent carries no
     * track list.
     */
    private static Album copyAlbum(Album from){
        Album album = new Album();
        album.setAlbumTitle(from.getAlbumTitle());
        album.setCoverUrlLarge(from.getCoverUrlLarge());
        return album;
    }


    /**
     * Builds the two notification layouts, the player and its listeners, and the progress handler
     * once per service instance; onStartCommand expects all of them to exist.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        service = this;

        smallNotifyView = new RemoteViews(service.getPackageName(), R.layout.view_notify_play);
        bigNotifyView = new RemoteViews(service.getPackageName(), R.layout.view_notify_play_big_new);

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // After a track finishes, start() on a completed player plays it again from the start,
        // which gives looping when repeat is set.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (repeat) {
                    mediaPlayer.start();
                    MobclickAgent.onEvent(PlayerService.this, "play_replay", currentUrl);
                }
            }
        });
        // Returning true from this listener marks the error as handled, so the player does not
        // also go on to report completion.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if(mediaPlayer == null){
                    return true;
                }

                errorRetryCount++;
                // Retries are allowed while the count is below 3: the first and second errors
                // reload currentUrl, and the third gives up, clears currentUrl and shows a failure
                // toast.
                if(errorRetryCount < 3){
                    try {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        if (!TextUtils.isEmpty(currentUrl)) {
                            // Same source rule as playUrl: strings starting with "http" are
                            // streamed by URL, anything else is parsed as a Uri and opened through
                            // the service context.
                            if(currentUrl.startsWith("http")) {
                                mediaPlayer.setDataSource(currentUrl);
                            }
                            else{
                                mediaPlayer.setDataSource(service, Uri.parse(currentUrl));
                            }
                            mediaPlayer.prepare();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        // A failed reload is handled as one more error, which raises the count
                        // again, so after repeated failures this reaches the give-up branch.
                        return onError(mp, what, extra);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return onError(mp, what, extra);
                    }
                }
                else{
                    // Clearing currentUrl lets a later play request for the same URL go through
                    // instead of being skipped as a repeat.
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    currentUrl = "";
                    playing = false;
                    ToastUtil.showToast(PlayerService.this, "播放失败，请稍后重试");
                }
                return true;
            }
        });
        // Buffering percent (0 to 100) is broadcast under its own action using the shared
        // progressIntent.
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                progressIntent.setAction("hmm_buffering_update");
                progressIntent.putExtra("buffering_progress", percent);
                LocalBroadcastManager.getInstance(PlayerService.this).sendBroadcast(progressIntent);
            }
        });

        progressMessage = new Message();
        progressMessage.what = 1;
        // The action set here is replaced on every use, so this initial value only matters until
        // the first broadcast.
        progressIntent = new Intent("hmm_play_progress");

        // Must be created before any play command, since playUrl and onPrepared use
        // progressHandler.
        progressHandler = new MyHandler(this);

        // Runs when prepareAsync in playUrl completes; only then is the player started and playing
        // set to true.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                LogUtil.logWithTag("6>>>>>>>>>>>", DateTimeUtil.getCurrentTime());
                mediaPlayer.start();
                playing = true;
                // Starts the one-second progress loop; playUrl removed any earlier messages first,
                // so only one loop runs.
                progressHandler.sendEmptyMessageDelayed(1, 1000);
            };
        });

        // Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
        // service.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        registerReceiver(noisyReceiver, intentFilter);
    }

    /**
     * Releases the player and nulls it so the error listener and the progress handler stop
     * touching it, then removes the notification and any pending progress messages.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The player is gone, so nothing plays and no item is current any more.
        playing = false;
        playingInfo.clear();
        unregisterReceiver(noisyReceiver);

        // notificationManager is only assigned in the API 26+ branch of the play command, so on
        // older versions this cancel does not run.
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }

        if(progressHandler != null) {
            progressHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sends the toggle action, so it resumes if playback is currently paused.
     */
    public static void sendPausePlayerAction(Context context){
        Intent playIntent = new Intent(context, PlayerService.class);
        playIntent.setAction("action_opera_pause");
        context.startService(playIntent);
    }

    /**
     * Does nothing when not playing; force sends an action that always pauses, while the other
     * sends the toggle, which pauses here because playing is true.
     */
    public static void pausePlayback(Context context, boolean force) {
        if(!PlayerService.playing){
            return;
        }

        Intent serviceIntent = new Intent(context, PlayerService.class);
        if(force) {
            serviceIntent.setAction("action_opera_pause_force");
        }
        else{
            serviceIntent.setAction("action_opera_pause");
        }
        context.startService(serviceIntent);
    }

    /**
     * Returns without touching the player for an empty URL, or for an http URL when no network is
     * available, so the old item keeps playing.
     */
    private void playUrl(final String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }

        if(url.startsWith("http")) {
            if(!NetworkUtils.isNetworkAvailable(this)){
                return;
            }
        }

        LogUtil.logWithTag("0>>>>>>>>>>>", DateTimeUtil.getCurrentTime());

        try {
            // Stops the progress loop before resetting, so no tick reads the player while it has
            // no source.
            progressHandler.removeCallbacksAndMessages(null);
            mediaPlayer.stop();
            mediaPlayer.reset();

            // Strings starting with "http" are given to the player as a URL; anything else, such
            // as a content or file Uri, is parsed and opened through the service context.
            if(url.startsWith("http")) {
                mediaPlayer.setDataSource(url);
            }
            else{
                mediaPlayer.setDataSource(service, Uri.parse(url));
            }
            LogUtil.logWithTag("1>>>>>>>>>>>", DateTimeUtil.getCurrentTime());

            // Preparation runs in the background; playback starts later in onPrepared, and
            // currentUrl is recorded only once the data source was accepted.
            mediaPlayer.prepareAsync();
            currentUrl = url;
            LogUtil.logWithTag("2>>>>>>>>>>>", DateTimeUtil.getCurrentTime());
            return;
        } catch (IllegalArgumentException e) {
            LogUtil.logError(e.getMessage());
        } catch (IllegalStateException e) {
            LogUtil.logError(e.getMessage());
        } catch (IOException e) {
            LogUtil.logError(e.getMessage());
        }
        // Reached only when one of the caught exceptions was thrown, since the success path
        // returns above.
        ToastUtil.showToast(getBaseContext(),"播放失败，请稍后重试或给我们留言，感谢您!");


    }

    /**
     * Sends the accompaniment as a Serializable extra; onStartCommand uses it for the notification
     * and the tap target.
     */
    public static void playAcc(Context context, String playUrl, Acc acc) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("action_opera_play");
        intent.putExtra("opera_play_url", playUrl);
        intent.putExtra("acc_info", acc);
        context.startService(intent);
    }

    public static void playOpera(Context context, String playUrl, Opera opera) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("action_opera_play");
        intent.putExtra("opera_play_url", playUrl);
        intent.putExtra("opera_info", opera);
        context.startService(intent);
    }

    /**
     * playIndex must be a valid index into the album's tracks; an empty play URL shows a toast and
     * never reaches the service.
     */
    public static void playAlbum(Context context, Album album, int playIndex) {
        String playUrl = BizUtil.getTrackPlayUrl((Track) album.getTracks().get(playIndex));
        if(TextUtils.isEmpty(playUrl)){
            ToastUtil.showToast(context, "播放失败");
            return;
        }

        Intent serviceIntent = new Intent(context, PlayerService.class);
        serviceIntent.setAction("action_opera_play");
        serviceIntent.putExtra("opera_play_url", playUrl);
        serviceIntent.putExtra("track_info", (Parcelable) album.getTracks().get(playIndex)); //用于notification显示
        serviceIntent.putExtra("album_info", copyAlbum(album));
        serviceIntent.putExtra("album_play_index", playIndex);
        context.startService(serviceIntent);
    }

    /**
     * Used for tracks from a keyword search; onStartCommand only takes the keyword branch when no
     * opera, accompaniment or album extra is present.
     */
    public static void playTrack(Context context, Track track, String keyword) {
        Intent serviceIntent = new Intent(context, PlayerService.class);
        serviceIntent.setAction("action_opera_play");
        serviceIntent.putExtra("opera_play_url", BizUtil.getTrackPlayUrl(track));
        serviceIntent.putExtra("track_info", track);
        serviceIntent.putExtra("keyword", keyword);
        context.startService(serviceIntent);
    }

    /**
     * progress is a percentage of the track; onStartCommand converts it to milliseconds from the
     * current duration.
     */
    public static void seekTo(Context context, int progress) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("action_opera_seek_to");
        intent.putExtra("seek_to", progress);
        context.startService(intent);
    }

    /**
     * Asks the service to open the screen of whatever is playing, because only the service holds
     * playingInfo.
     */
    public static void openOperaPage(Context context) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("action_open_opera_page");
        context.startService(intent);
    }

    public static void stopServiceAction(Context context) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction("action_stop_service");
        context.startService(intent);
    }

    /**
     * Builds a fresh map with "avatar" and "title" for an opera, accompaniment or album; for
     * keyword playback or when nothing plays it returns an empty map.
     */
    public static HashMap getPlayingInfo(){
        HashMap info = new HashMap();
        if(playingInfo.containsKey("opera")) {
            Opera opera = (Opera) playingInfo.get("opera");
            info.put("avatar", opera.avatar);
            info.put("title", opera.title);
        }
        else if (playingInfo.containsKey("acc")) {
            Acc acc = (Acc) playingInfo.get("acc");
            info.put("avatar", acc != null ? acc.getAvatar() : "");
            info.put("title", "[伴奏]" + acc.getTitle());
        }
        else if(playingInfo.containsKey("album")){
            Album album = (Album) playingInfo.get("album");
            info.put("avatar", album != null ? album.getCoverUrlLarge() : "");
            info.put("title", album != null ? album.getAlbumTitle() : "");
        }
        return info;
    }

    /**
     * Dispatches every command by action; each branch assumes onCreate already set up the player
     * and notification views.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY can bring the service back with a null intent, which is passed to the
        // default handling here instead of the switch.
        if (intent == null || intent.getAction() == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        switch (intent.getAction()) {
            case "action_opera_play": {
                // Each new play request gets a fresh budget of error retries.
                errorRetryCount = 0;
                String playUrl = intent.getStringExtra("opera_play_url");
                // A missing URL, or the URL already loaded, ends the command, so tapping the
                // current item again does not restart it or rebuild the notification.
                if (playUrl == null || playUrl.equals(currentUrl)) {
                    break;
                }
                // Cleared before the branches below, which put exactly one key for the new item.
                playingInfo.clear();

                notificationBuilder = new NotificationCompat.Builder(service, channelId)
                        .setAutoCancel(false)
                        .setContent(smallNotifyView)
                        .setCustomBigContentView(bigNotifyView)
                        .setSmallIcon(R.drawable.ic_noti_small);

                // Extras are checked in the order opera, accompaniment, album, keyword with track;
                // the first present one picks the screen opened from the notification and the
                // texts shown.
                Serializable opera = intent.getSerializableExtra("opera_info");
                Serializable acc = intent.getSerializableExtra("acc_info");
                Parcelable album = intent.getParcelableExtra("album_info");
                Track track = intent.getParcelableExtra("track_info");
                String keyword = intent.getStringExtra("keyword");

                Intent data = null;
                String avatar = "", bigAvatar = "", name = "", category = "";
                // Opera shows its title as name and the artist followed by the play name in title
                // marks as category; the small view uses avatar and the big one headerPic.
                if (opera != null) {
                    data = new Intent(service, OperaActivity.class);
                    data.putExtra("opera_info", opera);
                    playingInfo.put("opera", opera);

                    Opera o = (Opera) opera;
                    name = o.title;
                    category = o.artist + "《" + o.playName + "》";
                    avatar = o.avatar;
                    bigAvatar = o.headerPic;
                } else if (acc != null) {
                    data = new Intent(service, AccActivity.class);
                    data.putExtra("acc_info", acc);
                    playingInfo.put("acc", acc);

                    Acc a = (Acc) acc;
                    name = a.getTitle();
                    category = getString(R.string.accompany);
                    avatar = a.getAvatar();
                    bigAvatar = avatar;
                } else if (album != null) {
                    data = new Intent(service, XmlyAlbumActivity.class);
                    data.putExtra("album_info", album);
                    playingInfo.put("album", album);

                    name = track.getTrackTitle();
                    category = "专辑:《" + ((Album) album).getAlbumTitle() + "》";
                    avatar = ((Album) album).getCoverUrlLarge();
                    bigAvatar = avatar;
                } else if(keyword != null && track != null ){
                    data = new Intent(service, XMLYTrackListActivity.class);
                    data.putExtra("keyword", keyword);
                    playingInfo.put("keyword", keyword);

                    name = track.getTrackTitle();
                    category = "专辑:《" + track.getAlbum().getAlbumTitle() + "》";
                    avatar = track.getCoverUrlMiddle();
                    bigAvatar = avatar;

                }
                // FLAG_IMMUTABLE is added only from API 23, the first level that defines it.
                int flag;
                if(Build.VERSION.SDK_INT >= 23){
                    flag = PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE;
                }
                else{
                    flag = PendingIntent.FLAG_UPDATE_CURRENT;
                }

                // Tapping the notification body opens the screen chosen above with the same item
                // extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, data,flag);
                notificationBuilder.setContentIntent(pendingIntent);
                LogUtil.log("play:" + playUrl);
                // Playback is started before the notification is finished; the player prepares
                // asynchronously, so sound begins later in onPrepared.
                playUrl(playUrl);

                notificationBuilder.setTicker("正在播放:" + name);
                notification = notificationBuilder.build();
                // Set on the built object, so it affects this notification only, not later builds
                // from the builder.
                notification.priority = Notification.PRIORITY_HIGH;

                if (!TextUtils.isEmpty(avatar)) {

                    // Glide loads asynchronously and re-posts the notification under
                    // notificationId when the bitmap arrives. avatar fills the small view and
                    // bigAvatar the big one.
                    NotificationTarget notificationTarget = new NotificationTarget(service,
                            R.id.img_notifyIcon,
                            smallNotifyView,
                            notification,
                            notificationId);
                    Glide.with(service)
                            .asBitmap()
                            .load(avatar)
                            .into(notificationTarget);
                }
                // Loaded the same way as avatar but into the big view; for accompaniment, album
                // and keyword items it is the same image as avatar.
                if (!TextUtils.isEmpty(bigAvatar)) {

                    NotificationTarget notificationTarget = new NotificationTarget(service,
                            R.id.iv_avatar,
                            bigNotifyView,
                            notification,
                            notificationId);
                    Glide.with(service)
                            .asBitmap()
                            .load(bigAvatar)
                            .into(notificationTarget);
                }

                // Empty name or category leave the previous text in the views, because the
                // RemoteViews are reused across plays.
                if (!TextUtils.isEmpty(name)) {
                    smallNotifyView.setCharSequence(R.id.txt_notifySongName, "setText", name);
                    bigNotifyView.setCharSequence(R.id.txt_notifySongName, "setText", name);
                }
                if (!TextUtils.isEmpty(category)) {
                    smallNotifyView.setCharSequence(R.id.txt_notifyArtistName, "setText", category);
                    bigNotifyView.setCharSequence(R.id.txt_notifyArtistName, "setText", category);
                }

                // The play/pause and close intents have different actions, so they stay two
                // separate PendingIntents even though both use request code 0.
                // Both come back to this service, whose onStartCommand takes them as the pause
                // toggle and the stop.
                Intent playIntent = new Intent("com.couplower.chuan.play_pause");
                playIntent.setClass(this, PlayerService.class);

                PendingIntent playPausePendingIntent = null;
                if(Build.VERSION.SDK_INT >= 23){
                    playPausePendingIntent = PendingIntent.getService(service, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                }
                else{
                    playPausePendingIntent = PendingIntent.getService(service, 0, playIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                }
                smallNotifyView.setOnClickPendingIntent(R.id.img_notifyPlayOrPause, playPausePendingIntent);
                bigNotifyView.setOnClickPendingIntent(R.id.img_notifyPlayOrPause, playPausePendingIntent);

                Intent closeIntent = new Intent("com.couplower.chuan.close");
                closeIntent.setClass(this, PlayerService.class);

                PendingIntent closePendingIntent = null;
                if(Build.VERSION.SDK_INT >= 23){
                    closePendingIntent = PendingIntent.getService(service, 0, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);
                }
                else{
                    closePendingIntent = PendingIntent.getService(service, 0, closeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                }
                smallNotifyView.setOnClickPendingIntent(R.id.img_notifyClose, closePendingIntent);
                bigNotifyView.setOnClickPendingIntent(R.id.img_notifyClose, closePendingIntent);

                // A new item starts out playing, so the button shows the pause image.
                smallNotifyView.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_light_pause_selector);
                bigNotifyView.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_light_pause_selector);

                // From API 26 a notification needs a channel; it is created on every play with the
                // same id, which the system treats as an update of the existing channel.
                if(Build.VERSION.SDK_INT >= 26){
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel chan = new NotificationChannel(channelId, channelName, importance);
                    chan.setBypassDnd(true);
                    chan.canBypassDnd();
                    chan.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    chan.setDescription("播放中");
                    chan.setLightColor(Color.GREEN);
                    chan.setName(getString(R.string.app_name));
                    chan.setShowBadge(true);

                    long[] l={100,200,300,400,500, 400, 300, 200, 400};
                    chan.setVibrationPattern(l);
                    chan.enableVibration(true);
                    if(notificationManager == null) {
                        notificationManager = (NotificationManager)
                                getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                    notificationManager.createNotificationChannel(chan);
                }

                // Runs the service in the foreground with this notification, which keeps it
                // visible while audio plays.
                if(notification != null){
                    startForeground(notificationId, notification);
                }

                MobclickAgent.onEvent(PlayerService.this, "play_play", playUrl);
                break;
            }
            // The notification button and the pause helpers share this toggle: it pauses when
            // playing and starts when not.
            case "com.couplower.chuan.play_pause":
            case "action_opera_pause": {
                if(playing) {
                    mediaPlayer.pause();
                    smallNotifyView.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_light_play_selector);
                    bigNotifyView.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_light_play_selector);
                }
                else {
                    mediaPlayer.start();
                    smallNotifyView.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_light_pause_selector);
                    bigNotifyView.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_light_pause_selector);
                }
                // Posting again with the same id shows the swapped play/pause image.
                if(notification != null){
                    startForeground(notificationId, notification);
                }

                // The "pause" extra carries playing before the flip: true means playback was just
                // paused, false means it was just resumed.
                LogUtil.log("BROADCADST_SEND:::PAUSE" + playing);
                progressIntent.setAction("hmm_play_pause");
                progressIntent.putExtra("pause", playing);
                LocalBroadcastManager.getInstance(PlayerService.this).sendBroadcast(progressIntent);
                // The flip happens after the broadcast, so the logged event value !playing equals
                // the value broadcast above.
                playing = !playing;
                MobclickAgent.onEvent(PlayerService.this, "play_pause", "" + !playing);
                break;
            }
            // Always pauses and sets playing to false; the broadcast extra still carries the state
            // from before this call.
            case "action_opera_pause_force": {
                mediaPlayer.pause();

                progressIntent.setAction("hmm_play_pause");
                progressIntent.putExtra("pause", playing);
                LocalBroadcastManager.getInstance(PlayerService.this).sendBroadcast(progressIntent);
                playing = false;
                smallNotifyView.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_light_play_selector);
                bigNotifyView.setImageViewResource(R.id.img_notifyPlayOrPause, R.drawable.notify_btn_light_play_selector);

                break;
            }
            case "action_opera_seek_to": {
                // Converts the percentage to milliseconds, e.g. 50 with a 240000 ms duration gives
                // 50*240000/100 = 120000.
                int seekTo = intent.getIntExtra("seek_to", 0) * mediaPlayer.getDuration() / 100;
                LogUtil.log("BROADCADST_SEND:::SEEK_TO" + seekTo);
                mediaPlayer.seekTo(seekTo);
                break;
            }
            // Same priority of keys as the play branch; with nothing playing it opens the general
            // opera list.
            case "action_open_opera_page": {
                Intent data = new Intent();
                if(playingInfo.containsKey("opera")){
                    data.setClass(PlayerService.this, OperaActivity.class);
                    data.putExtra("opera_info", (Serializable) playingInfo.get("opera"));
                }
                else if(playingInfo.containsKey("acc")){
                    data.setClass(PlayerService.this, AccActivity.class);
                    data.putExtra("acc_info", (Serializable) playingInfo.get("acc"));
                }
                else if(playingInfo.containsKey("album")){
                    data.setClass(PlayerService.this, XmlyAlbumActivity.class);
                    data.putExtra("album_info", (Parcelable) playingInfo.get("album"));
                }
                else if(playingInfo.containsKey("keyword")){
                    data.setClass(PlayerService.this, XMLYTrackListActivity.class);
                    data.putExtra("keyword", (String) playingInfo.get("keyword"));
                }
                else{
                    data.setClass(PlayerService.this, OperasActivity.class);
                }
                // Needed because the activity is started from a service context, which has no task
                // of its own.
                data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(data);
            }
            break;
            // Stops the service; onDestroy then releases the player, clears the shared state and
            // removes the notification.
            case "com.couplower.chuan.close":
            case "action_stop_service": {
                stopSelf();
                break;
            }
        }

        // Asks the system to recreate the service if it is killed; the recreated call arrives with
        // a null intent, handled at the top of this method.
        return START_STICKY ;
    }
}
