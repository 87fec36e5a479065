/* Stand-in for Tencent YSDK (outside code): adds the game's data to a crash report. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
