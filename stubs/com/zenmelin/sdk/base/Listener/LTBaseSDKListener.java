/* Stand-in for the publisher's SDK core (outside code): the game's listener for SDK results. */
package com.zenmelin.sdk.base.Listener;

import com.bh.sdk.LTGameUserData;

public interface LTBaseSDKListener {
    void LTBaseSDKExitgameCallBack(int code, String arg);

    void LTBaseSDKInitCallBack(int code, String arg);

    void LTBaseSDKLoginCallBack(int code, String arg, LTGameUserData userData);

    void LTBaseSDKSwitchLoginCallBack(int code, String arg, LTGameUserData userData);

    void LTBaseSDKLogoutCallBack(int code, String arg);

    void LTBaseSDKPayCallBack(int code, String pbid, String orderID);
}
