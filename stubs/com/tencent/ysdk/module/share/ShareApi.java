/*
 * Stand-in for Tencent YSDK (outside code): its share panel, which shares a capture of the game
 * screen taken by the capturer the game registered.
 */
package com.tencent.ysdk.module.share;

import android.graphics.Bitmap;

import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;

public class ShareApi {
    private static ShareApi sInstance;
    private ShareCallBack mCallBack;
    private IScreenImageCapturer mCapturer;

    public static ShareApi getInstance() {
        if (sInstance == null) {
            sInstance = new ShareApi();
        }
        return sInstance;
    }

    public void regShareCallBack(ShareCallBack callBack) {
        mCallBack = callBack;
    }

    public void setScreenCapturer(IScreenImageCapturer capturer) {
        mCapturer = capturer;
    }

    /** The player shares the screen from the panel, or closes it; tests call this as the player. */
    public void shareScreen(boolean playerCancels) {
        ShareRet ret = new ShareRet();
        if (playerCancels) {
            mCallBack.onCancel(ret);
            return;
        }
        Bitmap image = mCapturer.caputureImage();
        if (image == null) {
            ret.retCode = -1;
            ret.retMsg = "no screen image";
            mCallBack.onError(ret);
        } else {
            ret.retMsg = image.getWidth() + "x" + image.getHeight();
            mCallBack.onSuccess(ret);
        }
    }
}
