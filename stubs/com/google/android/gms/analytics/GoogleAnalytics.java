// Stand-in for Google Analytics (a client of an outside service): it makes trackers whose hits
// go to the log; nothing leaves the machine.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    /**
     * Ignored: hits here always go to the log only.
     */
    public void setDryRun(boolean dryRun) {
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
