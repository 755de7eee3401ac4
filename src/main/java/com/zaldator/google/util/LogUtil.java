/*
 * Formats log messages under a fixed tag, with a header naming the calling class, method and line.
 * SWITCH is a compile-time false, so every public method here writes nothing and buildHeader is
 * never reached.
 */
package com.zaldator.google.util;

import android.util.Log;

import java.util.Locale;

public final class LogUtil {
    private static final String TAG = "ZaldaTor";
    private static final String CONNECTOR = ":<--->:";
    private static final String MATCH = "%s->%s->%d";
    private static final boolean SWITCH = false;

    private static String buildHeader() {
        final StackTraceElement[] traceElement = Thread.currentThread().getStackTrace();
        // Index 4 is read as the frame of the code that called a public logging method, past the
        // frames of the stack walk, buildHeader and the logging method itself. Calling buildHeader
        // from any other depth would name the wrong frame.
        final StackTraceElement stackTraceElement = traceElement[4];
        if (stackTraceElement == null) {
            return "UNKNOWN";
        }
        return String.format(Locale.getDefault(), MATCH, stackTraceElement.getClassName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber()) + CONNECTOR;
    }

    public static void d(final Object msg) {
        if (SWITCH) {
            Log.d(TAG, buildHeader() + msg);
        }
    }

    public static void i(final Object msg) {
        if (SWITCH) {
            Log.i(TAG, buildHeader() + msg);
        }
    }

    /**
     * The TAG parameter shadows the class constant, so the caller's tag is used.
     */
    public static void i(final String TAG, final Object msg) {
        if (SWITCH) {
            Log.i(TAG, buildHeader() + msg);
        }
    }

    public static void e(final Object msg) {
        if (SWITCH) {
            Log.e(TAG, buildHeader() + msg);
        }
    }

    public static void e(final String TAG, final Object msg) {
        if (SWITCH) {
            Log.e(TAG, buildHeader() + msg);
        }
    }

    public static void eWithTag(final String TAG, final Object msg) {
        if (SWITCH) {
            Log.e(TAG, buildHeader() + msg);
        }
    }

    public static void w(final Object msg) {
        if (SWITCH) {
            Log.w(TAG, buildHeader() + msg);
        }
    }

    public static void v(final Object msg) {
        if (SWITCH) {
            Log.v(TAG, buildHeader() + msg);
        }
    }
}
