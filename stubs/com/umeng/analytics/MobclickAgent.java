// Stand-in for Umeng analytics (com.umeng.umsdk:common): the served jar fails bytecode verification under Robolectric.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps each event in memory instead of sending it: "eventId", "eventId:label", or
 * "eventId:{key=value, …}" with the keys sorted.
 */
public final class MobclickAgent {
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        EVENTS.add(eventId + ":" + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        EVENTS.add(eventId + ":" + new TreeMap<>(attributes));
    }

    /** Not in the real SDK: the events recorded so far, oldest first, for tests to read. */
    public static List<String> recordedEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
