/*
 * Adapts the Tencent YSDK login, payment, anti-addiction, screenshot-share and community features
 * to the LTChannelsBaseInterface contract used by the host SDK. Login runs through YSDK's user
 * listener, which stores the platform tokens in static fields and, once per user-started login,
 * hands them to LTBaseDataCollector.loginCheck after a one-second delay; mFirstLoginFlag,
 * mInitLoginFlag and mAutoLoginCount decide whether stored tokens are reused or a fresh platform
 * login starts. Payment first asks the billing server whether the order is already paid, calls
 * YSDKApi.recharge only on a "no" reply, and after a successful recharge polls the billing
 * callback URL before reporting success. Worker threads and listeners mostly report through
 * numbered messages posted to mHandler, whose code selects the reaction. Init must run before
 * Login or Pay because it installs the listeners and resets the shared flags.
 */
package com.zenmelin.android.channels.TencentYsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.jswebview.LTWebViewEntry;
import com.zenmelin.sdk.base.logo.LTBaseLogoScreenActivity;
import com.zenmelin.sdk.base.statistics.LTStatisticsSendBackupsLogs;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.listener.AntiAddictListener;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Static fields hold the login session (platform, tokens) and the current order, so listener
 * callbacks, worker threads and later calls all read the same values. Instance fields hold the pay
 * counters and the handlers.
 */
public class LTBase_Tencent_Charging extends LTChannelsBaseInterface {
    private static Activity mActivity;
    private static final String LOGTAG = " LTBase_Tencent_Charging >> ";
    /**
     * Only ever assigned null and logged in the code here; the login view itself is tracked
     * through rootView and child.
     */
    private static LTBase_Tencent_AccountDialog mAccountDialog;
    /**
     * Doubles as the marker that the login view is showing: enterLoginDialog refuses to add a
     * second view while it is non-null, and removeLoginView sets it back to null.
     */
    private static FrameLayout rootView;
    private static LTBase_Tencent_AccountLoginView child;
    private static LTStatisticsSendBackupsLogs mSendDebugLogs;
    /**
     * Passed to every recharge call; both pay paths set it to false right before recharging.
     */
    private static boolean isCanChange = false;
    /**
     * Screenshot folder relative to the SD card path; the screen capturer appends "tencentscreen/"
     * and a seconds timestamp as the file name.
     */
    private String SD_Path = "/DCIM/ysdk/lt_screen/";
    /**
     * Bound to the main looper explicitly, so anti-addiction tips can be posted from whatever
     * thread the YSDK listener calls on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both paths are appended to the billing base URL from the net init data: payUrl is the
     * post-payment callback polled by runPayBalance, queryUrl is the paid-or-not query used before
     * recharge and during the pay countdown.
     */
    private static String payUrl = "/ltbilling/common/rcallback.do";
    private static String queryUrl = "/ltbilling/common/querypay.do";
    /**
     * 0 selects the QQ platform and any other value the WX platform, for login, re-login and the
     * session fields of billing requests. Set by Channel_Extend "qq"/"weixin" and by each
     * successful login notify.
     */
    private static int mChannelType;
    /**
     * Counts how often stored tokens were used; doTencentLogin reuses them while the count is
     * below 3, then resets it to 0 and forces a fresh platform login.
     */
    private static int mAutoLoginCount;
    /**
     * False means a user-started login is still unreported: the first success notify sets it true
     * and schedules loginCheck, later notifies skip that step. Login failure callbacks and the
     * reopening of the login view are also sent only while it is false.
     */
    private static boolean mFirstLoginFlag;
    /**
     * True once a platform login has succeeded since Init or the last logout, meaning the token
     * fields hold usable values.
     */
    private static boolean mInitLoginFlag;
    /**
     * True while a login attempt is pending; clearing it (in OnLoginNotify or onResume) makes
     * runLoginCountdown return without sending its timeout message.
     */
    private static boolean mLoginFlag;
    /**
     * Set by an anti-addiction notify of type 2; the delayed loginCheck in OnLoginNotify is
     * skipped while it is true. Login resets it.
     */
    private static boolean isAddiction = false;//是否防沉迷
    /**
     * Platform ids passed to loginCheck together with the token map of the matching platform.
     */
    private static final String QQPlatformId = "0282";
    private static final String WxPlatformId = "0283";
    /**
     * QQ access token from the last QQ login; doTencentLogin only reuses the QQ session while it
     * is non-empty.
     */
    private static String mQqTokenKey;
    private static String mOpenId = "";
    private static String mPf = "";
    private static String mPfKey = "";
    /**
     * Holds the pay token after a QQ login and the access token after a WX login; every billing
     * request sends it as openkey.
     */
    private static String mOpenKey = "";
    private static String mWxaccessToken = "";
    private static String mWxRefreshToken;

    /**
     * userId, sessionId, sessionType, orderId and saveValue describe the order in progress; Pay or
     * launchTencentPay fill them and the billing requests read them later from worker threads, so
     * starting a second payment overwrites the first one's values.
     */
    private static String userId = "";//用户的openid（会话唯一标识）
    private static String sessionType = "";
    private static String orderId = "";//订单Id(订单唯一标识）
    private static String sessionId = "";
    /**
     * Stays "1" for recharges started by Pay; launchTencentPay hands its own zone straight to
     * recharge instead of storing it here.
     */
    private static String zoneId = "1";
    private static String saveValue = "";
    private static String offerId = "";
    /**
     * Divisor from charge price to recharge amount; Init reads it from the tencent_pay_rate
     * meta-data and falls back to 10 when it is missing or 0.
     */
    private static int mExchangeRate = 10;//默认是10

    /**
     * Set by mUnipayStubCallBack on every result; runPayCountdown returns as soon as it sees it
     * set.
     */
    private boolean mPayFlag;
    /**
     * True while runPayCountdown is waiting; the query thread, ReceiptConfirm or a new login
     * clearing it ends both the countdown and the query loop.
     */
    private boolean mPay60SqueryRetFlag;
    /**
     * One counter shared by the login timeout (starts at 20) and the pay countdown (starts at
     * 150); message 10 also reads it, and both counting threads decrement the same field.
     */
    private int mTimeCount;
    /**
     * Keeps runPayQueryBalance looping; AsyncPayQueryBalance sets it and the loop clears it on
     * every way out except a "yes" reply or the inner exception.
     */
    private boolean mTimeRun = false;
    /**
     * PNG bytes of the ltbase_gamecoin drawable, rebuilt before each recharge and passed to
     * YSDKApi.recharge.
     */
    private byte[] appResData = null;
    /**
     * Query URL built by doBalanceNum for the pre-recharge check.
     */
    private String mNotifyUrl = "";
    /**
     * Created without a looper argument, so it belongs to the thread that constructs this object;
     * worker threads post loading-dialog updates through it.
     */
    private Handler mTimeHandler = new Handler();

    /**
     * Seconds runPayBalance sleeps before each attempt: 2, 4 and 8, so the third request goes out
     * about 14 seconds after the thread starts.
     */
    private int[] httpTimeAttr = {2, 4, 8};
    /**
     * Length of the pay countdown in seconds; runPayCountdown acts at 135 and 90 seconds
     * remaining.
     */
    private static final int CountdownTime = 150;
    /**
     * Seconds the login attempt may stay pending before runLoginCountdown reopens the login view.
     */
    private static final int LoginCountTime = 20;
    /**
     * Meta-data key read by Init for mExchangeRate.
     */
    private String tencent_pay_rate = "tencent_pay_rate";
    /**
     * Reacts by antiAddictRet.type: 1 shows a tip, 2 sets isAddiction and shows a tip, 3 opens
     * antiAddictRet.url in the web view; any other type is only logged.
     */
    private AntiAddictListener mAntiAddictListener = new AntiAddictListener() {
        //登录时的防沉迷回调
        @Override
        public void onLoginLimitNotify(AntiAddictRet antiAddictRet) {
            Logs.i("LTBaseSDKLog", "onLoginLimitNotify antiAddictRet type:" + antiAddictRet.type + " title:" + antiAddictRet.title +
                    " content:" + antiAddictRet.content + " url:" + antiAddictRet.url + " modeal:" + antiAddictRet.modal +
                    " ruleFamily:" + antiAddictRet.ruleFamily);
            // At login, type 2 also logs out immediately, independent of what the user does with
            // the tip.
            if (antiAddictRet.type == 1) {
                showAntiAddictRet(antiAddictRet.modal, antiAddictRet.title, antiAddictRet.content);
            } else if (antiAddictRet.type == 2) {
                // Set before logout so that a loginCheck already scheduled with a one-second delay
                // by OnLoginNotify sees it and is skipped.
                isAddiction = true;
                showAntiAddictRet(antiAddictRet.modal, antiAddictRet.title, antiAddictRet.content);
                logout();
            } else if (antiAddictRet.type == 3) {
                LTWebViewEntry.getInstance().OpenSpecificWebView(antiAddictRet.url);
            }
        }

        //游戏时的防沉迷回调
        @Override
        public void onTimeLimitNotify(AntiAddictRet antiAddictRet) {
            // During play, type 2 shows the tip only while the host counts the user as logged in;
            // logging out then happens only if the tip is modal and the user confirms it.
            Logs.i("LTBaseSDKLog", "onLoginLimitNotify antiAddictRet type:" + antiAddictRet.type + " title:" + antiAddictRet.title +
                    " content:" + antiAddictRet.content + " url:" + antiAddictRet.url + " modeal:" + antiAddictRet.modal +
                    " ruleFamily:" + antiAddictRet.ruleFamily);
            if (antiAddictRet.type == 1) {
                showAntiAddictRet(antiAddictRet.modal, antiAddictRet.title, antiAddictRet.content);
            } else if (antiAddictRet.type == 2) {
                isAddiction = true;
                if (LTBaseDataCollector.getInstance().isLogin())
                    showAntiAddictRet(antiAddictRet.modal, antiAddictRet.title, antiAddictRet.content);
            } else if (antiAddictRet.type == 3) {
                LTWebViewEntry.getInstance().OpenSpecificWebView(antiAddictRet.url);
            }

        }
    };

    /**
     * Builds and shows the tip on the main looper; when modal is 1, confirming logs the user out,
     * otherwise confirming only closes the tip.
     */
    private void showAntiAddictRet(final int modal, final String title, final String content) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                LTAntiAddictRetTip ltAntiAddictRetTip = new LTAntiAddictRetTip(LTBaseDataCollector.getInstance().getmActivity(), true, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm"),"",  title, content,
                        new LTAntiAddictRetTip.OnTipClickListener()
                        {

                            @Override
                            public void onClickConfirm()
                            {
                                if(modal == 1)  //表示强制
                                {   //回调，终止游戏操作
                                    logout();
                                }
                            }

                            @Override
                            public void onClickCancel()
                            {
                                Logs.fi("LTBaseSDKLog", " showAntiAddictRet onClickCancel");
                            }
                        });
                ltAntiAddictRetTip.show();

            }
        });
    }

    /**
     * Created in the constructor; the message codes it handles are listed there.
     */
    private Handler mHandler;
    /**
     * Runs on its own thread and ticks once a second while mLoginFlag stays true; if the flag is
     * cleared it returns silently, otherwise after about 20 ticks it sends message 16, which
     * reopens the login view if none is showing.
     */
    private Runnable runLoginCountdown = new Runnable() {
        @Override
        public void run() {
            while (mTimeCount > 0) {
                if (!mLoginFlag)
                    return;
                mTimeCount--;
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when the counter hit zero while the login was still pending.
            Message message = new Message();
            message.what = 16;
            mHandler.sendMessage(message);
        }
    };
    /**
     * Runs on a worker thread after a successful recharge: it builds the order JSON, encrypts it
     * with a fresh key and the key with the default key, and sends up to three GET requests to the
     * billing callback URL.
     */
    private Runnable runPayBalance = new Runnable() {//成功过后调的接口
        @Override
        public void run() {
            int index = 0;
            String result = null;
            try {
                JSONObject json = new JSONObject();
                json.put("session_id", sessionId);
                json.put("session_type", sessionType);
                json.put("openid", userId);
                json.put("openkey", mOpenKey);
                json.put("pf", mPf);
                json.put("pfkey", mPfKey);
                json.put("zoneid", zoneId);
                json.put("amt", saveValue);

                String mUrl = LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl() + payUrl;

                String mOrderId = orderId;
                LTHttpGoHttp httpUtil = new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity());
                // The key is created once per run, so all retries send the same encrypted payload.
                String mKey = LTSDKUtils.CreateSecretKey();
                String mJson = LTSDKUtils.EncryptByDESFromStringKey(json.toString(), mKey);
                String mDk = LTSDKUtils.EncryptByDESFromdefKey(mKey);
                // The loop ends after three attempts or at the first non-null reply. Example:
                // first reply null, second "FAIL": the loop ends with index 2 and neither message
                // 10 nor message 4 is sent.
                while (index < httpTimeAttr.length && null == result) {
                    Logs.i("LTBaseSDKLog", "tencent tencent runPayBalance start!");
                    // The sleep comes before each request, so even the first attempt waits 2
                    // seconds.
                    Thread.sleep(httpTimeAttr[index] * 1000);
                    index++;
                    result = httpUtil.Get_HttpString(mUrl, "orderId=" + mOrderId
                            + "&jsonStr=" + mJson + "&dk=" + mDk, false, true, LTBaseDataCollector.getInstance().getNetHeader(), 0);

                    Logs.i("LTBaseSDKLog", "tencent runPayBalance res =" + result);
                    mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent runPayBalance orderid = " + mOrderId + " res =" + result);
                    // Only the exact text "SUCCESS" counts; message 10 then picks the success
                    // callback from mTimeCount.
                    if (!LTSDKUtils.isEmpty(result) && result.equals("SUCCESS")) {
                        Logs.i("LTBaseSDKLog", "tencent runPayBalance SUCCESS");
                        Message message = new Message();
                        message.what = 10;
                        mHandler.sendMessage(message);
                        break;
                    }
                }
                // index reaches 3 only after the third attempt, so the failure message needs all
                // three replies to be null.
                if (index == 3 && null == result) {
                    Message message = new Message();
                    message.what = 4;
                    mHandler.sendMessage(message);
                }
                Logs.i("LTBaseSDKLog", "tencent runPayBalance index =" + index);
            } catch (Exception e) {
                Logs.e("LTBaseSDKLog", "tencent runPayBalance error e=" + e);
            }
            // The loading dialog is closed on every outcome, including exceptions, by posting to
            // mTimeHandler's thread.
            mTimeHandler.post(new Runnable() {
                @Override
                public void run() {
                    LTBase_Tencent_Loading.stop_Loading();
                }
            });
        }
    };
    /**
     * Runs on a worker thread, counting mTimeCount down from 150 once a second and updating the
     * loading text, while the recharge result is outstanding.
     */
    private Runnable runPayCountdown = new Runnable() {//支付后的等待时间
        @Override
        public void run() {
            // Set at the start so the query thread, ReceiptConfirm or a new login can stop this
            // loop by clearing it.
            mPay60SqueryRetFlag = true;
            while (mTimeCount > 0) {
                // mUnipayStubCallBack has reported, so the loop ends without touching the dialog.
                if (mPayFlag) {
                    mPay60SqueryRetFlag = false;
                    return;
                }
                // Cleared elsewhere (query reply "yes", query error, new login): the loop closes
                // the dialog and ends without message 12.
                if (!mPay60SqueryRetFlag) {
                    mTimeHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LTBase_Tencent_Loading.stop_Loading();
                        }
                    });
                    return;
                }
                mTimeCount--;
                mTimeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LTBase_Tencent_Loading.setLoadingMsg(String.format(LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_unbalance_tencent"), "" + mTimeCount));
                    }
                });
                // With 150 as start this fires at 135 seconds remaining and message 11 redisplays
                // the loading dialog.
                if (mTimeCount == (CountdownTime - 15)) {
                    Message message = new Message();
                    message.what = 11;
                    mHandler.sendMessage(message);
                }
                // At 90 seconds remaining the query thread starts, polling every 5 seconds until a
                // "yes", an error or mTimeCount reaches 0.
                if (mTimeCount == (CountdownTime - 60)) {
                    AsyncPayQueryBalance();
                }
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logs.i("LTBaseSDKLog", "tencent pay mTimeCount =" + mTimeCount);
            mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent AsyncPayCountdown orderid = " + orderId + " end time =" + mTimeCount);
            // The countdown ran out: clearing the flag stops the query loop, and message 12 runs
            // AsyncPayBalance; because mTimeCount is now 0, a SUCCESS there reports
            // PaymentOrderSuccess.
            mPay60SqueryRetFlag = false;
            Message message = new Message();
            message.what = 12;
            mHandler.sendMessage(message);

        }
    };

    /**
     * Called on the UI thread from Channel_Extend "tencentlogin": sets the shared counter to 20,
     * shows the login loading dialog and starts runLoginCountdown.
     */
    private void AsyncLoginCountdown() {//登录后的等待时间
        Logs.i("LTBaseSDKLog", "tencent login AsyncLoginCountdown");
        try {
            mTimeCount = LoginCountTime;
            LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_net_login_loading"), false);
            new Thread(runLoginCountdown).start();
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "tencent login AsyncLoginCountdown e=" + e);
        }
    }

    /**
     * Runs on a worker thread started at 90 seconds remaining, asking the billing query URL about
     * the order until the countdown flag is cleared, mTimeCount reaches 0 or the server answers
     * "yes".
     */
    private Runnable runPayQueryBalance = new Runnable() {//支付后向服务器确认的时间
        @Override
        public void run() {
            while (mTimeRun) {
                try {
                    if (!mPay60SqueryRetFlag) {
                        mTimeRun = false;
                        return;
                    } else {
                        // mTimeCount is the same counter runPayCountdown decrements, so this sees
                        // the countdown's end.
                        if (mTimeCount == 0) {
                            mTimeRun = false;
                            mPay60SqueryRetFlag = false;
                            return;
                        }
                        JSONObject json = new JSONObject();
                        try {
                            json.put("session_id", sessionId);
                            json.put("session_type", sessionType);
                            json.put("openid", userId);
                            json.put("openkey", mOpenKey);
                            json.put("pf", mPf);
                            json.put("pfkey", mPfKey);
                            json.put("zoneid", zoneId);
                            json.put("amt", saveValue);

                            String mUrl = LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl() + queryUrl;
                            String mOrderId = orderId;
                            Logs.i("LTBaseSDKLog", "tencent runPayQueryBalance json=" + json.toString());
                            LTHttpGoHttp httpUtil = new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity());
                            String mKey = LTSDKUtils.CreateSecretKey();
                            String mJson = LTSDKUtils.EncryptByDESFromStringKey(json.toString(), mKey);
                            String mDk = LTSDKUtils.EncryptByDESFromdefKey(mKey);
                            Logs.i("LTBaseSDKLog", "tencent tencent runPayQueryBalance start!");
                            String result = httpUtil.Get_HttpString(mUrl, "orderId=" + mOrderId
                                    + "&jsonStr=" + mJson + "&dk=" + mDk, false, true, LTBaseDataCollector.getInstance().getNetHeader(), 0);
                            Logs.i("LTBaseSDKLog", "tencent runPayQueryBalance res =" + result);
                            // "yes" means the billing server has the order as paid; clearing the
                            // flag makes runPayCountdown close the dialog on its next tick.
                            if (!LTSDKUtils.isEmpty(result) && result.equals("yes")) {
                                mPay60SqueryRetFlag = false;
                                mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent runPayQueryBalance orderid = " + mOrderId + " res =" + result);
                                return;
                            }
                            // Five seconds between polls; any exception in this block, including
                            // from the request, clears the countdown flag and ends the thread.
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            Logs.e("LTBaseSDKLog", "tencent runPayQueryBalance error has occred while parsing json!");
                            mPay60SqueryRetFlag = false;
                            return;
                        }
                    }
                } catch (Exception e) {
                    mTimeRun = false;
                    mPay60SqueryRetFlag = false;
                    Logs.e("LTBaseSDKLog", "tencent runPayQueryBalance error =" + e);
                    break;
                }
            }
        }
    };
    /**
     * Listener for recharges started by launchTencentPay; unlike mUnipayStubCallBack it never sets
     * mPayFlag. payState 0 goes to message 9 like the main path, and a non-zero ret goes to
     * message 14, which reports PaymentFail(102).
     */
    private PayListener mUnipayTempStubCallBack = new PayListener() {
        @Override
        public void OnPayNotify(PayRet ret) {
            if (ret.ret == 0) {
                switch (ret.payState) {
                    case 0://支付成功
                        Logs.i("LTBaseSDKLog", "⽤户⽀付成功，⽀付⾦额" + ret.realSaveNum + "; 使⽤渠道："
                                + ret.payChannel + "; 发货状态：" + ret.provideState + "; 业务类型：" + ret.extendInfo + "; 建议查询余额：" + ret.toString());
                        Message message = new Message();
                        message.what = 9;
                        mHandler.sendMessage(message);
                        break;
                    case 2://支付失败
                        Logs.i("LTBaseSDKLog", "⽀付异常" + ret.toString());
                        payFailCallback();
                        break;
                    case 1://用户取消支付
                        Logs.i("LTBaseSDKLog", "⽤户取消⽀付：" + ret.toString());
                        payFailCallback();
                        break;
                    case -1://支付结果未知
                        Logs.i("LTBaseSDKLog", "⽤户⽀付结果未知，建议查询余额：" + ret.toString());
                        payFailCallback();
                        break;
                }
            } else {
                Message message = new Message();
                message.what = 14;
                mHandler.sendMessage(message);
            }
        }
    };
    /**
     * Listener for recharges started by message 2 from the Pay flow.
     */
    private PayListener mUnipayStubCallBack = new PayListener() {

        @Override
        public void OnPayNotify(PayRet ret) {
            if (ret.ret == 0) {
                // Set on every result, success or error, so a running runPayCountdown stops.
                mPayFlag = true;
                Logs.i("LTBaseSDKLog", "tencent PayListener \n\n resultCode = " + ret.payState + "\n payChannel = "
                        + ret.payChannel + "\n payState = " + ret.platform + "\n providerState = " + ret.provideState
                        + "\n saveNum = " + ret.realSaveNum + "\n resultMsg = " + ret.msg + "\n ysdkExtInfo = "
                        + ret.ysdkExtInfo + "\n extendInfo = " + ret.extendInfo);
                mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent PayListener orderid =" + orderId + " resultCode = " + ret.payState + " payChannel = "
                        + ret.payChannel + " payState = " + ret.platform + " providerState = " + ret.provideState
                        + " saveNum = " + ret.realSaveNum + " resultMsg = " + ret.msg + " ysdkExtInfo = "
                        + ret.ysdkExtInfo + " extendInfo = " + ret.extendInfo);
                // payState 0 goes to message 9, which shows the success prompt and confirms with
                // the billing server; 1, 2 and -1 each report PaymentFail(102) through message 4;
                // any other state is ignored.
                switch (ret.payState) {
                    case 0://支付成功
                        Logs.i("LTBaseSDKLog", "⽤户⽀付成功，⽀付⾦额" + ret.realSaveNum + "; 使⽤渠道："
                                + ret.payChannel + "; 发货状态：" + ret.provideState + "; 业务类型：" + ret.extendInfo + "; 建议查询余额：" + ret.toString());
                        Message message = new Message();
                        message.what = 9;
                        mHandler.sendMessage(message);
                        break;
                    case 1://用户取消支付
                        Logs.i("LTBaseSDKLog", "⽤户取消⽀付：" + ret.toString());
                        payFailCallback();
                        break;
                    case 2://支付失败
                        Logs.i("LTBaseSDKLog", "⽀付异常" + ret.toString());
                        payFailCallback();
                        break;
                    case -1://支付结果未知
                        Logs.i("LTBaseSDKLog", "⽤户⽀付结果未知，建议查询余额：" + ret.toString());
                        payFailCallback();
                        break;
                    default:
                        break;
                }
            } else {
                // The error branch closes the dialog and reports failure; flag 3100 on the WX
                // platform additionally shows a toast through message 6, and no re-login is
                // started here.
                mPayFlag = true;
                LTBase_Tencent_Loading.stop_Loading();
                payFailCallback();
                if (3100 == ret.flag) {//需要重新登录
                    Logs.i("LTBaseSDKLog", " tencent UnipayNeedLogin");
                    mSendDebugLogs.SendLog("tencent_sdk_pay", " tencent UnipayNeedLogin orderid =" + orderId);
                    if (mChannelType == 1) {//weixin
                        Message message = new Message();
                        message.what = 6;
                        mHandler.sendMessage(message);
                    }
                }
            }
        }
    };
    /**
     * Receives YSDK login results, including the automatic ones after YSDKApi.start and autoLogin,
     * not only those the user started.
     */
    private UserListener mUserCallBack = new UserListener() {
        @Override
        public void OnLoginNotify(UserLoginRet loginRet) {
            // Clearing mLoginFlag stops runLoginCountdown, so its timeout message 16 is not sent.
            LTLoading.stop_Loading();
            mLoginFlag = false;
            Logs.fi("LTBaseSDKLog", "tencent OnLoginNotify loginRet.platform=" + loginRet.platform + ",flag=" + loginRet.flag);

            // Flag 3105 logs out only when the host already counts the user as logged in; handling
            // then continues into the platform branches.
            if (loginRet.flag == 3105) {
                Logs.d("LTBaseSDKLog", "eFlag.Login_User_Logout...");
                if (LTBaseDataCollector.getInstance().isLogin()) {//已登录的情况
                    logout();
                }
            }
            if (loginRet.platform == 1)// QQ
            {
                Logs.d("LTBaseSDKLog", "OnLoginNotify...读取QQ的授权票据");
                switch (loginRet.flag) {
                    case 0:// Login success
                        // Stores the QQ tokens and switches mChannelType to QQ, so later logins
                        // and pay session fields use QQ.
                        mInitLoginFlag = true;
                        mChannelType = 0;
                        mAutoLoginCount++;
                        mOpenId = loginRet.open_id;
                        mPf = loginRet.pf;
                        mPfKey = loginRet.pf_key;
                        Logs.i("LTBaseSDKLog", "tencent QQ pf =" + mPf);
                        mQqTokenKey = loginRet.getAccessToken();
                        mOpenKey = loginRet.getPayToken();
                        Logs.i("LTBaseSDKLog", "tencent QQ login openId=" + mOpenId + " mFirstLoginFlag  = " + mFirstLoginFlag);
                        // Only the first success after a user-started login reports to the host;
                        // notifies arriving after Init, where the flag starts true, just refresh
                        // the tokens. During the one-second delay an anti-addiction type 2 notify
                        // can still set isAddiction and cancel the check.
                        if (!mFirstLoginFlag) {
                            mFirstLoginFlag = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAddiction) {
                                        HashMap<String, String> mapLogin = new HashMap<String, String>();
                                        mapLogin.put("openId", mOpenId);
                                        mapLogin.put("openKey", mQqTokenKey);
                                        LTBaseDataCollector.getInstance().loginCheck(mapLogin, QQPlatformId);
                                    }
                                }
                            }, 1000);
                            closeAccountDialog();
                        }
                        break;
                    // Shows a toast and logs out, which also clears mFirstLoginFlag and
                    // mInitLoginFlag.
                    case 3101:
                        Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(),
                                "请实名认证",
                                Toast.LENGTH_SHORT)
                                .show();
                        logout();
                        break;
                    case 3103:// user cancel authorization
                        break;
                    case 1004:
                    // Message 5 shows a toast, reports LoginFail(10) only while the login is
                    // unreported, and removes the login view.
                    case 1005:// QQ not installed
                        Message message = new Message();
                        message.what = 5;
                        mHandler.sendMessage(message);
                        break;
                    // Any other flag, while the login is unreported, removes the login view and
                    // sends message 17; because removal sets rootView back to null,
                    // enterLoginDialog then adds a fresh view.
                    default:
                        if (!mFirstLoginFlag) {
                            closeAccountDialog();
                            Message message2 = new Message();
                            message2.what = 17;
                            mHandler.sendMessage(message2);
                        }
                        break;

                }

            } else if (loginRet.platform == 2) {// WX
                Logs.d("LTBaseSDKLog", "OnLoginNotify...读取微信的授权票据");
                switch (loginRet.flag) {
                    // For WX the access token also becomes mOpenKey, and the refresh token is kept
                    // for loginCheck.
                    case 0: // Login success
                        mInitLoginFlag = true;
                        mAutoLoginCount++;
                        mChannelType = 1;
                        mPf = loginRet.pf;
                        mPfKey = loginRet.pf_key;
                        mOpenId = loginRet.open_id;
                        mWxaccessToken = loginRet.getAccessToken();
                        mOpenKey = mWxaccessToken;
                        mWxRefreshToken = loginRet.getRefreshToken();
                        Logs.i("LTBaseSDKLog", "tencent weixin login mFirstLoginFlag =" + mFirstLoginFlag + ",mAutoLoginCount =" + mAutoLoginCount);
                        if (!mFirstLoginFlag) {
                            mFirstLoginFlag = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAddiction) {
                                        Logs.i("LTBaseSDKLog", "22222222222222");
                                        HashMap<String, String> mapLogin = new HashMap<String, String>();
                                        mapLogin.put("openId", mOpenId);
                                        mapLogin.put("accessToken", mWxaccessToken);
                                        mapLogin.put("refreshToken", mWxRefreshToken);
                                        LTBaseDataCollector.getInstance().loginCheck(mapLogin, WxPlatformId);
                                    }
                                }
                            }, 1000);
                            closeAccountDialog();
                        }
                        break;
                    case 3101:
                        Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(),
                                "请实名认证",
                                Toast.LENGTH_SHORT)
                                .show();
                        logout();
                        break;
                    case 3103: // user cancel authorization
                        break;
                    case 2001:
                    case 2000: // WeChat not installed
                        Message message = new Message();
                        message.what = 8;
                        mHandler.sendMessage(message);
                        break;
                    // Unlike the QQ branch, WX removes the login view even after the login was
                    // reported, but reopens it only while unreported.
                    default:
                        closeAccountDialog();
                        if (!mFirstLoginFlag) {
                            Message message1 = new Message();
                            message1.what = 17;
                            mHandler.sendMessage(message1);
                        }
                        break;
                }
            } else {
                // Platforms other than 1 and 2 react only to flag 3100, by reopening the login
                // view while a login is unreported.
                Logs.d("LTBaseSDKLog", "OnLoginNotify...eFlag.Login_TokenInvalid");
                if (loginRet.flag == 3100) {
                    if (!mFirstLoginFlag) {
                        Message message1 = new Message();
                        message1.what = 17;
                        mHandler.sendMessage(message1);
                    }
                }
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet relationRet) {
            Logs.i("LTBaseSDKLog", "tencent OnRelationNotify  arg0 =" + relationRet.toString());
        }

        @Override
        public void OnWakeupNotify(WakeupRet wakeupRet) {
            Logs.i("LTBaseSDKLog", "tencent wakeupRet  arg0 =" + wakeupRet.toString());
            if (wakeupRet.platform == 1) {
            } else if (wakeupRet.platform == 2) {
            }
        }
    };

    /**
     * Handler() without a looper binds to the constructing thread's looper and throws when that
     * thread has none, so this object must be built on a looper thread such as the UI thread.
     */
    public LTBase_Tencent_Charging() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Logs.i("LTBaseSDKLog", "tencent mHandler msg =" + msg.what);
                // Codes: 1 login-check loading; 2 recharge; 3/13 PaymentSuccess; 4/14
                // PaymentFail(102); 5/8 platform-app-missing handling; 6 toast; 9/12 confirm via
                // runPayBalance; 10 payment confirmed; 11 redisplay dialog; 15 platform login; 16
                // login timeout; 17 and unknown codes reopen the login view.
                if (msg.what == 1) {
                    LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(
                            LTBaseDataCollector.getInstance().getmActivity(),
                            "ltbase_net_logincheck_loading"), false);
                } else if (msg.what == 2) {
                    // Hides the pre-query spinner and starts the recharge with the fields Pay
                    // prepared; an exception from the call reports PaymentFail(102).
                    try {
                        LTLoading.stop_Loading();
                        YSDKApi.recharge(zoneId, saveValue, isCanChange, appResData, orderId, mUnipayStubCallBack);
                    } catch (Exception e) {
                        Logs.e("LTBaseSDKLog", "tencent LaunchPay error =" + e);
                        payFailCallback();
                    }
                } else if (msg.what == 3) {
                    LTBaseUnionCallBack.PaymentSuccess();
                } else if (msg.what == 4) {
                    LTBaseUnionCallBack.PaymentFail(102);
                } else if (msg.what == 5) {
                    Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
                            "ltbase_not_install_qq"), Toast.LENGTH_SHORT).show();
                    sendLoginFailCallBack(10);
                    closeAccountDialog();
                } else if (msg.what == 6) {
                    Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
                            "ltbase_wx_login_fail_tencent"), Toast.LENGTH_SHORT).show();

                } else if (msg.what == 7) {
                    // nothing to do
                } else if (msg.what == 8) {
                    Toast.makeText(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(
                            LTBaseDataCollector.getInstance().getmActivity(),
                            "ltbase_not_install_weixin"), Toast.LENGTH_SHORT)
                            .show();
                    sendLoginFailCallBack(10);
                    closeAccountDialog();
                } else if (msg.what == 9) {
                    // Replaces the pay dialog with the success prompt and starts the billing
                    // confirmation thread.
                    Logs.i("LTBaseSDKLog", "tencent AsyncPayBalance start 0");
                    LTBase_Tencent_Loading.stop_Loading();
                    LTBase_Tencent_Loading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(),
                            LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
                                    "ltbase_pay_success_prompt_tencent"), false);
                    LTBase_Tencent_Loading.dispalyLoading();
                    AsyncPayBalance();
                } else if (msg.what == 10) {
                    // mTimeCount is 0 when a countdown ran out before confirmation;
                    // PaymentOrderSuccess is used then, PaymentSuccess otherwise.
                    LTBase_Tencent_Loading.stop_Loading();
                    if (mTimeCount == 0)
                        LTBaseUnionCallBack.PaymentOrderSuccess();
                    else
                        LTBaseUnionCallBack.PaymentSuccess();
                } else if (msg.what == 11) {
                    LTBase_Tencent_Loading.dispalyLoading();
                } else if (msg.what == 12) {
                    LTBase_Tencent_Loading.stop_Loading();
                    LTBase_Tencent_Loading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(),
                            LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
                                    "ltbase_pay_success_prompt_tencent"), false);
                    LTBase_Tencent_Loading.dispalyLoading();
                    AsyncPayBalance();
                } else if (msg.what == 13) {
                    LTBaseUnionCallBack.PaymentSuccess();
                } else if (msg.what == 14) {
                    LTBaseUnionCallBack.PaymentFail(102);
                } else if (msg.what == 15) {
                    // Message 15 repeats the platform login for the platform currently chosen by
                    // mChannelType.
                    if (mChannelType == 0) {
                        YSDKApi.login(ePlatform.QQ);
                    } else {
                        YSDKApi.login(ePlatform.WX);
                    }
                } else if (msg.what == 16) {
                    // Login timeout: the login view is reopened only if none is showing, so a
                    // visible view is left as it is.
                    if (rootView == null) {
                        LTLoading.stop_Loading();
                        enterLoginDialog();
                    }

                } else if (msg.what == 17) {
                    enterLoginDialog();
                } else {
                    enterLoginDialog();
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Switching account and the user center are reported unavailable and logout available;
     * SwitchAccount and Goto_UserCenter below are empty.
     */
    @Override
    public boolean isSwitchAccountEnable() {
        return false;
    }

    @Override
    public boolean isLogoutEnable() {
        return true;
    }

    @Override
    public boolean isUserCenterEnable() {
        return false;
    }

    /**
     * Reads the exchange rate, resets the login and pay flags, starts YSDK and registers its
     * listeners; InitSuccess is reported even if the YSDK setup in the middle throws.
     */
    @Override
    public void Init() {
        ApplicationInfo appliInfos = null;
        try {
            appliInfos = LTBaseDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(LTBaseDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Example: meta-data 10 and a price of 60 give a recharge amount of 6. Bundle.getInt
            // returns 0 for a missing key, which falls back to 10; a null metaData or
            // ApplicationInfo throws and the catch also sets 10.
            mExchangeRate = appliInfos.metaData.getInt(tencent_pay_rate);
            if (mExchangeRate == 0)
                mExchangeRate = 10;

            Logs.i("LTBaseSDKLog", "mExchangeRate==" + mExchangeRate);
        } catch (Exception e) {
            mExchangeRate = 10;
            Logs.i("LTBaseSDKLog", "mExchangeRate==" + mExchangeRate);
            e.printStackTrace();
        }
        try {
            Logs.i("LTBaseSDKLog", "tencent init");
            mActivity = LTBaseDataCollector.getInstance().getmActivity();
            mPay60SqueryRetFlag = false;
            mTimeCount = CountdownTime;
            mLoginFlag = true;
            // Starting with true means the auto-login notify that follows YSDKApi.start only
            // stores tokens; Login clears the flag so the next success reports.
            mFirstLoginFlag = true;
            mInitLoginFlag = false;
            mAutoLoginCount = 0;
            // The main activity's class name is handed to YSDK before init and start.
            YSDKApi.setMainActivity(LTBaseDataCollector.getInstance().getmActivity().getLocalClassName());
            Logs.fi("LTBaseSDKLog", " Init YSDK111111111111111111 ");
            YSDKApi.init();
            YSDKApi.start();
            Logs.fi("LTBaseSDKLog", " Init YSDK22222222222222222 ");
            YSDKApi.setUserListener(mUserCallBack);

            Logs.fi("LTBaseSDKLog", " Init YSDKApi.setUserListener ");
            // The crash listener adds no extra message or data to crash reports.
            YSDKApi.setBuglyListener(new BuglyListener() {
                @Override
                public String OnCrashExtMessageNotify() {
                    return null;
                }

                @Override
                public byte[] OnCrashExtDataNotify() {
                    return null;
                }
            });
            Logs.i("LTBaseSDKLog", " Init YSDKApi.setBuglyListener ");
            // Asks the game to write a screenshot into a new file and falls back to capturing the
            // decor view when that file stays empty, is missing or cannot be read.
            YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
                @Override
                public Bitmap caputureImage() {
                    // Seconds resolution, so two captures within the same second use the same
                    // path.
                    String time = Long.toString(System.currentTimeMillis() / 1000);
                    String path = LTSDKUtils.getSDCardPath() + SD_Path + "tencentscreen/" + time + ".jpg";
                    Logs.i("LTBaseSDKLog", "tencent setScreenCapturer path=" + path);
                    try {
                        File pic = new File(path);
                        if (!pic.exists()) {
                            Logs.i("LTBaseSDKLog", "tencent saveScreenImageToSd pic create");
                            pic.getParentFile().mkdirs();
                            // An empty file is created first, so the wait below can tell from its
                            // size when the game has written it.
                            pic.createNewFile();

                        }
                        // The game learns the target path only through this extension event and
                        // must write the image there.
                        LTBaseUnionCallBack.ExtendListener("Tencent_SetScreenCapturer", path);

                        // 等待游戏把截图写入文件
                        for (int i = 0; i < 6 && pic.length() == 0; i++) {
                            // At most six waits of 500 ms, three seconds in total, ending early
                            // once the file has content.
                            Thread.sleep(500);
                        }
                    } catch (Exception e) {
                    }
                    Logs.i("LTBaseSDKLog", "tencent setScreenCapturer 123");
                    Bitmap bitmapScreen = null;
                    File file = new File(path);
                    try {
                        if (file.exists()) {
                            FileInputStream fis = new FileInputStream(file);
                            // available() on a freshly opened FileInputStream gives the remaining
                            // bytes, used here as the file length.
                            long fileLen = fis.available();
                            fis.close();
                            Logs.i("LTBaseSDKLog", "tencent setScreenCapturer fileLen=" + fileLen);
                            if (fileLen > 0) {
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                Rect frame = new Rect();
                                // A new Rect has top 0, so statusBarHeight is 0 here and the
                                // fallback crop starts at the first row.
                                int statusBarHeight = frame.top;
                                //Get window width
                                WindowManager wm = LTBaseDataCollector.getInstance().getmActivity().getWindowManager();
                                DisplayMetrics dm = new DisplayMetrics();
                                wm.getDefaultDisplay().getMetrics(dm);
                                int width = dm.widthPixels;
                                int height = dm.heightPixels;
                                Logs.i("LTBaseSDKLog", "tencent statusBarHeight =" + statusBarHeight);
                                // imageZoom returns null only when it throws; the fallback crops
                                // the decoded image to the display size.
                                bitmapScreen = imageZoom(bitmap);
                                if (bitmapScreen == null) {
                                    bitmapScreen = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width,
                                            height - statusBarHeight);
                                }
                            } else {
                                bitmapScreen = saveDefaultScreenImage();
                            }
                            // The file is deleted once it has been read, whether its content was
                            // used or the default capture replaced it.
                            file.delete();
                            return bitmapScreen;
                        }
                    } catch (Exception e) {
                    }
                    return saveDefaultScreenImage();
                }
            });
            Logs.i("LTBaseSDKLog", " Init YSDKApi.setScreenCapturer ");
            // Share results are reported to the game as extension codes: "0" success, "1" error,
            // "2" cancelled.
            ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
                @Override
                public void onSuccess(ShareRet shareRet) {
                    Logs.i("LTBaseSDKLog", "tencent 分享成功！  分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.retMsg);
                    LTBaseUnionCallBack.ExtendListener("Tencent_ScreenCapturerShare", "0");
                }

                @Override
                public void onError(ShareRet shareRet) {
                    Logs.i("LTBaseSDKLog", "tencent 分享失败  分享路径：" + shareRet.shareType.name() + " 错误码：" + shareRet.retCode + " 错误信息：" + shareRet.retMsg
                            + " 透传信息：" + shareRet.retMsg);
                    LTBaseUnionCallBack.ExtendListener("Tencent_ScreenCapturerShare", "1");
                }

                @Override
                public void onCancel(ShareRet shareRet) {
                    Logs.i("LTBaseSDKLog", "tencent 分享用户取消！  分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.retMsg);
                    LTBaseUnionCallBack.ExtendListener("Tencent_ScreenCapturerShare", "2");
                }
            });
            Logs.i("LTBaseSDKLog", " Init YSDKApi.regShareCallBack ");
        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", " LTBase_Tencent_Charging tencent init e =" + e);
        }
        // These two calls sit outside the try, so the anti-addiction listener is set and
        // InitSuccess reported even when earlier setup threw.
        YSDKApi.setAntiAddictListener(mAntiAddictListener);
        LTBaseUnionCallBack.InitSuccess();
    }

    @Override
    public void Destroyed() {
        // Ends anti-addiction play timing, the counterpart of setAntiAddictGameStart in
        // LoginVerifySuccess.
        YSDKApi.setAntiAddictGameEnd();
    }

    @Override
    public boolean Login() {
        // Clears an earlier limit so it does not block this login's check; the result arrives
        // later through the login callbacks, and true is always returned.
        isAddiction = false;
        LTLoading.stop_Loading();
        doTencentLogin();
        return true;
    }

    @Override
    public boolean Analysis_ChargrInfo(JSONObject mChargeInfo) {
        // Accepts every charge info without inspecting it.
        return true;
    }

    /**
     * Fills the order fields, converts the price into the recharge amount and asks the billing
     * server whether the order is already paid; the recharge itself runs only after a "no" reply
     * in ReceiptConfirm.
     */
    @Override
    public boolean Pay() {
        LTLoading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), LTRhelperUtil.getString(
                LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tip_paying"), false);
        userId = mOpenId;
        sessionId = "";
        sessionType = "";
        // The order id comes from the host's charge info and is reused by every billing request
        // and by the recharge.
        orderId = LTBaseDataCollector.getInstance().getChargeInfo().getOrderId();
        int resId = LTRhelperUtil.getDrawableResIDByName(LTBaseDataCollector.getInstance().getmActivity(),
                "ltbase_gamecoin");
        mSendDebugLogs = new LTStatisticsSendBackupsLogs(LTBaseDataCollector.getInstance().getmActivity());
        Logs.i("LTBaseSDKLog", "tencent pay mChannelType =" + mChannelType);
        Logs.i("LTBaseSDKLog", "tencent pay orderId =" + orderId + ", mmOpenId = " + mOpenId);
        mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent pay orderId =" + orderId);
        // QQ and WX logins need different session id and type values in the billing JSON, chosen
        // by mChannelType.
        if (mChannelType == 0) {// QQ
            sessionId = "openid";
            sessionType = "kp_actoken";
        } else {// WX
            sessionId = "hy_gameid";
            sessionType = "wc_actoken";
        }
        Logs.i("LTBaseSDKLog", "tencent pay offerId" + offerId);
        Bitmap bmp = BitmapFactory.decodeResource(LTBaseDataCollector.getInstance().getmActivity().getResources(),
                resId);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        appResData = output.toByteArray();

        // Example: price "60" with rate 10 gives 6; price "6" gives 0.6, truncated to 0 and then
        // raised to the minimum of 1.
        int gold = (int) (Float.parseFloat(LTBaseDataCollector.getInstance().getChargeInfo().getCombinePrice()) / mExchangeRate);
        if (gold <= 0)
            gold = 1;
        saveValue = Integer.toString(gold);
        Logs.i("LTBaseSDKLog", "tencent pay saveValue " + saveValue);
        isCanChange = false;
        // Sends the pre-recharge query; failures surface later through message 4.
        doBalanceNum();
        return true;
    }

    @Override
    public void Goto_UserCenter() {

    }

    @Override
    public void CloseFloatFrame() {

    }

    @Override
    public void ShowFloatFrame() {

    }

    /**
     * Resets the login flags so the next Login shows the login view, ends anti-addiction timing,
     * and reports LogoutSuccess only when the host counts the user as logged in.
     */
    @Override
    public void logout() {
        Logs.i("LTBaseSDKLog", "tencent logout");
        mFirstLoginFlag = false;
        mInitLoginFlag = false;
        mAutoLoginCount = 0;
        YSDKApi.logout();
        YSDKApi.setAntiAddictGameEnd();
        if (LTBaseDataCollector.getInstance().isLogin()) {//已登录的情况
            LTBaseUnionCallBack.LogoutSuccess();
        } else {
            Logs.fi("LTBaseSDKLog", "当前用户没有登录，不用返回注销");
        }
    }

    @Override
    public void SwitchAccount() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        // A pending login is treated as finished on resume: the loading dialog closes and clearing
        // mLoginFlag also ends runLoginCountdown without its timeout message.
        if (mLoginFlag) {
            mLoginFlag = false;
            LTLoading.stop_Loading();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
    @Override
    public void onStart() {

    }
    @Override
    public void LoginVerifySuccess() {//玩家登录成功
        // After the base class handling, anti-addiction play timing starts for the verified user.
        super.LoginVerifySuccess();
        Logs.fi("LTBaseSDKLog", "tencent LoginVerifySuccess()");
        YSDKApi.setAntiAddictGameStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logs.i("LTBaseSDKLog", "tencent onActivityResult()");
        // Forwards activity results to YSDK.
        YSDKApi.onActivityResult(requestCode, resultCode, data);
        Logs.i("LTBaseSDKLog", "tencent onActivityResult");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only logs; the intent is not forwarded anywhere.
        Logs.i("LTBaseSDKLog", "tencent onNewIntent");
    }

    /**
     * data[0] selects the command: "qq" or "weixin" choose the platform, "tencentpay" reads the
     * amount from data[1] and the zone from data[2], and the other commands need no further
     * arguments. An empty array throws.
     */
    @Override
    public String Channel_Extend(String... data) {
        Logs.i("LTBaseSDKLog", " tencent Channel_Spreads data =" + data);
        if (data[0].equals("qq")) {
            mChannelType = 0;
        } else if (data[0].equals("weixin")) {
            mChannelType = 1;
        } else if (data[0].equals("tencentpay")) {
            launchTencentPay(data[1], data[2]);
        } else if (data[0].equals("tencentlogin")) {
            // On the UI thread: mark the login pending, start the 20-second timeout, log in on the
            // chosen platform, and stop any pay countdown by clearing its flag.
            LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLoginFlag = true;
                    AsyncLoginCountdown();
                    if (mChannelType == 0) {
                        YSDKApi.login(ePlatform.QQ);
                    } else {
                        YSDKApi.login(ePlatform.WX);
                    }
                    LTBaseDataCollector.isExecuteLogin = false;
                    mPay60SqueryRetFlag = false;
                }
            });
        } else if (data[0].equals("tencentlogout")) {
            logout();
        } else if (data[0].equals("TencentBBS")) {
            LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logs.i("LTBaseSDKLog", "tencent enter bbs");
                    // Opens the YSDK immersive-icon feature named "bbs"; the branch below does the
                    // same with "vplayer".
                    ImmersiveIconApi.getInstance().performFeature("bbs");
                }
            });
        } else if (data[0].equals("TencentVplayer")) {
            LTBaseDataCollector.getInstance().getmActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logs.i("LTBaseSDKLog", "tencent enter vplayer");
                    ImmersiveIconApi.getInstance().performFeature("vplayer");
                }
            });

        }
        // Always returns an empty string, whatever the command.
        return "";
    }

    /**
     * Forwards the "onNewIntent" entry of the map to onNewIntent, which only logs it.
     */
    @Override
    public String Channel_Extend(HashMap<String, Object> _hash_data, Object... extension) {
        Logs.i("LTBaseSDKLog", "tencent onNewIntent");
        onNewIntent((Intent) _hash_data.get("onNewIntent"));
        return "";
    }

    /**
     * Only removes the login view; it does nothing when none is showing.
     */
    public void closeAccountDialog() {
        Logs.i("LTBaseSDKLog", "tencent enter closeAccountDialog");
        removeLoginView();

    }

    /**
     * Chooses between showing the login view, reusing stored tokens and forcing a fresh platform
     * login. Example after Init with a QQ auto-login (count 1): Login checks tokens (count 2), the
     * next Login checks again (count 3), and the third Login resets the count and calls
     * YSDKApi.login, whose success notify sets it to 1 again.
     */
    private void doTencentLogin() {
        // autoLogin runs first in every case; its result arrives later through mUserCallBack.
        YSDKApi.autoLogin();
        Logs.i("LTBaseSDKLog", "tencent login type=" + mChannelType + ", mInitLoginFlag= "
                + mInitLoginFlag + ", mAccountDialog=" + mAccountDialog + ", mFirstLoginFlag =" + mFirstLoginFlag + ", mAutoLoginCount =" + mAutoLoginCount);
        mLoginFlag = true;
        mFirstLoginFlag = false;
        // No successful login since Init or logout: the stored tokens are not usable, so the login
        // view is shown.
        if (!mInitLoginFlag) {
            mAccountDialog = null;
            enterLoginDialog();
        } else {
            // Setting the flag true keeps a parallel autoLogin notify from scheduling a second
            // loginCheck while tokens are reused.
            mFirstLoginFlag = true;
            if (mChannelType == 0) {
                if (mAutoLoginCount < 3 && !LTSDKUtils.isEmpty(mQqTokenKey)) {
                    // Message 1 shows the login-check loading dialog before the direct loginCheck.
                    Message message2 = new Message();
                    message2.what = 1;
                    mHandler.sendMessage(message2);
                    mAutoLoginCount++;
                    HashMap<String, String> mapLogin = new HashMap<String, String>();
                    mapLogin.put("openId", mOpenId);
                    mapLogin.put("openKey", mQqTokenKey);
                    LTBaseDataCollector.getInstance().loginCheck(mapLogin, QQPlatformId);
                } else {
                    // Clearing mFirstLoginFlag makes the coming success notify run loginCheck
                    // itself.
                    mAutoLoginCount = 0;
                    mFirstLoginFlag = false;
                    mAccountDialog = null;
                    Logs.i("LTBaseSDKLog", "tencent login 我又登录一次 QQ");
                    YSDKApi.login(ePlatform.QQ);
                }
            } else {
                if (mAutoLoginCount < 3 && !LTSDKUtils.isEmpty(mWxaccessToken)) {
                    Message message2 = new Message();
                    message2.what = 1;
                    mHandler.sendMessage(message2);
                    mAutoLoginCount++;
                    HashMap<String, String> mapLogin = new HashMap<String, String>();
                    mapLogin.put("openId", mOpenId);
                    mapLogin.put("accessToken", mWxaccessToken);
                    mapLogin.put("refreshToken", mWxRefreshToken);
                    LTBaseDataCollector.getInstance().loginCheck(mapLogin, WxPlatformId);
                } else {
                    mAutoLoginCount = 0;
                    mFirstLoginFlag = false;
                    mAccountDialog = null;
                    Logs.i("LTBaseSDKLog", "tencent login 我又登录一次 WX ");
                    YSDKApi.login(ePlatform.WX);
                }
            }
        }
        // Cleared on every branch once the login has been started.
        LTBaseDataCollector.isExecuteLogin = false;
    }

    /**
     * Failures are reported only while a user-started login is unreported, so errors during
     * automatic logins stay silent.
     */
    private void sendLoginFailCallBack(int errorCode) {
        if (!mFirstLoginFlag)
            LTBaseUnionCallBack.LoginFail(errorCode, "");
    }

    /**
     * Adds the login view unless one is already showing; a finishing activity gets LoginFail(10)
     * instead.
     */
    private void enterLoginDialog() {
        Logs.i("LTBaseSDKLog", " enterLoginDialog rootView:" + rootView);
        if (rootView != null)
            return;
        if (LTBaseDataCollector.getInstance().getmActivity().isFinishing()) {
            LTBaseUnionCallBack.LoginFail(10, "");
            return;
        }
        addLoginView();
    }

    /**
     * Message 4 reports PaymentFail(102) on mHandler's thread.
     */
    private void payFailCallback() {
        Message message = new Message();
        message.what = 4;
        mHandler.sendMessage(message);
    }

    /**
     * Message 2 starts YSDKApi.recharge on mHandler's thread.
     */
    private void doTencentPay() {
        Message message = new Message();
        message.what = 2;
        mHandler.sendMessage(message);
    }

    /**
     * Builds the same order JSON the other billing requests send and runs ReceiptConfirm with the
     * query URL and that JSON; an exception while building reports payment failure.
     */
    private void doBalanceNum() {
        JSONObject json = new JSONObject();
        try {
            json.put("session_id", sessionId);
            json.put("session_type", sessionType);
            json.put("openid", userId);
            json.put("openkey", mOpenKey);
            json.put("pf", mPf);
            json.put("pfkey", mPfKey);
            json.put("zoneid", zoneId);
            json.put("amt", saveValue);
            mNotifyUrl = LTBaseDataCollector.getInstance().getNetInitData().getBillingUrl() + queryUrl;
            Logs.i("LTBaseSDKLog", "tencent doBalanceNum json=" + json.toString());
            mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent doBalanceNum orderid= " + orderId + " json=" + json.toString());
            ReceiptConfirm asyncObj = new ReceiptConfirm();
            // executeOnExecutor with THREAD_POOL_EXECUTOR runs the task in parallel instead of
            // queueing it behind other AsyncTasks on the serial executor.
            asyncObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{mNotifyUrl, json.toString().trim()});
        } catch (Exception e) {
            Logs.e("LTBaseSDKLog", "tencent error has occred while parsing json!");
            payFailCallback();
            return;
        }
    }

    /**
     * Starts runPayBalance on a new thread; callers are messages 9 and 12.
     */
    private void AsyncPayBalance() {//支付后返回成功后
        Logs.i("LTBaseSDKLog", "tencent AsyncPayBalance start");
        new Thread(runPayBalance).start();
    }

    /**
     * Resets the shared counter to 150, shows the countdown dialog and starts runPayCountdown on a
     * new thread.
     */
    private void AsyncPayCountdown() { //支付后进入等待
        Logs.i("LTBaseSDKLog", "tencent pay AsyncPayCountdown");
        mTimeCount = CountdownTime;
        LTBase_Tencent_Loading.show_Loading(LTBaseDataCollector.getInstance().getmActivity(), String.format(
                LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
                        "ltbase_unbalance_tencent"), "" + mTimeCount), false);
        mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent AsyncPayCountdown orderid = " + orderId + " start");
        new Thread(runPayCountdown).start();
    }

    /**
     * Sets mTimeRun before the thread starts, since the query loop exits at once while it is
     * false.
     */
    private void AsyncPayQueryBalance() { //支付后等待后去检测服务器
        mTimeRun = true;
        mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent runPayQueryBalance orderid = " + orderId + " start time= "
                + mTimeCount);
        new Thread(runPayQueryBalance).start();
    }

    /**
     * Recharges the caller's amount and zone directly, without the exchange-rate conversion or the
     * pre-query; orderId, saveValue and zoneId keep whatever the last Pay set, and the billing
     * confirmation after success reads them.
     */
    private void launchTencentPay(String gameValue, String gameZoneId) {
        Logs.i("LTBaseSDKLog", "tencent launchTencentPay gameValue=" + gameValue + " serverId =" + gameZoneId);
        userId = mOpenId;
        sessionId = "";
        sessionType = "";
        int resId = LTRhelperUtil.getDrawableResIDByName(LTBaseDataCollector.getInstance().getmActivity(),
                "ltbase_gamecoin");
        if (mChannelType == 0) { // QQ
            sessionId = "openid";
            sessionType = "kp_actoken";
        } else {
            sessionId = "hy_gameid";
            sessionType = "wc_actoken";
        }
        Logs.i("LTBaseSDKLog", "tencent pay offerId" + offerId);
        Bitmap bmp = BitmapFactory.decodeResource(LTBaseDataCollector.getInstance().getmActivity().getResources(),
                resId);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        appResData = output.toByteArray();
        isCanChange = false;
        YSDKApi.recharge(gameZoneId, gameValue, isCanChange, appResData, orderId, mUnipayTempStubCallBack);

    }

    /**
     * Handles only function_name "channelsinit" and returns true for every call; the map must
     * contain a function_name entry because its value is dereferenced directly.
     */
    @Override
    public boolean ChannelsDispatcher(Activity mContext, HashMap<String, Object> mHashMap, LTDispatcherCallBack mCallBack) {
        Logs.i("LTBaseSDKLog", "ChannelsDispatcher activityactivity " + mContext);
        if(mHashMap.get("function_name").equals("channelsinit"))
        {
            Logs.fi("LTBaseSDKLog", "tencent ChannelsDispatcher  LTBaseLogoScreenActivity.mLogoActivity:"+LTBaseLogoScreenActivity.mLogoActivity+" activity:"+mContext);
            // A second, different game activity while the logo activity is recorded gets finished
            // after the callback receives "tencentfinish".
            if(LTBaseLogoScreenActivity.mLogoActivity!=null && !LTBaseLogoScreenActivity.mLogoActivity.equals(mContext))
            {
                Logs.i("LTBaseSDKLog", "Warning!Reduplicate game activity was detected.Activity will finish immediately.");
                mCallBack.onFinished("tencentfinish");
                mContext.finish();
            }
            else{
                Logs.fi("LTBaseSDKLog", " ChannelsDispatcher else activity "+mContext+" ltbaseActivity = "+LTBaseDataCollector.getInstance().getmActivity());
                YSDKApi.init();
                mCallBack.onFinished("1");
            }
        }
        return true;
    }

    /**
     * Pre-recharge query: urls[0] is the query URL and urls[1] the plain order JSON; the reply
     * decides in onPostExecute whether a recharge is needed.
     */
    private class ReceiptConfirm extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... urls) {
            try {
                LTHttpGoHttp httpUtil = new LTHttpGoHttp(LTBaseDataCollector.getInstance().getmActivity());
                Logs.i("LTBaseSDKLog", "tencent BalanceNum urls=" + urls[1]);
                String mKey = LTSDKUtils.CreateSecretKey();
                String mJson = LTSDKUtils.EncryptByDESFromStringKey(urls[1], mKey);
                String mDk = LTSDKUtils.EncryptByDESFromdefKey(mKey);
                // orderId is read from the static field when the request is sent, not when the
                // task was created.
                String result = httpUtil.Get_HttpString(urls[0], "orderId=" + orderId
                        + "&jsonStr=" + mJson + "&dk=" + mDk, false, true, LTBaseDataCollector.getInstance().getNetHeader(), 0);
                Logs.i("LTBaseSDKLog", "tencent BalanceNum doInBackground res=" + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Logs.i("LTBaseSDKLog", "tencent BalanceNum onPostExecute result=" + result);
                mSendDebugLogs.SendLog("tencent_sdk_pay", "tencent BalanceNum onPostExecute orderid = "
                        + orderId + " result=" + result);
                // "yes" reports success without any recharge, "no" starts the recharge, and
                // anything else, an empty reply or an exception reports failure.
                if (!LTSDKUtils.isEmpty(result)) {
                    if (result.equals("yes")) {
                        mPay60SqueryRetFlag = false;
                        LTBase_Tencent_Loading.stop_Loading();
                        LTBaseUnionCallBack.PaymentSuccess();
                    } else if (result.equals("no")) {
                        doTencentPay();
                    } else
                        payFailCallback();
                } else
                    payFailCallback();
            } catch (Exception e) {
                payFailCallback();
            }
        }
    }

    private Bitmap saveDefaultScreenImage() {

        // Captures the decor view through its drawing cache and crops the status bar off when
        // compression fails; it can return null when the cache is null.
        View view = LTBaseDataCollector.getInstance().getmActivity().getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The visible frame's top edge is taken as the status bar height.
        int statusBarHeight = frame.top;
        //Get window width
        WindowManager wm = LTBaseDataCollector.getInstance().getmActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Logs.i("LTBaseSDKLog", "tencent statusBarHeight1 =" + statusBarHeight);
        Bitmap b = imageZoom(view.getDrawingCache());
        if (b == null && view.getDrawingCache() != null) {
            b = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeight, width, height - statusBarHeight);
        }
        // The drawing cache is released and disabled again after the bitmap has been made from it.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return b;
    }

    /**
     * Scales the bitmap so its full-quality JPEG size is near 400 KB. Example: 1,024,000 bytes
     * gives 1000 KB, a ratio of 2.5, and a side factor of about 1.58, so 1080x1920 becomes about
     * 683x1214. The KB value uses integer division, so 410,000 bytes counts as 400 and is not
     * shrunk.
     */
    private Bitmap imageZoom(Bitmap b) {
        //图片允许最大空间   单位：KB
        double maxSize = 400.00;
        try {
            //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imgdata = baos.toByteArray();

            //将字节换成KB
            double mid = imgdata.length / 1024;
            Logs.i("LTBaseSDKLog", "tencent screen image size=" + mid);
            //判断bitmap占用空间是否大于允许最大空间  如果大于则压缩 小于则不压缩
            if (mid > maxSize) {
                //获取bitmap大小 是允许最大大小的多少倍
                double i = mid / maxSize;
                //开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍
                return zoomImage(b, b.getWidth() / Math.sqrt(i),
                        b.getHeight() / Math.sqrt(i));
            } else {
                return zoomImage(b, b.getWidth(),
                        b.getHeight());
            }

        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", "tencent imageZoom e =" + e);
        }
        return null;
    }

    /**
     * Rescales through a Matrix whose factors are the target size divided by the current size;
     * equal sizes give factor 1 and an unscaled copy.
     */
    private Bitmap zoomImage(Bitmap bgimage, double newWidth,
                             double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
    }

    /**
     * 添加账号登录视图
     */
    private void addLoginView() {
        // The decor view is cast to FrameLayout and gets the account login view as a child;
        // setting rootView marks the view as showing.
        rootView = (FrameLayout) LTBaseDataCollector.getInstance().getmActivity().getWindow().getDecorView();
        child = new LTBase_Tencent_AccountLoginView(LTBaseDataCollector.getInstance().getmActivity());
        rootView.addView(child);
        Logs.i("LTBaseSDKLog", " addLoginView rootView:" + rootView + " child:" + child);
    }

    /**
     * 移除账号登录视图
     */
    private void removeLoginView() {
        // Clearing both fields lets enterLoginDialog add a new view later; the method does nothing
        // when no view is recorded.
        Logs.i("LTBaseSDKLog", " removeLoginView  rootView:" + rootView + " child:" + child);
        if (rootView == null)
            return;
        if (child == null)
            return;
        rootView.removeView(child);
        rootView = null;
        child = null;
    }
}
