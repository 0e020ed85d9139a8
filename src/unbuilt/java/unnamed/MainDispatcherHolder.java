/*
 * Chooses the DelayProvider once, at class load. It uses the loaded main dispatcher when the
 * kotlinx.coroutines.main.delay system property is true, and FallbackExecutor otherwise.
 */
package unnamed;

public abstract class MainDispatcherHolder {
    public static final DelayProvider dispatcher;

    static {
        int props = SystemProps.value;
        String value = null;
        try {
            value = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // property not readable: treated as unset
        }
        DelayProvider main;
        // Example: a property that is missing, unreadable or "false" selects FallbackExecutor.
        // "true", in any letter case, selects the main dispatcher.
        if (value != null ? !Boolean.parseBoolean(value) : true) {
            main = FallbackExecutor.INSTANCE;
        } else {
            BaseDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            MainDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            main = mainDispatcher;
            MainDispatcher linked = mainDispatcher != null ? mainDispatcher.linked : null;
            // Also falls back when no main dispatcher was loaded.
            if (main == null) {
                main = FallbackExecutor.INSTANCE;
            }
        }
        dispatcher = main;
    }
}
