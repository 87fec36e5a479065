/* Stand-in for the publisher's SDK core (outside code): receives the customer-support unread count. */
package com.zenmelin.sdk.base.lthelp;

public interface LTBaseAIHelpMessageCountCallBack {
    void onMessageCountArrived(int count);
}
