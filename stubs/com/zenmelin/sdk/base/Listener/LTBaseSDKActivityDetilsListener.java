/* Stand-in for the publisher's SDK core (outside code): told about an activity-details page. */
package com.zenmelin.sdk.base.Listener;

public interface LTBaseSDKActivityDetilsListener {
    void LTBaseSDKActivityDetilsStart(String arg);

    void LTBaseSDKActivityDetilsClose(String arg, String event);

    void LTBaseSDKNoActivityDetils(String arg);
}
