/* Stand-in for Tencent YSDK (outside code): captures the game screen for a share. */
package com.tencent.ysdk.module.share.impl;

import android.graphics.Bitmap;

public interface IScreenImageCapturer {
    Bitmap caputureImage();
}
