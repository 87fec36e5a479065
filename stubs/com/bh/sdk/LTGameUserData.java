/* Stand-in for the publisher's SDK core (outside code): the signed-in user the game receives. */
package com.bh.sdk;

public class LTGameUserData {
    private final String mUid;
    private final String mChannelid;
    private final String mToken;

    public LTGameUserData(String uid, String channelid, String token) {
        mUid = uid;
        mChannelid = channelid;
        mToken = token;
    }

    public String getUid() {
        return mUid;
    }

    public String getChannelid() {
        return mChannelid;
    }

    public String getToken() {
        return mToken;
    }
}
