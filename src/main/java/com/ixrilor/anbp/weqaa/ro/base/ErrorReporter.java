/*
 * Logs a handler's Throwable at error level under one fixed tag.
 */
package com.ixrilor.anbp.weqaa.ro.base;

import android.util.Log;

/**
 * Writes a Throwable that a BaseActivity handler threw, with its stack trace, to the Android log,
 * then returns so that the activity goes on.
 */
public final class ErrorReporter {

    /**
     * Package-visible so tests can filter reports by this tag.
     */
    static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.e(TAG, "A handler threw", e);
    }
}
