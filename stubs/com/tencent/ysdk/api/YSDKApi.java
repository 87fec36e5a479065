/*
 * Stand-in for Tencent YSDK (outside code): its sign-in, billing and anti-addiction service. It keeps
 * the listeners it is given and answers on the main looper, as the service would. Sign-in makes
 * an account of its own and keeps it as the session; billing answers unpaid unless a test's own
 * call has set it paid. Calls marked "tests call this" stand for what the service or another app
 * would push.
 */
package com.tencent.ysdk.api;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDK";
    public static final int PLATFORM_QQ = 1;
    public static final int PLATFORM_WX = 2;
    public static final int FLAG_NEED_LOGIN = 3100;
    public static final int PAY_STATE_PAID = 0;
    public static final int PAY_STATE_FAILED = 2;

    private static UserListener sUserListener;
    private static AntiAddictListener sAntiAddictListener;
    private static UserLoginRet sSession;
    private static UserLoginRet sWakeupAccount;
    private static int sNextLoginFlag;
    private static boolean sPaid;

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void setMainActivity(String activityName) {
        Log.i(TAG, "main activity " + activityName);
    }

    public static void init() {
        Log.i(TAG, "init");
    }

    public static void start() {
        Log.i(TAG, "start");
    }

    public static void setUserListener(UserListener listener) {
        sUserListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        Log.i(TAG, "crash report listener set");
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
        ShareApi.getInstance().setScreenCapturer(capturer);
    }

    public static void setAntiAddictListener(AntiAddictListener listener) {
        sAntiAddictListener = listener;
    }

    public static void setAntiAddictGameStart() {
        Log.i(TAG, "anti-addiction play time starts");
    }

    public static void setAntiAddictGameEnd() {
        Log.i(TAG, "anti-addiction play time ends");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    private static void answerLogin(final UserLoginRet ret) {
        post(new Runnable() {
            @Override
            public void run() {
                sUserListener.OnLoginNotify(ret);
            }
        });
    }

    private static UserLoginRet newAccount(int platform) {
        return new UserLoginRet(platform, newId(), platform == PLATFORM_QQ ? "qq_m" : "wx_m", newId(), newId(), newId(),
                newId());
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    /** Signs in a new account on the platform, unless a test set the flag of this answer. */
    public static void login(ePlatform platform) {
        int flag = sNextLoginFlag;
        sNextLoginFlag = 0;
        int platformId = platform == ePlatform.QQ ? PLATFORM_QQ : PLATFORM_WX;
        if (flag == 0) {
            sSession = newAccount(platformId);
            answerLogin(sSession);
        } else {
            answerLogin(new UserLoginRet(flag, platformId));
        }
    }

    /** Signs in again with the session kept; with none, asks for a sign-in (platform 0, 3100). */
    public static void autoLogin() {
        answerLogin(sSession != null ? sSession : new UserLoginRet(FLAG_NEED_LOGIN, 0));
    }

    public static void logout() {
        sSession = null;
    }

    /**
     * Whether there is an account another app handed over; with toLaunchUser the session becomes
     * that account, otherwise the current one stays.
     */
    public static boolean switchUser(boolean toLaunchUser) {
        UserLoginRet account = sWakeupAccount;
        sWakeupAccount = null;
        if (account != null && toLaunchUser) {
            sSession = account;
            answerLogin(account);
        }
        return account != null;
    }

    /**
     * Recharges amount game coins for the signed-in account. Unpaid (payState 2) unless a test set
     * it paid; with no session, ret 1 with flag 3100 asks for a sign-in.
     */
    public static void recharge(String zoneId, String amount, boolean canChange, byte[] icon, String orderId,
                                final PayListener listener) {
        Log.i(TAG, "recharge " + amount + " in zone " + zoneId + " for order " + orderId);
        final PayRet ret = new PayRet();
        if (sSession == null) {
            ret.ret = 1;
            ret.flag = FLAG_NEED_LOGIN;
        } else {
            ret.platform = sSession.platform;
            ret.payState = sPaid ? PAY_STATE_PAID : PAY_STATE_FAILED;
            ret.realSaveNum = sPaid ? Integer.parseInt(amount) : 0;
            ret.msg = sPaid ? "paid" : "not paid";
        }
        ret.extendInfo = orderId;
        ret.ysdkExtInfo = "zone " + zoneId;
        post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    /** The flag of the next login answer, e.g. 1004 QQ not installed, 2000 WX not installed; tests call this. */
    public static void setNextLoginFlag(int flag) {
        sNextLoginFlag = flag;
    }

    /** Whether recharges are paid; tests call this. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /** An anti-addiction notice, at login or during play; tests call this. */
    public static void notifyAntiAddict(final AntiAddictRet ret, final boolean atLogin) {
        post(new Runnable() {
            @Override
            public void run() {
                if (atLogin) {
                    sAntiAddictListener.onLoginLimitNotify(ret);
                } else {
                    sAntiAddictListener.onTimeLimitNotify(ret);
                }
            }
        });
    }

    /** Another app starts the game with an account of the platform; tests call this. */
    public static void notifyWakeup(final int platform) {
        sWakeupAccount = newAccount(platform);
        post(new Runnable() {
            @Override
            public void run() {
                sUserListener.OnWakeupNotify(new WakeupRet(platform));
            }
        });
    }
}
