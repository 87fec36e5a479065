/* Stand-in for Tencent YSDK (outside code): the result of a share. */
package com.tencent.ysdk.module.share.impl;

public class ShareRet {
    public enum ShareType {
        SCREEN_CAPTURE
    }

    public ShareType shareType = ShareType.SCREEN_CAPTURE;
    public int retCode;
    public String retMsg = "";
}
