/*
 * Runs as a foreground service that turns incoming intents into background work. onCreate posts a
 * lasting notification on its own channel, each onStartCommand launches a BgServiceStartTask in
 * scope carrying the intent and start id, and handleUpdateAction interprets two search-count
 * actions. scope combines a supervising job with the IO dispatcher and is cancelled in onDestroy,
 * so tasks launched from it end with the service.
 */
package com.telnovan.huangmei.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.couplower.chuan.R;
import com.telnovan.huangmei.data.model.Artist;

import unnamed.BgServiceStartTask;
import unnamed.ContextCombiner;
import unnamed.CounterUpdater;
import unnamed.DefaultDispatcher;
import unnamed.DispatcherRegistry;
import unnamed.IntentExtras;
import unnamed.IoDispatcher;
import unnamed.JobFactory;
import unnamed.KeywordSearchCountTask;
import unnamed.ScopeFactory;
import unnamed.SharedHelpers;
import unnamed.SharedState;
import unnamed.SharedStateProvider;
import unnamed.StringChecks;
import unnamed.SupervisingJob;
import unnamed.TaskLauncher;
import unnamed.TaskScope;

/**
 * An {@link Service} subclass for handling all background task
 */
public final class BgService extends Service {

    // Using coroutine scope to prevent leaks
    public final TaskScope scope;

    public final SharedState sharedState;

    public BgService() {
        super();
        DefaultDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        IoDispatcher ioDispatcher = IoDispatcher.instance;
        SupervisingJob job = JobFactory.newSupervisingJob();
        this.scope = ScopeFactory.createScope(ContextCombiner.combine(job, ioDispatcher));
        this.sharedState = (SharedState) SharedStateProvider.lazyState.getValue();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String channelIdMain = "my_channel_01";
        // The channel must exist before the notification below can be shown on Android 8.0 and
        // later; creating the same id again on a later onCreate does not add a second channel. The
        // builder repeats the id literal, so both must change together.
        NotificationChannel channelMain = new NotificationChannel(channelIdMain, "update data", NotificationManager.IMPORTANCE_DEFAULT);
        // Register the channel with the system
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channelMain);
        Notification notification = new Notification.Builder(this, "my_channel_01")
                .setContentTitle(getString(R.string.app_name))
                .setContentText("缓存优化中")
                .build();
        // startForeground needs a nonzero id; the notification stays up until the service stops.
        startForeground(1, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScopeFactory.cancel(scope, null);
    }

    @Override
    public int onStartCommand(Intent intent, @SuppressWarnings("unused") int flags, int startId) {
        // Returns at once while the task runs in scope. START_NOT_STICKY tells the system not to
        // recreate the service after killing it unless intents are still pending.
        TaskLauncher.launch(scope, null, null, new BgServiceStartTask(this, intent, startId, null), 3);
        return START_NOT_STICKY;
    }

    @Override
    public void onTimeout(int startId, @SuppressWarnings("unused") int fgsType) {
        // The system calls this when the time limit for this foreground service's type runs out;
        // stopping here ends the service, and onDestroy then cancels scope.
        stopSelf();
    }

    public void handleUpdateAction(Intent intent) {
        if (intent == null) return;
        if (SharedHelpers.areEqual(intent.getAction(), "update_search_count")) {
            String keyword = intent.getStringExtra("keyword");
            // A null keyword, or one that StringChecks.isBlank rejects, is dropped without
            // starting a task.
            if(keyword!=null && !StringChecks.isBlank(keyword) && !StringChecks.isBlank(keyword))
            {
                TaskLauncher.launch(scope, null, null,
                        new KeywordSearchCountTask(this, keyword,  null),
                        3);
            }
        } else if (SharedHelpers.areEqual(intent.getAction(), "update_search_count_artist")) {
            // The artist branch works inline on the calling thread with no task launched; a
            // missing extra gives null and nothing is counted. Any other action falls through both
            // branches and is ignored.
            Artist nowArtist = (Artist) IntentExtras.getParcelable(intent, "artist", Artist.class);
            if(nowArtist != null)
            {
                CounterUpdater.increment(nowArtist, "searchCount", 2);
            }
        }
    }
}
