/*
 * Background service that turns a submit-article intent into an upload. Each onStartCommand
 * launches a PublishArticleStartTask in scope, whose context pairs a supervising job with the IO
 * dispatcher, and onDestroy cancels that scope. publishArticle checks the action and the url
 * extra, rewrites a mobile item link into the site's desktop form, extracts an id from the chosen
 * link and passes both to a new SecretViewModel's uploadArticle.
 */
package com.telnovan.huangmei.tool.gather;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.net.MalformedURLException;

import unnamed.ArticleUrls;
import unnamed.ContextCombiner;
import unnamed.DefaultDispatcher;
import unnamed.DispatcherRegistry;
import unnamed.ExecutorProvider;
import unnamed.IoDispatcher;
import unnamed.JobFactory;
import unnamed.PublishArticleStartTask;
import unnamed.ScopeFactory;
import unnamed.SecretViewModel;
import unnamed.StringMatching;
import unnamed.SupervisingJob;
import unnamed.TaskLauncher;
import unnamed.TaskScope;
import unnamed.ToastTask;

/**
 * An {@link Service} subclass for publishing articles in the background
 */
public final class PublishArticleService extends Service {

    // Using coroutine scope to prevent leaks
    public final TaskScope scope;

    public PublishArticleService() {
        super();
        DefaultDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
        IoDispatcher ioDispatcher = IoDispatcher.instance;
        SupervisingJob job = JobFactory.newSupervisingJob();
        this.scope = ScopeFactory.createScope(ContextCombiner.combine(job, ioDispatcher));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScopeFactory.cancel(scope, null);
    }

    @Override
    public int onStartCommand(Intent intent, @SuppressWarnings("unused") int flags, int startId) {
        // START_NOT_STICKY keeps the system from recreating the service just to redeliver work
        // after killing it; publishArticle also returns early on a null intent.
        TaskLauncher.launch(scope, null, null, new PublishArticleStartTask(this, intent, startId, null), 3);
        return START_NOT_STICKY;
    }

    public void publishArticle(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.telnovan.huangmei.ui.secret.action.submitarticles".equals(action)) {
                final String url = intent.getStringExtra("com.telnovan.huangmei.ui.secret.extra.url");
                if(url != null) {
                    intent.getIntExtra("com.telnovan.huangmei.ui.secret.extra.v_type", 0);
                    String new_url = null;
                    // Only links that start with the 29-character mobile item prefix are
                    // rewritten; all others are uploaded unchanged.
                    if (StringMatching.startsWith(url, "https://m.toutiaocdn.cn/item/", false)) {
                        int index = 0;

                        int length = url.length();


                        // Finds the first '?' in url and leaves index at -1 when there is none, so
                        // a link without a query keeps its original form.
                        while (true) {
                            if (index >= length) {
                                index = -1;
                                break;
                            }

                            char ch = url.charAt(index);
                            if (ch == '?') {
                                break;
                            }

                            ++index;
                        }

                        if (index >= 0) {
                            // The id runs from just after the 29-character prefix to the character
                            // before '?'. For prefix + "12345/?a=1" the '?' is at 35, so
                            // substring(29, 34) gives "12345". A '?' at position 29 would put the
                            // end below the start and make substring throw.
                            String itemId = url.substring(29, index - 1);
                            new_url = "https://www.toutiao.com/i" + itemId;
                        }
                    }
                    try {
                        // keeps the catch clause valid when the parser declares no checked exception
                        if (false) {
                            throw (MalformedURLException) null;
                        }
                        // new_url is null unless the rewrite above happened; when it did, the
                        // desktop link replaces the original for both the id and the upload.
                        String targetUrl = new_url == null ? url : new_url;

                        String oid = ArticleUrls.extractId(targetUrl);

                        new SecretViewModel(this).uploadArticle(oid, targetUrl);
                    } catch (MalformedURLException e) {
                        // Reports the failure as a toast on the main thread, and nothing is
                        // uploaded in that case.
                        ExecutorProvider.mainExecutor(this).execute(new ToastTask(this, "MalformedURLException", 1));
                    }
                }
            }
        }
    }
}
