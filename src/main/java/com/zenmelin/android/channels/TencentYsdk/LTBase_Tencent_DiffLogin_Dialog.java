/*
 * Builds a dialog that asks the user how to handle a different-account login. Confirm calls
 * YSDKApi.switchUser(false) and cancel calls switchUser(true). When either call returns false,
 * "tencentlogout" is sent through LTBaseSDK, and both buttons then dismiss the dialog.
 */
package com.zenmelin.android.channels.TencentYsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;
import com.tencent.ysdk.api.YSDKApi;

public class LTBase_Tencent_DiffLogin_Dialog extends Dialog{
    /**
     * Kept so onCreate can resolve layout, view and string IDs by name.
     */
    private Context mContext;
    private TextView mMsg;

    public LTBase_Tencent_DiffLogin_Dialog(Context con) {
        super(con, LTRhelperUtil.getStyleResIDByName(con, "oltbase_dialog_style_notitle"));
        this.mContext = con;
        // Taps outside the dialog do not close it, so one of the two buttons must be used.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content must be set before findViewById, or both buttons and the message would be
        // null.
        setContentView(LTRhelperUtil.getLayoutResIDByName(mContext, "ltbase_tencent_difflogin"));

        Button confirm_btn = (Button)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_difflogin_confirm_btn"));
        mMsg = (TextView)findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_difflogin_msg"));
        mMsg.setText(LTRhelperUtil.getString(mContext, "tencent_difflogin_switch_hint"));

        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result is the only case that triggers the logout command; the dialog
                // closes either way.
                if(!YSDKApi.switchUser(false)){
                    LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("tencentlogout");
                }
                dismiss();
            }
        });

        Button cancel_btn = (Button) findViewById(LTRhelperUtil.getIdResIDByName(mContext, "ltbase_difflogin_cancel_btn"));
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors confirm with the opposite argument, and the same logout fallback
                // applies on false.
                if (!YSDKApi.switchUser(true)) {
                    LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("tencentlogout");
                }
                dismiss();
            }
        });
    }
}
