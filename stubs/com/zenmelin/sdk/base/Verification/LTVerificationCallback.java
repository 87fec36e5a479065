/* Stand-in for the publisher's SDK core (outside code): the result of a real-name verification. */
package com.zenmelin.sdk.base.Verification;

public interface LTVerificationCallback {
    void LTBaseVerificationSuccess(String arg);

    void LTBaseVerificationFail(int code, String arg);
}
