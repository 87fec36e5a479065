/* Stand-in for the publisher's SDK core (outside code): the result of a share. */
package com.zenmelin.sdk.base.share;

public interface LTShareCallback {
    void LTBaseShareSuccess(int type);

    void LTBaseShareFail(int type, int code);
}
