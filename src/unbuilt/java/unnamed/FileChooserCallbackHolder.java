/*
 * Holds a WebView file-chooser callback together with a coroutine scope, which is bound to the
 * given job when there is one and is otherwise built on the main dispatcher.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class FileChooserCallbackHolder {
    public ValueCallback filePathCallback;
    public final CoroutineScopeHandle scope;


    public FileChooserCallbackHolder(ValueCallback filePathCallback, JobHandle job) {
        CoroutineScopeHandle scope;
        if (job != null) {
            scope = JobScopes.scopeFor(job);
        } else {
            DispatcherRef dispatcher = DispatcherRegistry.defaultDispatcher;
            scope = ScopeBuilders.scopeOf(MainDispatcherHolder.dispatcher);
        }
        this.filePathCallback = filePathCallback;
        this.scope = scope;
    }
}
