/* Stand-in for the publisher's SDK core (outside code): its floating icon, here only logged. */
package com.zenmelin.sdk.base.floatview;

import com.zenmelin.sdk.utils.Log.Logs;

public class LTBaseFloatManager {
    private static LTBaseFloatManager sInstance;

    public static LTBaseFloatManager getInstance() {
        if (sInstance == null) {
            sInstance = new LTBaseFloatManager();
        }
        return sInstance;
    }

    public void show(boolean animate) {
        Logs.i("LTBaseFloatManager", "float icon shown");
    }

    public void gone(boolean animate) {
        Logs.i("LTBaseFloatManager", "float icon gone");
    }
}
