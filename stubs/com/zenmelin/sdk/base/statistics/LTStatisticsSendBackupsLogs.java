/* Stand-in for the publisher's SDK core (outside code): its log upload, which here only logs. */
package com.zenmelin.sdk.base.statistics;

import android.app.Activity;

import com.zenmelin.sdk.utils.Log.Logs;

public class LTStatisticsSendBackupsLogs {

    public LTStatisticsSendBackupsLogs(Activity activity) {
    }

    public void SendLog(String tag, String text) {
        Logs.i("LTStatistics", tag + " " + text);
    }
}
