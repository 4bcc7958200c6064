// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile:core and identity, not
// served by the registry): an analytics service stand-in that keeps what it is sent in memory and sends nothing.
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MobileCore {
    /** What was tracked, in order: "action:" or "state:" and the name, with its context data. */
    public static final List<Map.Entry<String, Map<String, String>>> TRACKED = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, String> PII = Collections.synchronizedMap(new HashMap<>());
    private static volatile String advertisingIdentifier;
    private static volatile boolean lifecycleRunning;

    private MobileCore() {
    }

    public static void trackAction(String action, Map<String, String> contextData) {
        TRACKED.add(new java.util.AbstractMap.SimpleEntry<>("action:" + action, contextData));
    }

    public static void trackState(String state, Map<String, String> contextData) {
        TRACKED.add(new java.util.AbstractMap.SimpleEntry<>("state:" + state, contextData));
    }

    public static void collectPii(Map<String, String> data) {
        if (data != null) PII.putAll(data);
    }

    public static void setAdvertisingIdentifier(String advertisingId) {
        advertisingIdentifier = advertisingId;
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleRunning = true;
    }

    public static void lifecyclePause() {
        lifecycleRunning = false;
    }
}
