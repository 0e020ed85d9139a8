/*
 * Startup job whose taskId selects the work: 1 loads a cached DNS file into DnsWarmup and
 * prefetches a host, 2 refreshes DnsWarmup, 3 loads emoji data inside a trace section, and 5
 * applies cached global and user server configs or requests fresh ones. Ids 0 and 4 return at
 * once, and any other id matches no branch and does nothing. Both config lookups use the same
 * freshness test, and each creates its client at most once under the ConfigClients class lock.
 */
package unnamed;

import android.os.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class InitTask implements Runnable {
    public final int taskId;

    /**
     * scope is not kept; this constructor behaves like the single-argument one.
     */
    public InitTask(ConfigStep scope, int taskId) {
        this.taskId = taskId;
    }

    private final void warmUp() {
    }

    private final void releaseResources() {
    }

    private final void cleanUp() {
    }

    public void run() {
        int taskId = this.taskId;

        if (taskId == 0) {
            return;
        }

        // Stays 0 unless a read succeeds, and 0 later means the buffer is discarded.
        int bytesRead = 0;

        FileStore cacheManager;
        byte[] rawData;

        if (taskId == 1) {
            // Load cached DNS entries from disk, then prefetch the log host.
            DnsWarmup manager = DnsWarmup.INSTANCE;
            // With no file store the cache load is skipped, but the prefetch below still runs.
            cacheManager = manager.fileStore();
            if (cacheManager != null) {
                String appName = CacheKeys.currentKey();
                // A null or empty key skips the file read entirely.
                if (appName == null || appName.length() == 0) {
                    rawData = null;
                } else {
                    // Holding the store's monitor keeps this read from interleaving with other
                    // code that locks the same store.
                    synchronized (cacheManager) {
                        File cacheFile = new File((String) cacheManager.directory, appName);
                        if (cacheFile.exists()) {
                            byte[] buffer = null;
                            FileInputStream fis = null;
                            try {
                                // One read call fills at most the buffer, which is sized from the
                                // file length at this moment; bytesRead is what that call
                                // returned.
                                buffer = new byte[(int) cacheFile.length()];
                                fis = new FileInputStream(cacheFile);
                                bytesRead = fis.read(buffer);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (fis != null) {
                                try {
                                    fis.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // An empty file gives a zero-length buffer, read returns 0, and
                            // rawData becomes null.
                            rawData = bytesRead != 0 ? buffer : null;
                        } else {
                            rawData = null;
                        }
                    }
                }

                if (rawData != null) {
                    ConcurrentHashMap cache = manager.entries;
                    DnsCacheData parsed = DnsCacheData.createDnsCacheInfoByData(rawData);

                    // Parsed data is used only if it has a non-empty info map.
                    if (parsed != null &&
                            parsed.getInfo() != null &&
                            parsed.getInfo().size() != 0) {
                        // Parsed entries are merged into the live map, which then replaces the
                        // parsed info, so cacheInfo and entries share one map.
                        cache.putAll(parsed.getInfo());
                        parsed.setInfo(cache);
                        synchronized (manager) {
                            manager.cacheInfo = parsed;
                        }
                    }
                }
            }

            // Runs whether or not any cached entries were loaded.
            manager.prefetch(new String[]{"uplog.qbox.me"});
            return;
        }

        if (taskId == 2) {
            DnsWarmup.INSTANCE.refresh();
            return;
        }

        if (taskId == 3) {
            try {
                // finally ends the trace section even when load throws.
                Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                if (EmojiLoader.isConfigured()) {
                    EmojiLoader.get().load();
                }
                return;
            } finally {
                Trace.endSection();
            }
        }

        if (taskId == 4) {
            return;
        }

        if (taskId == 5) {
            ConfigMonitor configManager = ConfigMonitor.INSTANCE;

            // Any stored value that is not a GlobalConfigEntry, including a missing one, counts as
            // no cached rule.
            CachedConfig globalObj = (CachedConfig) ((ConfigStore) configManager.stores.globalStore).entries.get("ServerConfig");
            GlobalConfigEntry globalRule;
            if (globalObj instanceof GlobalConfigEntry) {
                globalRule = (GlobalConfigEntry) globalObj;
            } else {
                globalRule = null;
            }

            // Use the cached config while it is fresh, otherwise request it once.
            if (globalRule != null && TimeSource.now() < globalRule.fetchedAt + globalRule.ttl) {
                // Example: with fetchedAt 1000 and ttl 300, now 1200 applies the cache, while now
                // 1300 or later goes to a request.
                configManager.apply(globalRule);
            } else {
                ConfigStep step2_globalRequest = new ConfigStep(configManager, 2);

                ConfigClient globalQuery;
                // The global client is created at most once; a caller that finds one already set
                // gets null and sends no request.
                synchronized (ConfigClients.class) {
                    if (ConfigClients.globalClient != null) {
                        globalQuery = null;
                    } else {
                        AccessToken parsedToken = AccessToken.parse(ConfigClients.token);
                        // If parsing fails, a token built from fixed values is used instead, so
                        // the global client is still created.
                        AccessToken token = parsedToken == null ? new AccessToken("", 21, "", "") : parsedToken;
                        List hosts = Arrays.asList(new String[]{DefaultHosts.PRIMARY, DefaultHosts.SECONDARY, DefaultHosts.TERTIARY});
                        globalQuery = new ConfigClient(hosts, token);
                        ConfigClients.globalClient = globalQuery;
                    }
                }

                if (globalQuery != null) {
                    // step3 wraps step2 and is handed to the response callback.
                    ConfigStep step3 = new ConfigStep(step2_globalRequest, 3);

                    RequestInfo globalUrlBuilder = (RequestInfo) globalQuery.requestInfo;
                    // The request name is written into the client's own request info before
                    // sending.
                    globalUrlBuilder.name = "server_config";

                    HashMap<String, String> globalHeaders = new HashMap<>();
                    globalHeaders.put("User-Agent", (String) globalQuery.userAgent);

                    GlobalResponseCheck globalResp = new GlobalResponseCheck(4);
                    ((ConfigClient) globalQuery.transport).request("/v1/sdk/config?sdk_name=Android&sdk_version=8.11.0",
                            true, null, globalHeaders, globalResp, null,
                            new GlobalConfigCallback(globalQuery, 29, step3, false));
                }
            }

            // The user config is checked after the global one, whichever global path ran.
            CachedConfig userObj = (CachedConfig) ((ConfigStore) configManager.stores.userStore).entries.get("ServerUserConfig");
            UserConfigEntry userRule;
            if (userObj instanceof UserConfigEntry) {
                userRule = (UserConfigEntry) userObj;
            } else {
                userRule = null;
            }

            // A fresh user rule copies only its non-null switches into NetworkSettings and returns
            // before any user request.
            if (userRule != null && TimeSource.now() < userRule.fetchedAt + userRule.ttl) {
                Boolean primary = userRule.primarySwitch;
                if (primary != null) {
                    NetworkSettings.INSTANCE.primarySwitch = primary;
                }
                Boolean secondary = userRule.secondarySwitch;
                if (secondary != null) {
                    NetworkSettings.INSTANCE.secondarySwitch = secondary;
                }
                return;
            }

            UserConfigStep step2_userRequest = new UserConfigStep(configManager, 6);

            ConfigClient userQuery = null;
            synchronized (ConfigClients.class) {
                // Unlike the global client, the user client is made only from a non-null token
                // that parses and passes isValid; otherwise nothing is sent.
                if (ConfigClients.userClient == null) {
                    String tokenText = ConfigClients.token;
                    if (tokenText != null) {
                        AccessToken token = AccessToken.parse(tokenText);
                        if (token != null && token.isValid()) {
                            List hosts = Arrays.asList(new String[]{DefaultHosts.PRIMARY, DefaultHosts.SECONDARY, DefaultHosts.TERTIARY});
                            userQuery = ConfigClients.userClient = new ConfigClient(hosts, token);
                        }
                    }
                }
            }

            if (userQuery != null) {
                UserConfigStep step3 = new UserConfigStep(step2_userRequest, 7);

                RequestInfo userUrlBuilder = (RequestInfo) userQuery.requestInfo;
                userUrlBuilder.name = "server_user_config";

                HashMap<String, String> userHeaders = new HashMap<>();
                userHeaders.put("User-Agent", (String) userQuery.userAgent);

                UserResponseCheck userResp = new UserResponseCheck(5);
                // The access key from the client's token is put into the query string.
                String path = Strings.concat("/v1/sdk/config/user?ak=", (String) ((AccessToken) userQuery.token).accessKey,
                        "&sdk_name=Android&sdk_version=8.11.0");
                ((ConfigClient) userQuery.transport).request(path,
                        true, null, userHeaders, userResp, null,
                        new UserConfigCallback(userQuery, step3, 1));
            }
        }
    }

    /**
     * Main constructor; only taskId is stored.
     */
    public InitTask(int taskId) {
        this.taskId = taskId;
    }
}
