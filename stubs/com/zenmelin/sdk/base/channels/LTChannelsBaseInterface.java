/*
 * Stand-in for the publisher's SDK core (outside code): the base of a channel plug-in, which the
 * SDK loads by name and hands the calls a channel serves.
 */
package com.zenmelin.sdk.base.channels;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.utils.Log.Logs;

import org.json.JSONObject;

import java.util.HashMap;

public abstract class LTChannelsBaseInterface {

    public abstract boolean isSwitchAccountEnable();

    public abstract boolean isLogoutEnable();

    public abstract boolean isUserCenterEnable();

    public abstract void Init();

    public abstract void Destroyed();

    public abstract boolean Login();

    public abstract boolean Analysis_ChargrInfo(JSONObject mChargeInfo);

    public abstract boolean Pay();

    public abstract void Goto_UserCenter();

    public abstract void CloseFloatFrame();

    public abstract void ShowFloatFrame();

    public abstract void logout();

    public abstract void SwitchAccount();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onRestart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onStart();

    /** The SDK has checked the channel's sign-in; the channel may start its own session. */
    public void LoginVerifySuccess() {
        Logs.i("LTChannelsBaseInterface", "login verified");
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onNewIntent(Intent intent);

    public abstract String Channel_Extend(String... data);

    public abstract String Channel_Extend(HashMap<String, Object> _hash_data, Object... extension);

    public abstract boolean ChannelsDispatcher(Activity mContext, HashMap<String, Object> mHashMap,
                                               LTDispatcherCallBack mCallBack);
}
