/*
 * Shows a modal tip dialog with a title, a message, a confirm button and an optional cancel
 * button, and hides the floating view while the dialog is visible. The constructor only stores the
 * texts and the listener. onCreate runs on the first show, inflates the layout and binds those
 * values to it. Either button, or the optional countdown started by show(long, long), dismisses
 * the dialog, reports to the listener and shows the floating view again. Back, search and menu
 * keys are swallowed, so only these paths close it.
 */
package com.zenmelin.android.channels.TencentYsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmelin.sdk.base.floatview.LTBaseFloatManager;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class LTAntiAddictRetTip extends Dialog {
    private Context mContext;
    private Button confirm;
    private Button cancel;
    private String mConfirmText;
    private String mCancelText;
    private String mTipText;
    private String mTipTitle = "";
    private boolean mHideCancel;
    private OnTipClickListener mOnTipClickListener;
    private CountDownTimer mCountDownTimer;

    public LTAntiAddictRetTip(Context context, boolean hideCancel, String confirmText,
                      String cancelText, String tipTitle,String tipText,
                      OnTipClickListener onTipClickListener) {
        // The dialog style is resolved from its resource name at runtime rather than through a
        // generated R constant.
        super(context, LTRhelperUtil.getStyleResIDByName(context, "ltbase_dialog_style_notitle"));
        mContext = context;
        mHideCancel = hideCancel;
        mConfirmText = confirmText;
        mCancelText = cancelText;
        mTipText = tipText;
        mOnTipClickListener = onTipClickListener;
        mTipTitle = tipTitle;

        // Touches outside the window do not close the dialog. Together with the key filtering in
        // dispatchKeyEvent, this leaves the buttons and the countdown as the only ways to close
        // it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "ltbase_tencent_tip"));

        TextView tip_title = (TextView) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_account_ui_tip"));

        // A null or empty title leaves the layout's default title text in place.
        if(!LTSDKUtils.isEmpty(mTipTitle)) {
            tip_title.setText(mTipTitle);
        }

        confirm = (Button) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_tip_confirm_btn"));
        // A null text keeps the label from the layout. show(long, long) relies on this when it
        // reads the default label back.
        if (mConfirmText != null) {
            confirm.setText(mConfirmText);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The timer is cancelled first so that its onFinish cannot later fire a second
                // onClickConfirm for a dialog that is already closed.
                if (mCountDownTimer != null)
                    mCountDownTimer.cancel();
                LTAntiAddictRetTip.this.dismiss();
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onClickConfirm();
                }
                // Restores the floating view that show() hid.
                LTBaseFloatManager.getInstance().show(false);
            }
        });

        cancel = (Button) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_tip_cancel_btn"));
        if (mCancelText != null) {
            cancel.setText(mCancelText);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mCountDownTimer != null)
                    mCountDownTimer.cancel();
                LTAntiAddictRetTip.this.dismiss();
                if (mOnTipClickListener != null) {
                    mOnTipClickListener.onClickCancel();
                }
                LTBaseFloatManager.getInstance().show(false);
            }
        });
        // GONE also frees the space the cancel button took in the layout.
        if (mHideCancel)
            cancel.setVisibility(View.GONE);

        TextView tip_message = (TextView) this.findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_tip_msg"));
        tip_message.setText(mTipText);
    }

    public void setTitleIconVisibility(boolean show) {

    }

    /**
     * 设置标题
     * @param title  标题
     */
    public void setTitleText(String title) {
        // This only stores the title. onCreate applies it, so the new title takes effect only when
        // it is set before the first show.
        mTipTitle = title;
    }

    /**
     * 显示弹窗并隐藏悬浮窗
     */
    public void show() {
        super.show();
        LTBaseFloatManager.getInstance().gone(true);
    }

    /**
     * 显示弹窗并开始倒计时，结束时自动确认
     * @param leftime  倒计时总时长（毫秒）
     * @param interval 刷新间隔（毫秒）
     */
    public void show(long leftime, long interval) {
        // super.show() runs onCreate on the first show, and onCreate assigns confirm. The
        // countdown code below reads confirm, so this call must come first.
        super.show();
        LTBaseFloatManager.getInstance().gone(true);
        // With no confirm text given the countdown counts on the layout's label.
        if (mConfirmText == null)
            mConfirmText = confirm.getText().toString();
        // With a zero or negative duration or interval no timer starts, and the dialog behaves
        // like show().
        if(leftime > 0 && interval > 0) {
            mCountDownTimer = new CountDownTimer(leftime, interval) {

                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: with mConfirmText "OK" and 4300 ms left, the
                    // label reads OK(4s).
                    confirm.setText(String.format(mConfirmText + "(%ds)", millisUntilFinished / 1000));
                }

                public void onFinish() {
                    // Restores the plain label, then closes the dialog and confirms exactly as a
                    // tap on confirm would.
                    confirm.setText(mConfirmText);
                    LTAntiAddictRetTip.this.dismiss();
                    if (mOnTipClickListener != null) {
                        mOnTipClickListener.onClickConfirm();
                    }
                    LTBaseFloatManager.getInstance().show(false);
                }
            }.start();
        }
    }

    public interface OnTipClickListener {
        /** 点击确认按钮事件 */
        void onClickConfirm();

        /** 点击取消按钮事件 */
        void onClickCancel();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Logs.i("LTBaseSDKLog", "dispatchKeyEvent, KEYCODE == " + event.getKeyCode());
        // Back, search and menu are consumed for every key action, so they never reach the default
        // Dialog handling, where back would cancel the dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
