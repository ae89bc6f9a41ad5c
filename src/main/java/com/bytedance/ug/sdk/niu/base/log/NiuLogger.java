/*
 * Routes every SDK log call through print, which checks the shared sLogLevel threshold and then
 * writes through android.util.Log.println with a fixed priority. The aliased names only forward to
 * d, i, w or e, so a change to one of those reaches its aliases too. Calls that carry a throwable
 * get its stack trace added after the message.
 */
package com.bytedance.ug.sdk.niu.base.log;

import android.util.Log;

/**
 * The SDK's one logger, over android.util.Log. Messages below the level set (android.util.Log
 * levels, INFO unless the host config asks for debug) are dropped. The short and long names of a
 * level write the same way.
 */
public class NiuLogger {

    /**
     * Volatile so that a level set on one thread is seen by prints on any other; at the INFO
     * default, every debug-priority call is dropped.
     */
    private static volatile int sLogLevel = Log.INFO;

    /**
     * Takes a raw android.util.Log priority; for example, Log.DEBUG lets debug lines through, and
     * Log.ASSERT drops every call here, since none prints above ERROR.
     */
    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        print(Log.INFO, tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        print(Log.WARN, tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        print(Log.ERROR, tag, msg, throwable);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void logDebug(String tag, String msg, Throwable throwable) {
        print(Log.DEBUG, tag, msg, throwable);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable throwable) {
        e(tag, msg, throwable);
    }

    /**
     * The throwable must be non-null; if it has no message, the text becomes "null" followed by
     * the stack trace.
     */
    public static void logError(String tag, Throwable throwable) {
        e(tag, throwable.getMessage(), throwable);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    private static void print(int level, String tag, String msg, Throwable throwable) {
        // For example, WARN (5) passes an INFO (4) threshold, while DEBUG (3) is dropped.
        if (level >= sLogLevel) {
            // String.valueOf keeps a null message as the text "null" instead of passing null to
            // println.
            Log.println(level, tag, throwable == null ? String.valueOf(msg) : msg + "\n" + Log.getStackTraceString(throwable));
        }
    }
}
