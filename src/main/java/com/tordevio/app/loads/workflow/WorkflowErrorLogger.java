/*
 * Reports workflow errors by logging a warning with its stack trace to the Android log and
 * forwarding the exception to the app's analytics exception logging.
 */
package com.tordevio.app.loads.workflow;

import android.util.Log;

import com.tordevio.app.analytics.Analytics;

public class WorkflowErrorLogger implements WorkflowAnalyzer.ErrorLogger {

    private static final String LOG_TAG = WorkflowErrorLogger.class.getCanonicalName();

    @Override
    public void log(Exception e) {
        Log.w(LOG_TAG, "Error from WorkflowErrorLogger: ", e);
        Analytics.logException(e);
    }
}
