/*
 * Stand-in for the publisher's SDK core (outside code): the SDK's data, namely the game activity,
 * the signed-in user, the current charge and its settings (manifest meta-data). loginCheck stands
 * in for the publisher's sign-in service: it signs the user in with the ids the channel got.
 */
package com.zenmelin.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;

import java.util.HashMap;
import java.util.Map;

public class LTBaseDataCollector {
    public static boolean isExecuteLogin;
    private static LTBaseDataCollector sInstance;
    private Activity mActivity;
    private LTGameUserData mUserData;
    private ChargeInfo mChargeInfo;

    public static LTBaseDataCollector getInstance() {
        if (sInstance == null) {
            sInstance = new LTBaseDataCollector();
        }
        return sInstance;
    }

    /** A setting of the SDK: the manifest meta-data under key, as text ("" when absent). */
    public static String getSetting(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public Activity getmActivity() {
        return mActivity;
    }

    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    public boolean isLogin() {
        return mUserData != null;
    }

    /** The signed-in user, or null. */
    public LTGameUserData getUserData() {
        return mUserData;
    }

    public void setUserData(LTGameUserData userData) {
        mUserData = userData;
    }

    public NetInitData getNetInitData() {
        return new NetInitData(getSetting(mActivity, "ltbase_billing_url"));
    }

    /** The headers the SDK sends with each request: its ids. */
    public Map<String, String> getNetHeader() {
        LTBaseSDK sdk = LTBaseSDK.getInstance(null);
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("snid", sdk.getsnId());
        headers.put("serviceid", sdk.getServiceId());
        headers.put("channelid", sdk.getChannelId());
        return headers;
    }

    /**
     * Signs in the user of the channel's ids (openId, then openKey or accessToken) on the platform
     * given; the answer comes on the main looper, as from the sign-in service.
     */
    public void loginCheck(final HashMap<String, String> ids, final String platformId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LTLoading.stop_Loading();
                String openId = ids.get("openId");
                if (LTSDKUtils.isEmpty(openId)) {
                    LTBaseUnionCallBack.LoginFail(LTBaseUnionCallBack.CODE_LOGIN_FAIL, "no open id");
                    return;
                }
                String token = ids.containsKey("openKey") ? ids.get("openKey") : ids.get("accessToken");
                mUserData = new LTGameUserData(openId, platformId, token);
                LTBaseSDK sdk = LTBaseSDK.getInstance(null);
                sdk.getChannel().LoginVerifySuccess();
                sdk.getListener().LTBaseSDKLoginCallBack(LTBaseUnionCallBack.CODE_LOGIN_SUCCESS, "", mUserData);
            }
        });
    }

    public ChargeInfo getChargeInfo() {
        return mChargeInfo;
    }

    public void setChargeInfo(ChargeInfo chargeInfo) {
        mChargeInfo = chargeInfo;
    }

    /** What the SDK got at start from the publisher's server: here its billing address. */
    public static class NetInitData {
        private final String mBillingUrl;

        NetInitData(String billingUrl) {
            mBillingUrl = billingUrl;
        }

        public String getBillingUrl() {
            return mBillingUrl;
        }
    }

    /** The charge being paid: its order, product and the price of all its items. */
    public static class ChargeInfo {
        private final String mOrderId;
        private final String mProductId;
        private final String mCombinePrice;

        public ChargeInfo(String orderId, String productId, String combinePrice) {
            mOrderId = orderId;
            mProductId = productId;
            mCombinePrice = combinePrice;
        }

        public String getOrderId() {
            return mOrderId;
        }

        public String getProductId() {
            return mProductId;
        }

        public String getCombinePrice() {
            return mCombinePrice;
        }
    }
}
