/* Stand-in for the publisher's SDK core (outside code): its loading dialog, a plain progress dialog. */
package com.zenmelin.sdk.base.view;

import android.app.Activity;
import android.app.ProgressDialog;

public class LTLoading {
    private static ProgressDialog sDialog;

    public static void show_Loading(Activity activity, String msg, boolean cancelable) {
        stop_Loading();
        sDialog = ProgressDialog.show(activity, null, msg, true, cancelable);
    }

    public static void stop_Loading() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }
}
