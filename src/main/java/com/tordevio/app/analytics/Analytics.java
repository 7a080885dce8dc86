package com.tordevio.app.analytics;

import android.util.Log;

/**
 * No analytics service is wired into this app: events and exceptions are written to the device
 * log under one tag.
 */
public class Analytics {

    public static final String LOG_TAG = "Analytics";

    public enum StopMenuEvent {
        EDIT_STOP,
        MOVE_STOP_UP,
        MOVE_STOP_DOWN,
        ADD_STOP_BEFORE,
        ADD_STOP_AFTER,
        DELETE_STOP
    }

    public enum TripPlannerEvent {
        POI_CALL,
        POI_NAVIGATE
    }

    public static void logEvent(Enum<?> event) {
        Log.i(LOG_TAG, event.name());
    }

    public static void logException(Exception e) {
        Log.e(LOG_TAG, "Exception", e);
    }
}
