/* Stand-in for the publisher's SDK core (outside code): told when the forum page opens and closes. */
package com.zenmelin.sdk.base.Listener;

public interface LTBaseForumListener {
    void onOpenForumListener();

    void onCloseForumListener();
}
