/*
 * Stand-in for the publisher's SDK core (outside code): its customer-support service. It logs each
 * page it is asked to show (tag "LTBaseAIHelp"), keeps the user's info and tells the game how many
 * replies it has not read.
 */
package com.zenmelin.sdk.base.lthelp;

import com.zenmelin.sdk.utils.Log.Logs;

public class LTBaseAIHelp {
    private static final String TAG = "LTBaseAIHelp";
    private static LTBaseAIHelp sInstance;
    private LTBaseAIHelpMessageCountCallBack mCountCallBack;
    private int mUnreadCount;
    private String mUserInfo = "";

    public static LTBaseAIHelp getInstance() {
        if (sInstance == null) {
            sInstance = new LTBaseAIHelp();
        }
        return sInstance;
    }

    /** The callback hears the unread count now and whenever it changes. */
    public void LTAIHelpstartUnreadMessageCountPolling(LTBaseAIHelpMessageCountCallBack callBack) {
        mCountCallBack = callBack;
        callBack.onMessageCountArrived(mUnreadCount);
    }

    /** Support staff answer the player; tests call this as the service's side. */
    public void addReplies(int count) {
        mUnreadCount += count;
        if (mCountCallBack != null) {
            mCountCallBack.onMessageCountArrived(mUnreadCount);
        }
    }

    public void LTAIHelpShowConversation() {
        show("conversation", null);
    }

    public void LTAIHelpShowConversation(LTBaseAIHelpConversationConfig config) {
        show("conversation", config);
    }

    public void LTAIHelpShowAllFAQSections() {
        show("all FAQ sections", null);
    }

    public void LTAIHelpShowAllFAQSections(int tag, LTBaseAIHelpConversationConfig config) {
        show("all FAQ sections tag=" + tag, config);
    }

    public void LTAIHelpShowFAQSection(String section) {
        show("FAQ section " + section, null);
    }

    public void LTAIHelpShowFAQSection(String section, int tag, LTBaseAIHelpConversationConfig config) {
        show("FAQ section " + section + " tag=" + tag, config);
    }

    public void LTAIHelpShowSingleFAQ(String faqId) {
        show("FAQ " + faqId, null);
    }

    public void LTAIHelpShowSingleFAQ(String faqId, int tag, LTBaseAIHelpConversationConfig config) {
        show("FAQ " + faqId + " tag=" + tag, config);
    }

    public void LTAIHelpShowOperation() {
        show("operation", null);
    }

    public void LTAIHelpShowOperation(int selectIndex, String userIdLastMessage, LTBaseAIHelpConversationConfig config) {
        show("operation index=" + selectIndex + " last=" + userIdLastMessage, config);
    }

    public void LTAIHelpResetUserInfo() {
        mUserInfo = "";
        Logs.i(TAG, "user info reset");
    }

    public void LTAIHelpUpdateUserInfo(String roleID, String roleName, String serverID, String userTags,
                                       String userDefinedData, boolean syncCrmInfo, String pushToken, int level) {
        mUserInfo = "role=" + roleID + " name=" + roleName + " server=" + serverID + " tags=" + userTags
                + " data=" + userDefinedData + " syncCrm=" + syncCrmInfo + " pushToken=" + pushToken + " level=" + level;
        Logs.i(TAG, "user info " + mUserInfo);
    }

    private void show(String page, LTBaseAIHelpConversationConfig config) {
        Logs.i(TAG, "show " + page + (config == null ? "" : " " + config) + " for " + mUserInfo);
    }
}
