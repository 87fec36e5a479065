/* Stand-in for the publisher's SDK core (outside code): its log, handed on to android.util.Log. */
package com.zenmelin.sdk.utils.Log;

import android.util.Log;

public class Logs {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** The SDK's "forced" info line, logged even where its info lines are off. */
    public static void fi(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
