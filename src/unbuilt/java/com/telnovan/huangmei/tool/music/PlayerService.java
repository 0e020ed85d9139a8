/*
 * Runs the app's background audio playback: a media session service that owns one audio player and
 * one player session and turns action intents from the rest of the app into player and queue
 * changes. onCreate builds the whole playback stack in order: a disk-cached HTTP data source, the
 * player, the notification channel, the session with its artwork loading chain, and the
 * notification provider. onStartCommand dispatches each action intent, often updating the shared
 * PlayQueue state before the matching player call so that the queue index and the player's item
 * order stay in step. The static extras map, repeatOne and isRunning are process-wide state that
 * the other callers can read. onDestroy tears everything down and posts app events announcing that
 * the player stopped and reset.
 */
package com.telnovan.huangmei.tool.music;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.media3.session.MediaSessionService;

import com.bumptech.glide.Glide;
import com.couplower.chuan.R;
import com.google.common.collect.ImmutableList;
import com.umeng.analytics.MobclickAgent;
import com.telnovan.huangmei.data.model.Acc;
import com.telnovan.huangmei.data.model.Opera;
import com.telnovan.huangmei.ui.acc.AccActivity;
import com.telnovan.huangmei.ui.opera.OperaActivity;
import com.telnovan.huangmei.ui.opera.OperasActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AppEvents;
import unnamed.AppUtils;
import unnamed.ArtworkTarget;
import unnamed.AudioAttrs;
import unnamed.AudioCache;
import unnamed.AudioCacheHolder;
import unnamed.AudioPlayer;
import unnamed.BitmapSizes;
import unnamed.BitmapSource;
import unnamed.BitmapSourceAdapter;
import unnamed.BitmapSourceWrapper;
import unnamed.CacheDatabaseProvider;
import unnamed.CachedBitmapSource;
import unnamed.CachingSourceFactory;
import unnamed.ClipBuilder;
import unnamed.ClipSettings;
import unnamed.CollectionSizes;
import unnamed.CompositeBitmapSource;
import unnamed.ControllerDetails;
import unnamed.DataSourceFactory;
import unnamed.DefaultEvictor;
import unnamed.DefaultHandlers;
import unnamed.DrmBuilder;
import unnamed.DrmSettings;
import unnamed.EmptyItems;
import unnamed.ExecutorHolder;
import unnamed.ExtractorFactory;
import unnamed.FactoryLoader;
import unnamed.FactorySupplier;
import unnamed.HandlerUtils;
import unnamed.HttpSourceFactory;
import unnamed.ImageRequest;
import unnamed.ListFactory;
import unnamed.ListLookup;
import unnamed.LiveBuilder;
import unnamed.LiveSettings;
import unnamed.LocalSource;
import unnamed.LoopMode;
import unnamed.MediaEntry;
import unnamed.MediaSourceBuilder;
import unnamed.MetadataBuilder;
import unnamed.MutableState;
import unnamed.NavigationIntents;
import unnamed.NotificationIds;
import unnamed.NotificationProvider;
import unnamed.NotificationProviderBuilder;
import unnamed.NowPlayingInfo;
import unnamed.OperaUrls;
import unnamed.PendingIntentApi;
import unnamed.PlayQueue;
import unnamed.PlaybackController;
import unnamed.PlayerBuilder;
import unnamed.PlayerListener;
import unnamed.PlayerResetEvent;
import unnamed.PlayerSession;
import unnamed.PlayerStateEvent;
import unnamed.PropertyChecks;
import unnamed.ProviderRunnable;
import unnamed.QueueState;
import unnamed.RequestInfo;
import unnamed.ServiceRunnable;
import unnamed.SessionBuilder;
import unnamed.SessionImpl;
import unnamed.SourceFactory;
import unnamed.StateChecks;
import unnamed.StringUtils;
import unnamed.TrackMetadata;

/**
 * Every public player entry point reads the player field, so onCreate must have built it before
 * any other callback runs; the player guards throw when it is still unset.
 */
public final class PlayerService extends MediaSessionService {
    /**
     * Only cleared here, in onDestroy; it is not set to true anywhere in this class.
     */
    public static boolean isRunning = false;
    /**
     * Holds the item now playing under the key "opera" or "acc"; it is cleared before each new
     * play request and on destroy, so it holds at most one of the two.
     */
    public static final java.util.HashMap<String, Object> extras = new java.util.HashMap<>();
    /**
     * Mirrors whether the queue loop mode is SINGLE; applyRepeatMode rewrites it, and it starts as
     * true before the first call.
     */
    public static boolean repeatOne = true;

    /**
     * Built once in onCreate and released in onDestroy.
     */
    public AudioPlayer player;

    /**
     * Null before onCreate and again after onDestroy; it is returned to controllers by
     * onGetSession.
     */
    public PlayerSession session;

    /**
     * URL of the last item this service started. A repeat play request with the same URL resumes
     * the player instead of rebuilding the item.
     */
    public String currentUrl;
    /**
     * True while playback comes from the queue (queue play, select, move, remove, clear) and false
     * after a single-URL play. Only in queue mode does a play request for a queued opera reuse the
     * existing playlist.
     */
    public boolean queueMode;

    /**
     * The same id is used to create the channel and to configure the notification provider, so the
     * notifications end up on the channel created here.
     */
    public final String channelId = "music_playback_channel";
    /**
     * Reset to 0 at the start of each play request, so any retry count starts fresh for every new
     * item.
     */
    public int retryCount;

    /**
     * Bound to the main looper; the only use here is cancelling pendingTask on destroy.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ServiceRunnable pendingTask = new ServiceRunnable(this, 18);

    /**
     * Returns the same session to every controller, and null once onDestroy has released it.
     */
    @Override
    public final PlayerSession onGetSession(ControllerDetails controllerInfo) {
        PlayerSession playerSession = this.session;
        return playerSession;
    }

    /**
     * Points the session's tap target at the detail screen of the given opera. Request code 0 with
     * FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each call replaces the extras of the
     * previous one and the session never opens a stale opera.
     */
    public final void updateSessionActivity(Opera opera) {
        Intent playIntent = new Intent(this, com.telnovan.huangmei.ui.opera.OperaActivity.class);
        playIntent.putExtra("opera_id", opera.getObjectId());
        playIntent.putExtra("opera_avatar", opera.avatar);
        PendingIntent sessionAc = PendingIntent.getActivity(this, 0, playIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PlayerSession playerSession = this.session;
        if (playerSession != null) {
            playerSession.setSessionActivity(sessionAc);
        }
    }

    /**
     * Copies the loop mode from the public queue state onto the player, and it has to run again
     * whenever the mode or the item list changes. Worked cases: SINGLE gives shuffle off and
     * repeat mode 1; SHUFFLE gives shuffle on and repeat mode 2; any other mode gives shuffle off
     * and repeat mode 2.
     */
    public final void applyRepeatMode() {
        LoopMode loopMode = ((QueueState) PlayQueue.publicState.flow.getValue()).loopMode;
        boolean isRepeatOne = loopMode == LoopMode.SINGLE;
        // Kept in a static field so that code without a reference to the service can read the
        // current mode.
        repeatOne = isRepeatOne;
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer == null) {
            PropertyChecks.throwUninitialized("player");
            throw null;
        }
        boolean isShuffle = loopMode == LoopMode.SHUFFLE;
        audioPlayer.setShuffleEnabled(isShuffle);
        AudioPlayer audioPlayer2 = this.player;
        if (audioPlayer2 == null) {
            PropertyChecks.throwUninitialized("player");
            throw null;
        }
        // Only SINGLE maps to 1; every other mode, shuffle included, maps to 2, so shuffle still
        // loops over the whole list.
        int repeatMode = loopMode != LoopMode.SINGLE ? 2 : 1;
        audioPlayer2.setRepeatMode(repeatMode);
    }

    /**
     * Everything created here is wired in a fixed order: the cache-backed source factory before
     * the player, the player before the session, and the channel before the notification provider
     * that names it.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        new WeakReference<>(this);
        DataSourceFactory upstreamFactory = new DataSourceFactory((Context) this);
        ExtractorFactory extractorsFactory = new ExtractorFactory();
        MediaSourceBuilder mediaSourceFactory = new MediaSourceBuilder(upstreamFactory, extractorsFactory);
        AudioCacheHolder cacheHolder = AudioCacheHolder.INSTANCE;
        Context applicationContext = getApplicationContext();
        // Redirects may switch between http and https, and connecting or reading gives up after 15
        // seconds each.
        HttpSourceFactory httpFactory = new HttpSourceFactory();
        httpFactory.allowCrossProtocolRedirects = true;
        httpFactory.connectTimeoutMs = 15000;
        httpFactory.readTimeoutMs = 15000;
        // Network reads for the cache go through this factory, which wraps the HTTP factory
        // configured above.
        DataSourceFactory dataSourceFactory = new DataSourceFactory(applicationContext, httpFactory);
        CachingSourceFactory cacheFactory = new CachingSourceFactory();
        cacheFactory.cacheKeyFactory = new DefaultHandlers(16);
        AudioCache cache;
        // One shared on-disk cache for the whole process
        synchronized (cacheHolder) {
            // The cache is created lazily and only once per process. The lock on the holder keeps
            // two services created at the same time from opening the same directory twice.
            cache = AudioCacheHolder.cache;
            if (cache == null) {
                File cacheDir = applicationContext.getApplicationContext().getCacheDir();
                File cacheFile = new File(cacheDir, "audio_cache");
                DefaultEvictor evictor = new DefaultEvictor();
                Context databaseContext = applicationContext.getApplicationContext().getApplicationContext();
                // The cache index is stored in its own database, opened on the application context
                // so the service context does not leak.
                CacheDatabaseProvider databaseProvider = new CacheDatabaseProvider(databaseContext, "exoplayer_internal.db", null, 1, 1);
                cache = AudioCacheHolder.cache = new AudioCache(cacheFile, evictor, databaseProvider);
            }
        }
        // Reads go through the shared cache and fall back to the HTTP factory on a miss, so a
        // replayed track can come from disk.
        cacheFactory.cache = cache;
        cacheFactory.upstreamFactory = dataSourceFactory;
        cacheFactory.flags = 2;
        mediaSourceFactory.dataSourceFactory = cacheFactory;
        FactoryLoader loader = mediaSourceFactory.loader;
        // When the loader's data source changes, its stored suppliers and factories are cleared,
        // since they were created with the old source and would bypass the cache.
        if (cacheFactory != (SourceFactory) loader.dataSourceFactory) {
            loader.dataSourceFactory = cacheFactory;
            ((HashMap) loader.suppliers).clear();
            ((HashMap) loader.factories).clear();
        }
        AudioAttrs audioAttr = new AudioAttrs(2, 0, 1, 1, 0, false, true);
        // Each setter checks that the builder is not yet built, and built is set just before the
        // player is constructed, so the builder cannot be reused for a second player.
        PlayerBuilder playerBuilder = new PlayerBuilder(this);
        StateChecks.checkState(!playerBuilder.built);
        playerBuilder.mediaSourceFactorySupplier = new FactorySupplier(mediaSourceFactory, 2);
        StateChecks.checkState(!playerBuilder.built);
        playerBuilder.audioAttributes = audioAttr;
        // The player handles audio focus and pauses when output becomes noisy, such as when
        // headphones are unplugged.
        playerBuilder.handleAudioFocus = true;
        StateChecks.checkState(!playerBuilder.built);
        playerBuilder.handleAudioBecomingNoisy = true;
        StateChecks.checkState(!playerBuilder.built);
        playerBuilder.built = true;
        this.player = new AudioPlayer(playerBuilder);
        // Applies the stored loop mode right away, so the first item plays with the user's last
        // choice.
        applyRepeatMode();
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer == null) {
            PropertyChecks.throwUninitialized("player");
            throw null;
        }
        // Attached before any item is set, so the listener sees every player event from the start.
        PlayerListener listener = new PlayerListener(this);
        audioPlayer.listeners.add(listener);
        Object systemService = getSystemService("notification");
        systemService.getClass();
        NotificationManager nm = (NotificationManager) systemService;
        String channelId = this.channelId;
        // The channel is created only if it is missing, so settings the user changed on an
        // existing channel are kept.
        if (nm.getNotificationChannel(channelId) == null) {
            String string2 = getString(R.string.app_name);
            // Low importance posts the playback notification without a sound.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, string2, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("\u9ec4\u6885\u620f\u64ad\u653e\u63a7\u5236");
            notificationChannel.setShowBadge(false);
            // Visibility 1 shows the full notification on the lock screen, playback controls
            // included.
            notificationChannel.setLockscreenVisibility(1);
            nm.createNotificationChannel(notificationChannel);
        }
        // Default tap target is the opera list. updateSessionActivity and the play actions later
        // point it at the current item.
        Intent activityIntent = new Intent(this, OperasActivity.class);
        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Object sizesRef = SessionBuilder.bitmapSizes;
        AudioPlayer audioPlayer2 = this.player;
        if (audioPlayer2 == null) {
            PropertyChecks.throwUninitialized("player");
            throw null;
        }
        SessionBuilder sessionBuilder = new SessionBuilder(this, audioPlayer2);
        int sdk = Build.VERSION.SDK_INT;
        // From API 31 on, the session requires its activity PendingIntent to be of activity type,
        // and this check fails early if it is not.
        if (sdk >= 31) {
            StateChecks.checkArgument(PendingIntentApi.isActivity(activityPendingIntent));
        }
        activityPendingIntent.getClass();
        sessionBuilder.sessionActivity = activityPendingIntent;
        StateChecks.checkState(!sessionBuilder.built);
        sessionBuilder.built = true;
        Context context = sessionBuilder.context;
        Object sessionLock = PlayerSession.LOCK;
        // k is the base bitmap size limit; below API 27 it is raised to at least 320 dp in pixels.
        // For example, at density 3.0 that is 960 px, so k becomes max(k, 960).
        int k = (Integer) SessionImpl.bitmapSizeLimit.get();
        if (sdk < 27) {
            int desiredBitmapSizeDp = (int) TypedValue.applyDimension(1, 320.0f, context.getResources().getDisplayMetrics());
            k = Math.max(k, desiredBitmapSizeDp);
        }
        // When the builder has no bitmap source yet, a decoder capped at 2k-1 pixels is created
        // and wrapped in a cache. Further sources are then layered on top.
        BitmapSource cache2 = sessionBuilder.bitmapSource;
        if (cache2 == null) {
            CompositeBitmapSource decoder = new CompositeBitmapSource(context, 2);
            decoder.maxBitmapSize = k * 2 - 1;
            cache2 = sessionBuilder.bitmapSource = new CachedBitmapSource(decoder);
        }
        BitmapSource cache3 = new CompositeBitmapSource(cache2, k, 10);
        sessionBuilder.bitmapSource = cache3;
        // On API 29 only, artwork sizes are derived once from the display and kept in a static
        // holder for every later session.
        if (sdk == 29) {
            AtomicReference sizesHolder = SessionBuilder.bitmapSizes;
            BitmapSizes sizes = (BitmapSizes) sizesHolder.get();
            if (sizes == null) {
                Display display = context.getSystemService(WindowManager.class).getDefaultDisplay();
                Point portSize = new Point();
                display.getSize(portSize);
                Point landSize = new Point();
                display.getRealSize(landSize);
                // getSize gives the usable area and getRealSize the full screen; the point swaps
                // the axes and subtracts the decoration difference to estimate the other
                // orientation. Example: a real size of 1080x2340 with a usable 1080x2210 gives
                // (2340, 950).
                Point point = new Point(landSize.y - (landSize.x - portSize.x), landSize.x - (landSize.y - portSize.y));
                // Each size is the larger side divided by 6. Continuing the example: max(180, 368)
                // = 368 and max(390, 158) = 390.
                sizes = BitmapSizes.of(Math.max(portSize.x / 6, portSize.y / 6), Math.max(point.x / 6, point.y / 6));
                sizesHolder.set(sizes);
            }
            cache3 = new BitmapSourceAdapter(cache3, 5, sizes);
            sessionBuilder.bitmapSource = cache3;
        }
        // The last wrapper becomes the source the session uses, so it has to be assigned before
        // the builder fields are read below.
        BitmapSource wrappedSource = new BitmapSourceWrapper(cache3, 6);
        sessionBuilder.bitmapSource = wrappedSource;
        Context context2 = sessionBuilder.context;
        PlaybackController controller = sessionBuilder.player;
        PendingIntent pendingIntent = sessionBuilder.sessionActivity;
        ImmutableList customLayout = sessionBuilder.customLayout;
        ImmutableList buttonPreferences = sessionBuilder.buttonPreferences;
        ImmutableList commandButtons = sessionBuilder.commandButtons;
        DefaultHandlers callback = sessionBuilder.callback;
        Bundle sessionExtras = sessionBuilder.sessionExtras;
        Bundle connectionExtras = sessionBuilder.connectionExtras;
        BitmapSource bitmapSource = sessionBuilder.bitmapSource;
        // Built from the builder's fields, which by now hold the player, the list activity intent
        // and the layered bitmap source.
        PlayerSession playerSession = new PlayerSession(context2, controller, pendingIntent, customLayout, buttonPreferences, commandButtons, callback, sessionExtras, connectionExtras, bitmapSource);
        this.session = playerSession;
        a(playerSession);
        // The provider uses the same channel id and app name as the channel created above,
        // together with a fixed notification id provider.
        NotificationProviderBuilder providerBuilder = new NotificationProviderBuilder(this, 1);
        providerBuilder.channelId = channelId;
        providerBuilder.channelNameResId = R.string.app_name;
        providerBuilder.notificationIdProvider = new NotificationIds(9);
        StateChecks.checkState(!providerBuilder.built);
        NotificationProvider notificationProvider = new NotificationProvider(providerBuilder);
        providerBuilder.built = true;
        // The small icon is set after the provider is built, since the builder has no setter for
        // it.
        notificationProvider.smallIconResId = com.telnovan.huangmei.R.drawable.ic_noti_small;
        HandlerUtils.postOrRun(this.c, new ProviderRunnable(this, 27, notificationProvider));
    }

    /**
     * Teardown runs in a fixed order. Pending work and queue activity stop first, then the session
     * is released while the player still exists, then the player is released, and last the app is
     * told that playback stopped.
     */
    @Override
    public final void onDestroy() {
        // Cancels the pending task so it cannot run against a destroyed service.
        this.handler.removeCallbacks(this.pendingTask);
        PlayQueue.setActive(false);
        extras.clear();
        // The session is released in steps: stop updates, release the platform session, unregister
        // its id under the shared lock, then free resources. Any exception in the last two steps
        // is swallowed so destroy still goes on.
        PlayerSession playerSession = this.session;
        if (playerSession != null) {
            k(playerSession);
            SessionImpl sessionImpl = playerSession.impl;
            sessionImpl.stopUpdates();
            sessionImpl.compat.platformSession.release();
            try {
                Object lock = PlayerSession.LOCK;
                synchronized (lock) {
                    PlayerSession.SESSIONS.remove(playerSession.impl.id);
                }
                playerSession.impl.releaseResources();
            } catch (Exception e) {
            }
            this.session = null;
        }
        // The player can be null here if onCreate failed before assigning it, hence the null check
        // instead of the uninitialized guard.
        AudioPlayer audioPlayer = this.player;
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        isRunning = false;
        // Listeners receive a stopped state followed by a reset event, in that order.
        PlayerStateEvent stateEvent = new PlayerStateEvent(true);
        AppEvents.events.post(stateEvent);
        AppEvents.events.post(PlayerResetEvent.INSTANCE);
        super.onDestroy();
    }

    /**
     * Every path returns 1, which is START_STICKY: the system may restart the service after
     * killing it, and then redelivers a null intent, which is ignored here.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        String str = null;
        if (intent != null) {
            str = intent.getAction();
        }
        // A missing intent or action does nothing, because no action can match.
        if (str == null) {
            return 1;
        }
        // Switching on a String first branches on its hash and then checks with equals, because
        // two strings can share a hash. An unknown action therefore falls through to return 1.
        switch (str.hashCode()) {
            case -2053707045:
                if (str.equals("action_queue_remove")) {
                    // Removes one queue entry. The index must be at least 0 and below the player's
                    // item count, or nothing changes.
                    int index = intent.getIntExtra("queue_index", -1);
                    if (index >= 0) {
                        AudioPlayer audioPlayer = this.player;
                        if (audioPlayer == null) {
                            PropertyChecks.throwUninitialized("player");
                            throw null;
                        }
                        if (index < audioPlayer.getItemCount()) {
                            MutableState queueFlow = PlayQueue.state;
                            Collection queue = ((QueueState) queueFlow.getValue()).items;
                            // The queue list is checked again against its own size, because it can
                            // differ from the player's count; the player removal below still runs
                            // even when this check fails.
                            if (index >= 0 && index < queue.size()) {
                                ArrayList newQueue = new ArrayList(queue);
                                newQueue.remove(index);
                                int currentIdx = ((QueueState) queueFlow.getValue()).index;
                                // Keeps the current item selected after removal. With 5 items and
                                // current 3: removing 1 gives 2; removing 3 keeps 3, so the next
                                // item slides into place; removing the last item while it is
                                // current gives size-1; an empty list gives 0.
                                int newIdx = newQueue.isEmpty() ? 0 : index < currentIdx ? currentIdx - 1 : currentIdx >= newQueue.size() ? newQueue.size() - 1 : currentIdx;
                                // retry until the queue state update is applied
                                Object value;
                                // The new list and index come from an earlier snapshot and are
                                // written over whatever value is current at swap time.
                                while (!queueFlow.compareAndSet(value = queueFlow.getValue(), QueueState.copyWith((QueueState) value, newQueue, newIdx, null, false, 12))) {
                                }
                            }
                            // The player is changed after the queue state, so observers of the
                            // queue and the player end up with the same order.
                            AudioPlayer audioPlayer2 = this.player;
                            if (audioPlayer2 != null) {
                                audioPlayer2.removeItem(index);
                                return 1;
                            }
                            PropertyChecks.throwUninitialized("player");
                            throw null;
                        }
                        return 1;
                    }
                    return 1;
                }
                return 1;
            // Jumps to a queue index. The index must be valid for the player, and the queue state
            // is updated first so the UI follows.
            case -1989997046:
                if (str.equals("action_select_queue_index")) {
                    int index2 = intent.getIntExtra("queue_index", -1);
                    if (index2 >= 0) {
                        AudioPlayer audioPlayer3 = this.player;
                        if (audioPlayer3 == null) {
                            PropertyChecks.throwUninitialized("player");
                            throw null;
                        }
                        if (index2 < audioPlayer3.getItemCount()) {
                            // queueMode is set because the player now plays from the queued
                            // playlist.
                            PlayQueue.selectIndex(index2);
                            this.queueMode = true;
                            AudioPlayer audioPlayer4 = this.player;
                            if (audioPlayer4 == null) {
                                PropertyChecks.throwUninitialized("player");
                                throw null;
                            }
                            // Seeks to the start of the chosen item. prepare and setPlayWhenReady
                            // then restart playback, even if the player had stopped or ended.
                            audioPlayer4.seekTo(index2, 0L, false);
                            AudioPlayer audioPlayer5 = this.player;
                            if (audioPlayer5 == null) {
                                PropertyChecks.throwUninitialized("player");
                                throw null;
                            }
                            audioPlayer5.prepare();
                            AudioPlayer audioPlayer6 = this.player;
                            if (audioPlayer6 != null) {
                                audioPlayer6.setPlayWhenReady(true);
                                return 1;
                            }
                            PropertyChecks.throwUninitialized("player");
                            throw null;
                        }
                        return 1;
                    }
                    return 1;
                }
                return 1;
            case -1816799256:
                if (str.equals("action_queue_move")) {
                    // Both indexes default to -1 when missing. That fails the range checks, so an
                    // incomplete move request does nothing.
                    int fromIndex = intent.getIntExtra("queue_move_from", -1);
                    int toIndex = intent.getIntExtra("queue_move_to", -1);
                    if (fromIndex < 0) {
                        return 1;
                    }
                    AudioPlayer audioPlayer7 = this.player;
                    if (audioPlayer7 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    } else if (fromIndex >= audioPlayer7.getItemCount() || toIndex < 0) {
                        return 1;
                    } else {
                        AudioPlayer audioPlayer8 = this.player;
                        if (audioPlayer8 == null) {
                            PropertyChecks.throwUninitialized("player");
                            throw null;
                        }
                        // The target index must be below the player's item count; the queue list
                        // is checked again against its own size, and a move onto the same index
                        // leaves the queue state as it was.
                        if (toIndex < audioPlayer8.getItemCount()) {
                            MutableState queueFlow2 = PlayQueue.state;
                            Collection queue2 = ((QueueState) queueFlow2.getValue()).items;
                            if (fromIndex >= 0 && fromIndex < queue2.size() && toIndex >= 0 && toIndex < queue2.size() && fromIndex != toIndex) {
                                ArrayList newQueue2 = new ArrayList(queue2);
                                // Remove, then insert at toIndex, so toIndex is the item's final
                                // position in the shorter list. Example: moving index 1 to 3 in
                                // [A,B,C,D] gives [A,C,D,B].
                                newQueue2.add(toIndex, (Opera) newQueue2.remove(fromIndex));
                                // Follows the current item through the move. If it is the moved
                                // item, it goes to toIndex; moving from 1 to 3 with current 2
                                // gives 1; moving from 4 to 1 with current 2 gives 3; any other
                                // move leaves it alone.
                                int currentIdx2 = ((QueueState) queueFlow2.getValue()).index;
                                if (currentIdx2 == fromIndex) {
                                    currentIdx2 = toIndex;
                                } else if (fromIndex < currentIdx2 && toIndex >= currentIdx2) {
                                    currentIdx2--;
                                } else if (fromIndex > currentIdx2 && toIndex <= currentIdx2) {
                                    currentIdx2 = currentIdx2 + 1;
                                }
                                Object value2;
                                while (!queueFlow2.compareAndSet(value2 = queueFlow2.getValue(), QueueState.copyWith((QueueState) value2, newQueue2, currentIdx2, null, false, 12))) {
                                }
                            }
                            // Mirrors the move on the player so the media items stay in the same
                            // order as the queue list.
                            AudioPlayer audioPlayer9 = this.player;
                            if (audioPlayer9 != null) {
                                audioPlayer9.moveItem(fromIndex, toIndex);
                                return 1;
                            }
                            PropertyChecks.throwUninitialized("player");
                            throw null;
                        }
                        return 1;
                    }
                } else {
                    return 1;
                }
            case -1814246929:
                if (str.equals("action_play_queue")) {
                    // Starts the whole queue from its stored index, rebuilding the player's
                    // playlist from the queue.
                    this.retryCount = 0;
                    QueueState queueState = (QueueState) PlayQueue.publicState.flow.getValue();
                    List queue3 = queueState.items;
                    if (queue3.isEmpty()) {
                        return 1;
                    }
                    // The stored index is clamped into the list. With 3 items, a stale index of 7
                    // becomes 2 and -1 becomes 0.
                    int currentIdx3 = AppUtils.clamp(queueState.index, 0, queue3.size() - 1);
                    Opera lastPlayed = (Opera) queue3.get(currentIdx3);
                    // The current opera must resolve to a URL, otherwise nothing is played and no
                    // state changes.
                    String remote = OperaUrls.resolve(this, lastPlayed);
                    if (remote == null) {
                        return 1;
                    }
                    // For http URLs, playback starts only with an active network that has Wi-Fi,
                    // cellular or Ethernet transport; local paths skip this check.
                    if (StringUtils.startsWith(remote, "http", false)) {
                        Object systemService = getSystemService("connectivity");
                        systemService.getClass();
                        ConnectivityManager cm = (ConnectivityManager) systemService;
                        Network network = cm.getActiveNetwork();
                        if (network == null) {
                            return 1;
                        }
                        NetworkCapabilities cap = cm.getNetworkCapabilities(network);
                        if (cap == null || !cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && !cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            return 1;
                        }
                    }
                    // All state describing the current item is updated before the player is
                    // touched: mode, URL, extras, queue index and session tap target.
                    this.queueMode = true;
                    this.currentUrl = remote;
                    extras.clear();
                    extras.put("opera", lastPlayed);
                    PlayQueue.selectIndex(currentIdx3);
                    updateSessionActivity(lastPlayed);
                    // Every queue entry becomes one media item, so list positions match the queue
                    // indexes that the select, move and remove actions rely on.
                    ArrayList items = new ArrayList(CollectionSizes.sizeOrDefault(queue3));
                    for (Opera opera : (List<Opera>) queue3) {
                        // URL falls back from the resolved URL to the opera's own url and then to
                        // an empty string, so no entry is dropped and the indexes stay aligned.
                        String url = OperaUrls.resolve(this, opera);
                        if (url == null) {
                            url = opera.url;
                            if (url == null) {
                                url = "";
                            }
                        }
                        MetadataBuilder metadataBuilder = new MetadataBuilder();
                        metadataBuilder.title = opera.getTitle();
                        metadataBuilder.artist = opera.artist;
                        String str2 = opera.avatar;
                        // Artwork is set only for a non-empty avatar; otherwise the metadata has
                        // no artwork URI.
                        if (str2 != null && str2.length() != 0) {
                            String avatarUrl = opera.avatar;
                            Uri artworkUri;
                            if (avatarUrl != null) {
                                artworkUri = Uri.parse(avatarUrl);
                                artworkUri.getClass();
                            } else {
                                artworkUri = null;
                            }
                            metadataBuilder.artworkUri = artworkUri;
                        }
                        ClipBuilder clipping = new ClipBuilder();
                        DrmBuilder drmBuilder = new DrmBuilder();
                        List emptyList = Collections.EMPTY_LIST;
                        ImmutableList subtitles = ImmutableList.of();
                        LiveBuilder liveBuilder = new LiveBuilder();
                        RequestInfo requestInfo = RequestInfo.EMPTY;
                        // The media id falls back from the object id to the url and then to an
                        // empty string.
                        String objectId = opera.getObjectId();
                        if (objectId == null) {
                            objectId = opera.url;
                            if (objectId == null) {
                                objectId = "";
                            }
                        }
                        Uri uri = Uri.parse(url);
                        TrackMetadata metadata = new TrackMetadata(metadataBuilder);
                        // Requires that a license URI is never set without a DRM scheme. The
                        // builder here is fresh and sets neither, so the check passes and no DRM
                        // settings are created.
                        StateChecks.checkState((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.schemeUuid != null);
                        LocalSource localSource = uri != null
                                ? new LocalSource(uri, null, (UUID) drmBuilder.schemeUuid != null ? new DrmSettings(drmBuilder) : null, null, emptyList, null,
                                subtitles, -9223372036854775807L) : null;
                        // Clipping and live settings come from default builders and the request
                        // info is the empty constant, so only the URI, id and metadata vary per
                        // entry.
                        items.add(new MediaEntry(objectId, new ClipSettings(clipping), localSource, new LiveSettings(liveBuilder), metadata, requestInfo));
                    }
                    AudioPlayer audioPlayer10 = this.player;
                    if (audioPlayer10 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    // Replaces the playlist and starts at the clamped index from position 0.
                    audioPlayer10.setItems(items, currentIdx3, 0L);
                    // The loop mode is applied again after the list is replaced, so shuffle and
                    // repeat cover the new items.
                    applyRepeatMode();
                    AudioPlayer audioPlayer11 = this.player;
                    if (audioPlayer11 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    audioPlayer11.prepare();
                    AudioPlayer audioPlayer12 = this.player;
                    if (audioPlayer12 != null) {
                        audioPlayer12.setPlayWhenReady(true);
                        return 1;
                    }
                    PropertyChecks.throwUninitialized("player");
                    throw null;
                }
                return 1;
            case -1575901395:
                // Pauses whatever the current state is, unlike action_opera_pause, which toggles.
                if (str.equals("action_opera_pause_force")) {
                    AudioPlayer audioPlayer13 = this.player;
                    if (audioPlayer13 != null) {
                        audioPlayer13.setPlayWhenReady(false);
                        return 1;
                    }
                    PropertyChecks.throwUninitialized("player");
                    throw null;
                }
                return 1;
            // Cuts the queue down to the item now playing and keeps its playback position, so the
            // sound continues from the same point.
            case -495543018:
                if (str.equals("action_queue_clear")) {
                    AudioPlayer audioPlayer14 = this.player;
                    if (audioPlayer14 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    // Nothing happens when the player has no current item.
                    MediaEntry currentMediaItem = audioPlayer14.getCurrentItem();
                    if (currentMediaItem == null) {
                        return 1;
                    }
                    AudioPlayer audioPlayer15 = this.player;
                    if (audioPlayer15 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    // The position is read before the list is replaced, so the single remaining
                    // item resumes at the same point.
                    long pos = audioPlayer15.getCurrentPosition();
                    MutableState queueFlow3 = PlayQueue.state;
                    QueueState queueState2 = (QueueState) queueFlow3.getValue();
                    List queue4 = queueState2.items;
                    // If the stored queue index has no opera, the queue becomes empty; otherwise
                    // it holds only that opera, at index 0.
                    Opera currentOpera = (Opera) ListLookup.getOrNull(queueState2.index, queue4);
                    if (currentOpera == null) {
                        Object value3;
                        while (!queueFlow3.compareAndSet(value3 = queueFlow3.getValue(), QueueState.copyWith((QueueState) value3, EmptyItems.INSTANCE, 0, null, false, 12))) {
                        }
                    } else {
                        Object value4;
                        while (!queueFlow3.compareAndSet(value4 = queueFlow3.getValue(), QueueState.copyWith((QueueState) value4, ListFactory.listOf(currentOpera), 0, null, false, 12))) {
                        }
                    }
                    this.queueMode = true;
                    AudioPlayer audioPlayer16 = this.player;
                    if (audioPlayer16 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    // The player keeps its own current media item rather than one rebuilt from the
                    // opera, so its URI and metadata stay exactly as they were.
                    audioPlayer16.setItems(ListFactory.listOf(currentMediaItem), 0, pos);
                    AudioPlayer audioPlayer17 = this.player;
                    if (audioPlayer17 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    audioPlayer17.prepare();
                    AudioPlayer audioPlayer18 = this.player;
                    if (audioPlayer18 != null) {
                        audioPlayer18.setPlayWhenReady(true);
                        return 1;
                    }
                    PropertyChecks.throwUninitialized("player");
                    throw null;
                }
                return 1;
            case -471009959:
                if (str.equals("action_play_previous")) {
                    AudioPlayer audioPlayer19 = this.player;
                    if (audioPlayer19 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    // Skipping back happens only with more than one item; on a single item the
                    // request is ignored.
                    if (audioPlayer19.getItemCount() > 1) {
                        AudioPlayer audioPlayer20 = this.player;
                        if (audioPlayer20 != null) {
                            audioPlayer20.skipToPrevious();
                            return 1;
                        }
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    return 1;
                }
                return 1;
            case -390857215:
                if (str.equals("action_opera_pause")) {
                    AudioPlayer audioPlayer21 = this.player;
                    if (audioPlayer21 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    // Toggles playback. The analytics event records the new state: "true" when
                    // playback is being started, "false" when paused.
                    boolean isPlaying = audioPlayer21.isPlaying();
                    if (isPlaying) {
                        AudioPlayer audioPlayer22 = this.player;
                        if (audioPlayer22 != null) {
                            audioPlayer22.setPlayWhenReady(false);
                        } else {
                            PropertyChecks.throwUninitialized("player");
                            throw null;
                        }
                    } else {
                        AudioPlayer audioPlayer23 = this.player;
                        if (audioPlayer23 != null) {
                            audioPlayer23.setPlayWhenReady(true);
                        } else {
                            PropertyChecks.throwUninitialized("player");
                            throw null;
                        }
                    }
                    MobclickAgent.onEvent(this, "play_pause", String.valueOf(!isPlaying));
                    return 1;
                }
                return 1;
            case -335722923:
                if (str.equals("action_play_next")) {
                    AudioPlayer audioPlayer24 = this.player;
                    if (audioPlayer24 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    // Skipping forward happens only with more than one item, as with the previous
                    // action.
                    if (audioPlayer24.getItemCount() > 1) {
                        AudioPlayer audioPlayer25 = this.player;
                        if (audioPlayer25 != null) {
                            audioPlayer25.skipToNext();
                            return 1;
                        }
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    return 1;
                }
                return 1;
            case 541590985:
                if (str.equals("action_opera_play")) {
                    // Plays a single URL. A missing or empty URL does nothing at all, not even the
                    // analytics event.
                    this.retryCount = 0;
                    String stringExtra = intent.getStringExtra("opera_play_url");
                    if (stringExtra != null && stringExtra.length() != 0) {
                        String remote2 = stringExtra;
                        // Same URL as last time: if the player's state is neither 1 nor 4, a
                        // paused player is resumed and a playing one is left alone. In states 1
                        // and 4 the code falls through and the item is rebuilt.
                        if (remote2.equals(this.currentUrl)) {
                            AudioPlayer audioPlayer26 = this.player;
                            if (audioPlayer26 == null) {
                                PropertyChecks.throwUninitialized("player");
                                throw null;
                            } else if (audioPlayer26.getPlaybackState() != 1) {
                                AudioPlayer audioPlayer27 = this.player;
                                if (audioPlayer27 == null) {
                                    PropertyChecks.throwUninitialized("player");
                                    throw null;
                                } else if (audioPlayer27.getPlaybackState() != 4) {
                                    AudioPlayer audioPlayer28 = this.player;
                                    if (audioPlayer28 == null) {
                                        PropertyChecks.throwUninitialized("player");
                                        throw null;
                                    } else if (!audioPlayer28.isPlaying()) {
                                        AudioPlayer audioPlayer29 = this.player;
                                        if (audioPlayer29 != null) {
                                            audioPlayer29.setPlayWhenReady(true);
                                            return 1;
                                        }
                                        PropertyChecks.throwUninitialized("player");
                                        throw null;
                                    }
                                    return 1;
                                }
                            }
                        }
                        // The opera is read again later as operaInfo. This copy decides queue
                        // handling and whether the queue gets replaced at the end.
                        Opera operaObj = (Opera) AppUtils.getParcelableExtra(intent, "opera_info", Opera.class);
                        // In queue mode, a request for an opera already in the queue keeps the
                        // list: another queued opera is selected as action_select_queue_index
                        // does, and the current one resumes the same way.
                        if (operaObj != null && this.queueMode && PlayQueue.contains(operaObj)) {
                            // The opera is located in the public queue by equality; if it is not
                            // the current entry, the service switches to it inside the existing
                            // playlist rather than replacing the list.
                            QueueState queued = (QueueState) PlayQueue.publicState.flow.getValue();
                            int queuedIdx = queued.items.indexOf(operaObj);
                            if (queuedIdx != queued.index) {
                                AudioPlayer queuePlayer = this.player;
                                if (queuePlayer == null) {
                                    PropertyChecks.throwUninitialized("player");
                                    throw null;
                                }
                                // URL, extras, queue index and session target are updated before
                                // seeking, so everything describing the current item refers to the
                                // chosen opera.
                                this.currentUrl = remote2;
                                extras.clear();
                                extras.put("opera", operaObj);
                                PlayQueue.selectIndex(queuedIdx);
                                updateSessionActivity(operaObj);
                                queuePlayer.seekTo(queuedIdx, 0L, false);
                                queuePlayer.prepare();
                                queuePlayer.setPlayWhenReady(true);
                                return 1;
                            }
                            // Already the current queue entry: resume if paused. In states 1 and 4
                            // the code falls through and replaces the playlist with this single
                            // URL.
                            AudioPlayer audioPlayer30 = this.player;
                            if (audioPlayer30 == null) {
                                PropertyChecks.throwUninitialized("player");
                                throw null;
                            } else if (audioPlayer30.getPlaybackState() != 1) {
                                AudioPlayer audioPlayer31 = this.player;
                                if (audioPlayer31 == null) {
                                    PropertyChecks.throwUninitialized("player");
                                    throw null;
                                } else if (audioPlayer31.getPlaybackState() != 4) {
                                    AudioPlayer audioPlayer32 = this.player;
                                    if (audioPlayer32 == null) {
                                        PropertyChecks.throwUninitialized("player");
                                        throw null;
                                    } else if (!audioPlayer32.isPlaying()) {
                                        AudioPlayer audioPlayer33 = this.player;
                                        if (audioPlayer33 != null) {
                                            audioPlayer33.setPlayWhenReady(true);
                                            return 1;
                                        }
                                        PropertyChecks.throwUninitialized("player");
                                        throw null;
                                    }
                                    return 1;
                                }
                            }
                        }
                        // From here on the service plays one item outside the queue, and the
                        // extras are refilled for it.
                        this.queueMode = false;
                        extras.clear();
                        Opera operaInfo = (Opera) AppUtils.getParcelableExtra(intent, "opera_info", Opera.class);
                        Acc accInfo = (Acc) AppUtils.getParcelableExtra(intent, "acc_info", Acc.class);
                        NowPlayingInfo nowPlaying = null;
                        // Opera info takes priority over accompaniment info. For an opera, the
                        // subtitle joins the artist and the play name between two fixed marks.
                        if (operaInfo != null) {
                            extras.put("opera", operaInfo);
                            Intent playIntent2 = new Intent(this, OperaActivity.class);
                            playIntent2.putExtra("opera_id", operaInfo.getObjectId());
                            nowPlaying = new NowPlayingInfo(playIntent2, operaInfo.getTitle(), operaInfo.artist + "\u300a" + operaInfo.getPlayName() + "\u300b", operaInfo.avatar, operaInfo.headerPic);
                        } else if (accInfo != null) {
                            extras.put("acc", accInfo);
                            // For accompaniment, the subtitle is a fixed string resource and the
                            // avatar serves as both the artwork and the header picture.
                            Intent playIntent3 = new Intent(this, AccActivity.class);
                            playIntent3.putExtra("acc_id", accInfo.getObjectId());
                            String title = accInfo.getTitle();
                            String string3 = getString(R.string.accompany);
                            string3.getClass();
                            String avatar = accInfo.getAvatar();
                            String headerPic = accInfo.getAvatar();
                            nowPlaying = new NowPlayingInfo(playIntent3, title, string3, avatar, headerPic);
                        }
                        // With neither item type, empty texts are used, and the session target
                        // falls back to the opera list below.
                        if (nowPlaying == null) {
                            nowPlaying = new NowPlayingInfo((Intent) null, "", "", "", "");
                        }
                        // Leaving this block skips playback but still records the request below
                        playback:
                        {
                            if (stringExtra.length() != 0) {
                                // Same network rule as the queue play: an http URL with no usable
                                // transport leaves the block, so nothing plays, but the queue
                                // update and analytics below still run.
                                if (StringUtils.startsWith(stringExtra, "http", false)) {
                                    Object systemService2 = getSystemService("connectivity");
                                    systemService2.getClass();
                                    ConnectivityManager cm2 = (ConnectivityManager) systemService2;
                                    Network network2 = cm2.getActiveNetwork();
                                    if (network2 == null) {
                                        break playback;
                                    }
                                    NetworkCapabilities cap2 = cm2.getNetworkCapabilities(network2);
                                    if (cap2 == null || !cap2.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) && !cap2.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) && !cap2.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                        break playback;
                                    }
                                }
                                // currentUrl is set only once playback is really about to start,
                                // so a URL skipped for lack of network does not count as current
                                // on a later request.
                                this.currentUrl = stringExtra;
                                Intent info = nowPlaying.intent;
                                if (info == null) {
                                    info = new Intent(this, OperasActivity.class);
                                }
                                // Request code 0 with FLAG_UPDATE_CURRENT replaces the session's
                                // earlier tap target with the detail screen for this item.
                                PendingIntent pi = PendingIntent.getActivity(this, 0, info, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                                PlayerSession playerSession = this.session;
                                if (playerSession != null) {
                                    playerSession.setSessionActivity(pi);
                                }
                                // A null title becomes an empty string; the subtitle goes in as
                                // the artist line.
                                MetadataBuilder metadataBuilder2 = new MetadataBuilder();
                                String str3 = nowPlaying.title;
                                if (str3 == null) {
                                    str3 = "";
                                }
                                metadataBuilder2.title = str3;
                                metadataBuilder2.artist = nowPlaying.subtitle;
                                String str4 = nowPlaying.artwork;
                                if (str4 != null && str4.length() != 0) {
                                    Uri artworkUri2 = Uri.parse(str4);
                                    artworkUri2.getClass();
                                    metadataBuilder2.artworkUri = artworkUri2;
                                }
                                ClipBuilder clipping2 = new ClipBuilder();
                                DrmBuilder drmBuilder2 = new DrmBuilder();
                                List list = Collections.EMPTY_LIST;
                                ImmutableList subtitles2 = ImmutableList.of();
                                LiveBuilder liveBuilder2 = new LiveBuilder();
                                RequestInfo requestInfo2 = RequestInfo.EMPTY;
                                // The single media item gets an empty media id, unlike queue
                                // entries, which use the object id or url.
                                Uri uri2 = Uri.parse(stringExtra);
                                TrackMetadata metadata2 = new TrackMetadata(metadataBuilder2);
                                StateChecks.checkState((Uri) drmBuilder2.licenseUri == null || (UUID) drmBuilder2.schemeUuid != null);
                                LocalSource localSource2 = uri2 != null
                                        ? new LocalSource(uri2, null, (UUID) drmBuilder2.schemeUuid != null ? new DrmSettings(drmBuilder2) : null, null, list,
                                        null, subtitles2, -9223372036854775807L) : null;
                                MediaEntry mediaItem = new MediaEntry("", new ClipSettings(clipping2), localSource2, new LiveSettings(liveBuilder2), metadata2, requestInfo2);
                                AudioPlayer audioPlayer34 = this.player;
                                if (audioPlayer34 == null) {
                                    PropertyChecks.throwUninitialized("player");
                                    throw null;
                                }
                                // setItem replaces the whole playlist with this one item, which is
                                // why queueMode was cleared above.
                                audioPlayer34.setItem(mediaItem);
                                AudioPlayer audioPlayer35 = this.player;
                                if (audioPlayer35 == null) {
                                    PropertyChecks.throwUninitialized("player");
                                    throw null;
                                }
                                audioPlayer35.prepare();
                                AudioPlayer audioPlayer36 = this.player;
                                if (audioPlayer36 == null) {
                                    PropertyChecks.throwUninitialized("player");
                                    throw null;
                                }
                                audioPlayer36.setPlayWhenReady(true);
                                // Artwork is loaded asynchronously with the image library into a
                                // target that holds this media item and the service.
                                if (str4 != null && str4.length() != 0) {
                                    ImageRequest artworkRequest = Glide.b(this).d(this).f().F(str4);
                                    artworkRequest.into(new ArtworkTarget(mediaItem, this), null, artworkRequest, ExecutorHolder.direct);
                                }
                            }
                        }
                        // A played opera that is not yet queued replaces the queue with a one-item
                        // list, so later queue actions start from it.
                        if (operaObj != null && !PlayQueue.contains(operaObj)) {
                            List opera3 = ListFactory.listOf(operaObj);
                            PlayQueue.replaceQueue(operaObj, opera3);
                        }
                        // Logged for every non-empty URL request, even when the network check
                        // skipped playback.
                        MobclickAgent.onEvent(this, "play_play", stringExtra);
                        return 1;
                    }
                    return 1;
                }
                return 1;
            case 810382061:
                if (str.equals("action_opera_seek_to")) {
                    // seek_to is a percentage of the duration; it defaults to 0, which seeks to
                    // the start.
                    int progress = intent.getIntExtra("seek_to", 0);
                    AudioPlayer audioPlayer37 = this.player;
                    if (audioPlayer37 == null) {
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    long duration = audioPlayer37.getDuration();
                    // Only a positive duration is used, so an unknown or zero duration never gives
                    // a wrong position.
                    if (duration > 0) {
                        AudioPlayer audioPlayer38 = this.player;
                        if (audioPlayer38 != null) {
                            // Multiplying by a long keeps the product from overflowing. Example:
                            // 25 percent of 200000 ms is 25 * 200000 / 100 = 50000 ms, and integer
                            // division truncates.
                            long position = (progress * duration) / 100;
                            audioPlayer38.seekTo(audioPlayer38.getCurrentIndex(), position, false);
                            return 1;
                        }
                        PropertyChecks.throwUninitialized("player");
                        throw null;
                    }
                    return 1;
                }
                return 1;
            case 815057031:
                if (str.equals("action_open_opera_page")) {
                    // A service has no task of its own, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent pageIntent = NavigationIntents.operaPage(this);
                    pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(pageIntent);
                    return 1;
                }
                return 1;
            case 1121945313:
                if (str.equals("action_stop_service")) {
                    // Stopping leads to onDestroy, which releases the session and player and posts
                    // the stop and reset events.
                    stopSelf();
                    return 1;
                }
                return 1;
            case 1233588344:
                if (str.equals("action_set_loop_mode")) {
                    // The new loop mode has already been written to the queue state; this call
                    // only copies it onto the player and into repeatOne.
                    applyRepeatMode();
                    return 1;
                }
                return 1;
            // Unknown actions are ignored, and the service stays sticky.
            default:
                return 1;
        }
    }
}
