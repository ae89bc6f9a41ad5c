/*
 * Static helpers log a message at info, debug or error level through android.util.Log, formatting
 * it first when arguments are passed.
 */
package com.belnevio.read.base.util;

import android.util.Log;

/**
 * App log: the message is a format string when arguments are given.
 */
public class LogWrapper {

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    private static String format(String msg, Object[] args) {
        // With no arguments, msg is logged as it is, so a lone % in it cannot make String.format
        // throw.
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }
}
