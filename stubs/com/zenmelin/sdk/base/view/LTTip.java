/*
 * Stand-in for the publisher's SDK core (outside code): its tip dialog. The channel's
 * LTAntiAddictRetTip is the same dialog with a title, so this is that one without a title.
 */
package com.zenmelin.sdk.base.view;

import android.app.Activity;

import com.zenmelin.android.channels.TencentYsdk.LTAntiAddictRetTip;

public class LTTip extends LTAntiAddictRetTip {

    public LTTip(Activity activity, boolean hideCancel, String confirmText, String cancelText, String tipText,
                 OnTipClickListener onTipClickListener) {
        super(activity, hideCancel, confirmText, cancelText, "", tipText, onTipClickListener);
    }
}
