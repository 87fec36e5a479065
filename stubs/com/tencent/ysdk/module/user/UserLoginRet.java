/* Stand-in for Tencent YSDK (outside code): a sign-in answer (flag 0 signed in; platform 1 QQ, 2 WX). */
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag;
    public int platform;
    public String open_id = "";
    public String pf = "";
    public String pf_key = "";
    private String mAccessToken = "";
    private String mPayToken = "";
    private String mRefreshToken = "";

    public UserLoginRet(int flag, int platform) {
        this.flag = flag;
        this.platform = platform;
    }

    /** A signed-in account with its tokens. */
    public UserLoginRet(int platform, String openId, String pf, String pfKey, String accessToken, String payToken,
                        String refreshToken) {
        this(0, platform);
        open_id = openId;
        this.pf = pf;
        pf_key = pfKey;
        mAccessToken = accessToken;
        mPayToken = payToken;
        mRefreshToken = refreshToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getPayToken() {
        return mPayToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }
}
