/*
 * Holds one static loading dialog for the whole process. show_Loading only builds it, replacing
 * any earlier one. dispalyLoading must then be called to display it, setLoadingMsg changes its
 * text, and stop_Loading dismisses and releases it. All four methods share the two static fields.
 */
package com.zenmelin.android.channels.TencentYsdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

public class LTBase_Tencent_Loading {
    /**
     * At most one dialog is held; null means none has been built or the last one was stopped.
     */
    private static Dialog mDialog = null;
    /**
     * This keeps pointing at the most recently built text view even after stop_Loading, so
     * setLoadingMsg then writes to a dialog no longer shown.
     */
    private static TextView mTipTextView;

    private static Dialog createLoadingDialog(Context context, String msg, boolean flag) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(LTRhelperUtil.getLayoutResIDByName(context, "ltbase_tencent_loading"), null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(LTRhelperUtil.getIdResIDByName(context, "ltbase_tencent_loading"));// 加载布局
        mTipTextView = (TextView) v.findViewById(
            LTRhelperUtil.getIdResIDByName(context, "ltbase_tencent_loadingmsg"));// 提示文字

        // A null message hides the text view entirely rather than showing empty text.
        if(msg == null){
            mTipTextView.setVisibility(View.GONE);
        }else{
            mTipTextView.setText(msg);// 设置加载信息
        }
        mTipTextView.setGravity(Gravity.CENTER);
        Dialog loadingDialog = new Dialog(context, LTRhelperUtil.getStyleResIDByName(context, "ltbase_loading_style"));// 创建自定义样式dialog

        loadingDialog.setCancelable(flag);// 是否可以按“返回键”消失
        // The dialog's content is the inner layout found by ID, sized to fill the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        return loadingDialog;

    }

    public static void show_Loading(Context context, String msg, boolean flag){
        // The previous dialog is dismissed first so that an earlier one is never left on screen
        // without a reference.
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
        Logs.i("LTBaseSDKLog", "msg == " + msg + ", con == " + context);
        mDialog = createLoadingDialog(context, msg, flag);
    }

    public static void setLoadingMsg(String msg){
        // Before any show_Loading call there is no text view, and the call does nothing.
        if(mTipTextView != null){
            mTipTextView.setText(msg);
        }
    }

    public static void dispalyLoading(){
        // Does nothing unless show_Loading has run since the last stop_Loading.
        if(mDialog != null){
            mDialog.show();
        }
    }

    public static void stop_Loading(){
        if(mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
