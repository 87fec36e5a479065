/* Stand-in for the publisher's SDK core (outside code): the voice chat service's events. */
package com.zenmelin.sdk.base.multiMedia;

import android.content.Intent;

public interface LTMultiMediaCallback {
    void LTBaseMultiMediaSuccess(int eventType, Intent data);

    void LTBaseMultiMediaFail(int code, String message);
}
