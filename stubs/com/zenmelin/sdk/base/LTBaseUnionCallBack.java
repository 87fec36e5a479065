/*
 * Stand-in for the publisher's SDK core (outside code): hands a channel's results to the game's
 * listener with the codes the game reads (init 1 success, 2 fail, login 4, pay 11 success, 12 fail,
 * 16 ordered).
 */
package com.zenmelin.sdk.base;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.utils.Log.Logs;

public class LTBaseUnionCallBack {
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_INIT_FAIL = 2;
    public static final int CODE_LOGIN_SUCCESS = 4;
    public static final int CODE_LOGIN_FAIL = 5;
    public static final int CODE_LOGOUT_SUCCESS = 7;
    public static final int CODE_PAY_SUCCESS = 11;
    public static final int CODE_PAY_FAIL = 12;
    public static final int CODE_PAY_ORDERED = 16;
    private static final String TAG = "LTBaseUnionCallBack";

    private static LTBaseSDKListener listener() {
        return LTBaseSDK.getInstance(null).getListener();
    }

    public static void InitSuccess() {
        listener().LTBaseSDKInitCallBack(CODE_INIT_SUCCESS, "");
    }

    public static void LoginFail(int code, String arg) {
        listener().LTBaseSDKLoginCallBack(code, arg, null);
    }

    public static void LogoutSuccess() {
        LTBaseDataCollector.getInstance().setUserData(null);
        listener().LTBaseSDKLogoutCallBack(CODE_LOGOUT_SUCCESS, "");
    }

    public static void PaymentSuccess() {
        pay(CODE_PAY_SUCCESS);
    }

    public static void PaymentFail(int code) {
        Logs.i(TAG, "payment failed, reason " + code);
        pay(CODE_PAY_FAIL);
    }

    public static void PaymentOrderSuccess() {
        pay(CODE_PAY_ORDERED);
    }

    private static void pay(int code) {
        LTBaseDataCollector.ChargeInfo charge = LTBaseDataCollector.getInstance().getChargeInfo();
        listener().LTBaseSDKPayCallBack(code, charge == null ? null : charge.getProductId(),
                charge == null ? null : charge.getOrderId());
    }

    /** A channel's message for the game outside the listener; this stand-in logs it. */
    public static void ExtendListener(String type, String value) {
        Logs.i(TAG, "ExtendListener " + type + " " + value);
    }
}
