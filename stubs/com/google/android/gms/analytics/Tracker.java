// Stand-in for Google Analytics' Tracker: send writes the hit's fields to the log (tag
// "Analytics"); nothing leaves the machine.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String appName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Ignored here; Google Analytics would install a handler that reports uncaught exceptions.
     */
    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }

    public void setSessionTimeout(long seconds) {
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", trackingId + " " + appName + " " + hit);
    }
}
