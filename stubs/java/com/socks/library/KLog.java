// Stand-in for KLog (com.socks.library.KLog): error logging, written to android.util.Log.
package com.socks.library;

import android.util.Log;

public class KLog {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
