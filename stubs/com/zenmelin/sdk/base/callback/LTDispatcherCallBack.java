/* Stand-in for the publisher's SDK core (outside code): a channel's answer to a dispatched function. */
package com.zenmelin.sdk.base.callback;

public interface LTDispatcherCallBack {
    void onFinished(String result);
}
