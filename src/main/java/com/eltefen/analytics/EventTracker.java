/*
 * Sends one Google Analytics event per static method through the tracker returned by
 * App.getInstance().getTracker(). Each method builds a hit with a fixed category, action, label
 * and a value of 1, so the methods take no arguments and differ only in their strings. Six methods
 * use category "UI_click" with label "click"; the database-extraction error uses category "ERROR"
 * with label "error".
 */
package com.eltefen.analytics;

import com.eltefen.App;
import com.google.android.gms.analytics.HitBuilders;

public class EventTracker {
    public static void trackRateApp() {
        // The tracker is looked up through App on every call rather than held in a field, so this
        // class keeps no state of its own.
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("UI_click")
                .setAction("rate_app")
                .setLabel("click")
                .setValue(1)
                .build());
    }

    public static void trackOtherApps() {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("UI_click")
                .setAction("other_apps")
                .setLabel("click")
                .setValue(1)
                .build());
    }

    public static void trackAddToBookmark() {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("UI_click")
                .setAction("add_to_bookmark")
                .setLabel("click")
                .setValue(1)
                .build());
    }

    /**
     * Deleting a bookmark is sent as two different actions, by click here and by swipe below, so
     * the two gestures show up separately in reports.
     */
    public static void trackDeleteBookmarkByClick() {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("UI_click")
                .setAction("delete_bookmark_by_click")
                .setLabel("click")
                .setValue(1)
                .build());
    }

    public static void trackDeleteBookmarkBySwipe() {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("UI_click")
                .setAction("delete_bookmark_by_swipe")
                .setLabel("click")
                .setValue(1)
                .build());
    }

    /**
     * Undoing a deletion is its own action rather than a negative value on a delete event; its
     * value is still 1.
     */
    public static void trackCancelDeleteBookmark() {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("UI_click")
                .setAction("cancel_delete_bookmark")
                .setLabel("click")
                .setValue(1)
                .build());
    }

    /**
     * This is the only event outside UI_click: it is filed under ERROR with label "error", again
     * with value 1.
     */
    public static void trackErrorWhileExtractingDatabase() {
        App.getInstance().getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("ERROR")
                .setAction("error_while_extracting_database")
                .setLabel("error")
                .setValue(1)
                .build());
    }
}
