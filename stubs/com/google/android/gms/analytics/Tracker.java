// Stand-in for the Google Analytics tracker, which is not served here: hits are kept in a list
// instead of being sent.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends analytics hits, each a map of hit parameters.
 */
public final class Tracker {

    private final List<Map<String, String>> hits = new ArrayList<>();

    public synchronized void send(final Map<String, String> hit) {
        hits.add(Collections.unmodifiableMap(new HashMap<>(hit)));
    }

    /**
     * A copy of the hits sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getHits() {
        // The Analytics Tracker has no such method, and its sent hits cannot be read back.
        return new ArrayList<>(hits);
    }
}
