// Stand-in for Google Analytics' Tracker: the hits sent to it go nowhere (no analytics server).
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    public void send(Map<String, String> params) {
    }
}
