/*
 * Stand-in for the publisher's SDK core (outside code that the game's build links). It loads the
 * channel plug-in named by the manifest setting "ltbase_channel" and hands it the calls a channel
 * serves; it opens the publisher's pages (under the setting "ltbase_web_url") as ACTION_VIEW
 * intents; reports go to its log upload; and it stands in for the voice chat service with a plain
 * room state of its own. Every answer comes from what the game told it.
 */
package com.bh.sdk.Interface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.bh.sdk.LTProduct;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.LTBaseUnionCallBack;
import com.zenmelin.sdk.base.Listener.LTBaseForumListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.Verification.LTVerificationCallback;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.callback.LTDispatcherCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsBaseInterface;
import com.zenmelin.sdk.base.jswebview.LTWebViewEntry;
import com.zenmelin.sdk.base.logo.LTBaseLogoScreenActivity;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaCallback;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.zenmelin.sdk.base.statistics.LTStatisticsSendBackupsLogs;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class LTBaseSDK {
    private static final String TAG = "LTBaseSDK";
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_TEXT_IMAGE = 2;
    public static final int SHARE_FAIL_INCOMPLETE = 1;
    public static final int VERIFICATION_NOT_LOGGED_IN = 1;
    public static final int ROOM_NOT_ENTERED = 1;
    public static final int ROOM_INVALID_ID = 1004;

    private static LTBaseSDK sInstance;
    private static int sFailingInits;
    private Activity mActivity;
    private LTChannelsBaseInterface mChannel;
    private LTBaseSDKListener mListener;
    private LTBaseForumListener mForumListener;
    private boolean mForumOpen;
    private LTBaseSDKActivityDetilsListener mDetailsListener;
    private String mDetailsId;

    // the voice chat service
    private LTMultiMediaCallback mMediaCallback;
    private boolean mRoomEntered;
    private int mRoomType;
    private boolean mCaptureDevice;
    private boolean mAudioSend;
    private boolean mPlayDevice;
    private boolean mAudioRecv;
    private int mMicVolume;
    private int mSpeakerVolume;
    private final Set<String> mTalking = new HashSet<String>();
    private final Map<String, Boolean> mMemberStates = new HashMap<String, Boolean>();

    /** The one SDK; the activity given, where there is one, is the one the next call acts on. */
    public static LTBaseSDK getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new LTBaseSDK();
        }
        if (activity != null) {
            sInstance.mActivity = activity;
        }
        return sInstance;
    }

    public LTChannelsBaseInterface getChannel() {
        return mChannel;
    }

    public LTBaseSDKListener getListener() {
        return mListener;
    }

    /** The next count inits fail, as they do with no network; tests call this. */
    public static void failInits(int count) {
        sFailingInits = count;
    }

    /**
     * Loads the channel once, then asks it to take this game activity ("channelsinit"); a channel
     * that answers "1" is started with Init(). The first game activity is kept as the SDK's own.
     */
    public void LTBaseSDKInit(String gameResVersion, final LTBaseSDKListener listener) {
        final Activity activity = mActivity;
        if (LTBaseLogoScreenActivity.mLogoActivity == null) {
            LTBaseLogoScreenActivity.mLogoActivity = activity;
        }
        if (mChannel == null) {
            try {
                mChannel = (LTChannelsBaseInterface) Class.forName(LTBaseDataCollector.getSetting(activity, "ltbase_channel"))
                        .getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no channel plug-in", e);
            }
        }
        if (sFailingInits > 0) {
            sFailingInits--;
            listener.LTBaseSDKInitCallBack(LTBaseUnionCallBack.CODE_INIT_FAIL, "no network");
            return;
        }
        HashMap<String, Object> function = new HashMap<String, Object>();
        function.put("function_name", "channelsinit");
        mChannel.ChannelsDispatcher(activity, function, new LTDispatcherCallBack() {
            @Override
            public void onFinished(String result) {
                Logs.i(TAG, "channelsinit " + result);
                if ("1".equals(result)) {
                    mListener = listener;
                    LTBaseDataCollector.getInstance().setmActivity(activity);
                    mChannel.Init();
                }
            }
        });
    }

    public String getsnId() {
        return LTBaseDataCollector.getSetting(mActivity, "ltbase_snid");
    }

    public String getServiceId() {
        return LTBaseDataCollector.getSetting(mActivity, "ltbase_service_id");
    }

    public String getChannelId() {
        return LTBaseDataCollector.getSetting(mActivity, "ltbase_channel_id");
    }

    public String LTBaseSDKgetServicecode() {
        return LTBaseDataCollector.getSetting(mActivity, "ltbase_service_code");
    }

    public boolean isSwitchAccountEnable() {
        return mChannel.isSwitchAccountEnable();
    }

    public boolean isUserCenterEnable() {
        return mChannel.isUserCenterEnable();
    }

    public boolean isLogoutEnable() {
        return mChannel.isLogoutEnable();
    }

    public void LTBaseSDKShowLoginView() {
        mChannel.Login();
    }

    public void LTBaseSDKSwitchAccount() {
        mChannel.SwitchAccount();
    }

    public void LTBaseSDKShowUserCenter() {
        mChannel.Goto_UserCenter();
    }

    public void LTBaseSDKLogout() {
        mChannel.logout();
    }

    public void LTBaseSDKChannelExtend(String... data) {
        mChannel.Channel_Extend(data);
    }

    public void LTBaseSDKRoleInfo(LTRoleInfo roleInfo) {
        new LTStatisticsSendBackupsLogs(mActivity).SendLog("role_info", roleInfo.toString());
    }

    public void LTBaseSDKSendGameInfoLog(String type, String tag, Map<String, Object> data) {
        new LTStatisticsSendBackupsLogs(mActivity).SendLog("game_info", type + " " + tag + " " + new JSONObject(data));
    }

    /** Makes an order for the product and hands its charge to the channel to pay. */
    public void LTBaseSDKPay(LTProduct product) {
        JSONObject charge = product.toJSON();
        String combinePrice;
        try {
            String buyNum = charge.optString("buyNum");
            combinePrice = String.valueOf(Float.parseFloat(charge.optString("price"))
                    * (TextUtils.isEmpty(buyNum) ? 1 : Integer.parseInt(buyNum)));
        } catch (NumberFormatException e) {
            combinePrice = "0";
        }
        String orderId = "LT" + System.currentTimeMillis();
        LTBaseDataCollector.getInstance().setChargeInfo(
                new LTBaseDataCollector.ChargeInfo(orderId, charge.optString("productId"), combinePrice));
        if (mChannel.Analysis_ChargrInfo(charge)) {
            mChannel.Pay();
        }
    }

    /** Shares a text, or for "textimage" a text with an image file, when both are there. */
    public void LTBaseSDKSendShare(LTShareParams shareParams, LTShareCallback callback) {
        JSONObject share = shareParams.toJSON();
        int type = "textimage".equals(share.optString("shareFlag")) ? SHARE_TEXT_IMAGE : SHARE_TEXT;
        boolean complete = !TextUtils.isEmpty(share.optString("shareText"))
                && (type == SHARE_TEXT || new File(share.optString("shareImagepath")).canRead());
        Logs.i(TAG, "share " + share);
        if (complete) {
            callback.LTBaseShareSuccess(type);
        } else {
            callback.LTBaseShareFail(type, SHARE_FAIL_INCOMPLETE);
        }
    }

    /** Asks the player to confirm; on confirm the game's exit callback runs. */
    public void LTBaseSDKExitGame() {
        new AlertDialog.Builder(mActivity)
                .setMessage(LTRhelperUtil.getString(mActivity, "ltbase_exit_game_tip"))
                .setPositiveButton(LTRhelperUtil.getString(mActivity, "ltbase_dialog_confirm"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mListener.LTBaseSDKExitgameCallBack(0, "");
                            }
                        })
                .setNegativeButton(LTRhelperUtil.getString(mActivity, "ltbase_dialog_cancel"), null)
                .show();
    }

    public void LTBaseStartVerification(String arg, LTVerificationCallback callback) {
        LTBaseDataCollector collector = LTBaseDataCollector.getInstance();
        if (collector.isLogin()) {
            callback.LTBaseVerificationSuccess(collector.getUserData().getUid());
        } else {
            callback.LTBaseVerificationFail(VERIFICATION_NOT_LOGGED_IN, "not logged in");
        }
    }

    public void LTBaseShowOrderErrorTip() {
        new LTTip(mActivity, true, LTRhelperUtil.getString(mActivity, "ltbase_dialog_confirm"), "",
                LTRhelperUtil.getString(mActivity, "ltbase_order_error_tip"), null).show();
    }

    private void openPage(String path) {
        LTWebViewEntry.getInstance().OpenSpecificWebView(LTBaseDataCollector.getSetting(mActivity, "ltbase_web_url") + path);
    }

    public void LTBaseSDKFeedback() {
        openPage("/feedback");
    }

    public void LTBaseOpenAgreement() {
        openPage("/agreement");
    }

    public void LTBaseOpenPersonalInfolist() {
        openPage("/personalinfo");
    }

    public void LTBaseOpenThirdInfolist() {
        openPage("/thirdinfo");
    }

    public void LTBaseSDKOpenWebview(String url) {
        LTWebViewEntry.getInstance().OpenSpecificWebView(url);
    }

    /** Opens the page of an activity; the listener hears when the game comes back from it. */
    public void LTBaseOpenAvtivtyDetils(String activityID, String roleLevel, String vipLevel,
                                        LTBaseSDKActivityDetilsListener listener) {
        if (TextUtils.isEmpty(activityID)) {
            listener.LTBaseSDKNoActivityDetils(activityID);
            return;
        }
        openPage("/activity?id=" + activityID + "&level=" + roleLevel + "&vip=" + vipLevel);
        mDetailsListener = listener;
        mDetailsId = activityID;
        listener.LTBaseSDKActivityDetilsStart(activityID);
    }

    public void LTBaseSetForumListener(LTBaseForumListener listener) {
        mForumListener = listener;
    }

    public void LTBaseOpenForum() {
        LTBaseOpenForum("");
    }

    public void LTBaseOpenForum(String customParams) {
        openPage(TextUtils.isEmpty(customParams) ? "/forum" : "/forum?" + customParams);
        mForumOpen = true;
        mForumListener.onOpenForumListener();
    }

    // Activity lifecycle: handed to the channel where it has the call

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logs.i(TAG, "onRequestPermissionsResult " + requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mChannel.onActivityResult(requestCode, resultCode, data);
    }

    public void onPause() {
        mChannel.onPause();
    }

    public void onStart() {
        mChannel.onStart();
    }

    /** The game is back: pages it had opened are closed. */
    public void onResume() {
        mChannel.onResume();
        if (mForumOpen) {
            mForumOpen = false;
            mForumListener.onCloseForumListener();
        }
        if (mDetailsListener != null) {
            LTBaseSDKActivityDetilsListener listener = mDetailsListener;
            mDetailsListener = null;
            listener.LTBaseSDKActivityDetilsClose(mDetailsId, "close");
        }
    }

    public void onNewIntent(Intent intent) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("onNewIntent", intent);
        mChannel.Channel_Extend(data);
    }

    public void onStop() {
        mChannel.onStop();
    }

    /** The SDK forgets its game activity when that one ends. */
    public void onDestroy() {
        mChannel.Destroyed();
        if (mActivity == LTBaseLogoScreenActivity.mLogoActivity) {
            LTBaseLogoScreenActivity.mLogoActivity = null;
        }
    }

    public void onRestart() {
        mChannel.onRestart();
    }

    public void onBackPressed() {
        Logs.i(TAG, "onBackPressed");
    }

    public void onSaveInstanceState(Bundle outState) {
        Logs.i(TAG, "onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        mChannel.onConfigurationChanged(newConfig);
    }

    public void attachBaseContext(Context newBase) {
        Logs.i(TAG, "attachBaseContext");
    }

    // The voice chat service: events 20 entered, 21 enter failed, 22 exited, 25 room type changed,
    // 27-30 members entered, left, talking, silent, 32 disconnected, 33 a room manager's operation.

    public void LTBaseMultiMediaListener(LTMultiMediaCallback callback) {
        mMediaCallback = callback;
    }

    private void mediaEvent(int eventType, Intent data) {
        if (mMediaCallback != null) {
            mMediaCallback.LTBaseMultiMediaSuccess(eventType, data);
        }
    }

    public void LTBaseMultiMediaEnterRoom(String roomId, int roomType) {
        if (TextUtils.isEmpty(roomId)) {
            mediaEvent(21, new Intent().putExtra("result", ROOM_INVALID_ID));
            return;
        }
        mRoomEntered = true;
        mRoomType = roomType;
        mediaEvent(20, new Intent());
    }

    public void LTBaseMultiMediaEnterRoom(String roomId, int roomType, byte[] authBuffer) {
        LTBaseMultiMediaEnterRoom(roomId, roomType);
    }

    public boolean LTBaseMultiMediaIsRoomEntered() {
        return mRoomEntered;
    }

    private boolean inRoom() {
        if (!mRoomEntered && mMediaCallback != null) {
            mMediaCallback.LTBaseMultiMediaFail(ROOM_NOT_ENTERED, "not in a room");
        }
        return mRoomEntered;
    }

    public void LTBaseMultiMediaExitRoom() {
        if (inRoom()) {
            mRoomEntered = false;
            mTalking.clear();
            mediaEvent(22, new Intent());
        }
    }

    public void LTBaseMultiMediaChangeRoomType(int roomType) {
        if (inRoom()) {
            mRoomType = roomType;
            mediaEvent(25, new Intent().putExtra("new_room_type", roomType));
        }
    }

    public int LTBaseMultiMediaGetRoomType() {
        return mRoomType;
    }

    /** The mic is the capture device and the sending of its audio. */
    public void LTBaseMultiMediaEnableMic(boolean enable) {
        mCaptureDevice = enable;
        mAudioSend = enable;
    }

    public int LTBaseMultiMediaGetMicState() {
        return mCaptureDevice && mAudioSend ? 1 : 0;
    }

    public void LTBaseMultiMediaSetMicVolume(int volume) {
        mMicVolume = volume;
    }

    public int LTBaseMultiMediaGetMicVolume() {
        return mMicVolume;
    }

    /** The speaker is the play device and the receiving of the room's audio. */
    public void LTBaseMultiMediaEnableSpeaker(boolean enable) {
        mPlayDevice = enable;
        mAudioRecv = enable;
    }

    public int LTBaseMultiMediaGetSpeakerState() {
        return mPlayDevice && mAudioRecv ? 1 : 0;
    }

    public void LTBaseMultiMediaSetSpeakerVolume(int volume) {
        mSpeakerVolume = volume;
    }

    public int LTBaseMultiMediaGetSpeakerVolume() {
        return mSpeakerVolume;
    }

    public boolean LTBaseMultiMediaGetAudioCaptureDeviceState() {
        return mCaptureDevice;
    }

    public void LTBaseMultiMediaEnableAudioCaptureDevice(boolean enable) {
        mCaptureDevice = enable;
    }

    public boolean LTBaseMultiMediaGetAudioSendEnabledState() {
        return mAudioSend;
    }

    public void LTBaseMultiMediaEnableAudioSend(boolean enable) {
        mAudioSend = enable;
    }

    /** What the mic sends, at its volume, while it is on in a room. */
    public int LTBaseMultiMediaGetMicLevel() {
        return mRoomEntered && LTBaseMultiMediaGetMicState() == 1 ? mMicVolume : 0;
    }

    public int LTBaseMultiMediaGetSendStreamLevel() {
        return LTBaseMultiMediaGetMicLevel();
    }

    public void LTBaseMultiMediaEnableAudioPlayDevice(boolean enable) {
        mPlayDevice = enable;
    }

    public boolean LTBaseMultiMediaGetAudioPlayDeviceState() {
        return mPlayDevice;
    }

    public void LTBaseMultiMediaEnableAudioRecv(boolean enable) {
        mAudioRecv = enable;
    }

    public boolean LTBaseMultiMediaGetAudioRecvState() {
        return mAudioRecv;
    }

    /** What the speaker plays, at its volume, while it is on and a member talks. */
    public int LTBaseMultiMediaGetSpeakerLevel() {
        return !mTalking.isEmpty() && LTBaseMultiMediaGetSpeakerState() == 1 ? mSpeakerVolume : 0;
    }

    public int LTBaseMultiMediaGetRecvStreamLevel(String openid) {
        return mTalking.contains(openid) ? LTBaseMultiMediaGetSpeakerLevel() : 0;
    }

    public void LTBaseMultiMediaEnableLoopBack(boolean enable) {
        Logs.i(TAG, "loop back " + enable);
    }

    public void LTBaseMultiMediaSetRecvMixStreamCount(int count) {
        Logs.i(TAG, "mixing " + count + " streams");
    }

    /** The voice id of the player: the signed-in user's. */
    public String LTBaseMultiMediaGetOpenId() {
        LTBaseDataCollector collector = LTBaseDataCollector.getInstance();
        return collector.isLogin() ? collector.getUserData().getUid() : "";
    }

    /**
     * A room manager's operation on a member (types 0 capture, 1 play, 2 audio send, 3 audio
     * receive, 4 mic, 5 speaker, 8 forbid): kept for the member and reported.
     */
    private int manageMember(int operateType, boolean value, String openid) {
        if (mRoomEntered) {
            mMemberStates.put(operateType + ":" + openid, value);
        }
        return reportMember(operateType, value, openid);
    }

    /** Event 33: the result of a room manager's operation, with the value it concerns. */
    private int reportMember(int operateType, boolean value, String openid) {
        int result = mRoomEntered ? 0 : ROOM_NOT_ENTERED;
        mediaEvent(33, new Intent().putExtra("OperateType", operateType).putExtra("SenderID", LTBaseMultiMediaGetOpenId())
                .putExtra("ReceiverID", openid).putExtra("Result", result).putExtra("OperateValue", value));
        return result;
    }

    public int LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice(boolean enable, String openid) {
        return manageMember(0, enable, openid);
    }

    public int LTBaseMultiMediaRoomManagerEnableAudioPlayDevice(boolean enable, String openid) {
        return manageMember(1, enable, openid);
    }

    public int LTBaseMultiMediaRoomManagerEnableAudioSend(boolean enable, String openid) {
        return manageMember(2, enable, openid);
    }

    public int LTBaseMultiMediaRoomManagerEnableAudioRecv(boolean enable, String openid) {
        return manageMember(3, enable, openid);
    }

    public int LTBaseMultiMediaRoomManagerEnableMic(boolean enable, String openid) {
        return manageMember(4, enable, openid);
    }

    public int LTBaseMultiMediaRoomManagerEnableSpeaker(boolean enable, String openid) {
        return manageMember(5, enable, openid);
    }

    /** Reports (type 6) whether a manager left the member's mic on. */
    public int LTBaseMultiMediaRoomManagerGetMicState(String openid) {
        return reportMember(6, Boolean.TRUE.equals(mMemberStates.get("4:" + openid)), openid);
    }

    /** Reports (type 7) whether a manager left the member's speaker on. */
    public int LTBaseMultiMediaRoomManagerGetSpeakerState(String openid) {
        return reportMember(7, Boolean.TRUE.equals(mMemberStates.get("5:" + openid)), openid);
    }

    public int LTBaseMultiMediaRoomManagerForbidUserOperation(boolean forbid, String openid) {
        return manageMember(8, forbid, openid);
    }

    /**
     * An event the voice service pushes about the room's members (27 entered, 28 left, 29 talking,
     * 30 silent) or the network (32 disconnected); tests call this as the service's side.
     */
    public void deliverMultiMediaEvent(int eventType, String... userIds) {
        for (String id : userIds) {
            if (eventType == 29) {
                mTalking.add(id);
            } else if (eventType == 28 || eventType == 30) {
                mTalking.remove(id);
            }
        }
        if (eventType == 32) {
            mRoomEntered = false;
            mTalking.clear();
        }
        mediaEvent(eventType, new Intent().putExtra("user_list", userIds));
    }
}
