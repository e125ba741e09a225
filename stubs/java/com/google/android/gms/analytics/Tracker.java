// Stand-in for Google Analytics' Tracker: keeps the hits sent to it in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker() {
    }

    public synchronized void send(Map<String, String> params) {
        hits.add(new HashMap<>(params));
    }
}
