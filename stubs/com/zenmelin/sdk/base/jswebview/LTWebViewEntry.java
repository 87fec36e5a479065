/* Stand-in for the publisher's SDK core (outside code): its web page, handed to the system to show. */
package com.zenmelin.sdk.base.jswebview;

import android.content.Intent;
import android.net.Uri;

import com.zenmelin.sdk.base.LTBaseDataCollector;

public class LTWebViewEntry {
    private static LTWebViewEntry sInstance;

    public static LTWebViewEntry getInstance() {
        if (sInstance == null) {
            sInstance = new LTWebViewEntry();
        }
        return sInstance;
    }

    public void OpenSpecificWebView(String url) {
        LTBaseDataCollector.getInstance().getmActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
