/*
 * Presents a full-screen login chooser with a QQ button and a WeChat button over a background
 * image stretched to the screen. onCreate reads the host activity's manifest meta-data to choose
 * the orientation, the button arrangement, the vertical position of the button block and the
 * spacing between the buttons. It then inflates one of four layouts from those values and sizes
 * and places the views. A tap records the chosen platform in a static field and issues two
 * channel-extension calls on LTBaseSDK, first with the platform name and then with "tencentlogin".
 * Helpers for a permission prompt, a settings-page prompt and a prompt counter kept in
 * SharedPreferences sit alongside this flow.
 */
package com.zenmelin.android.channels.TencentYsdk;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.permission.LTPermission;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.io.InputStream;

/**
 * 腾讯手Q和微信登陆窗口
 */
public class LTBase_Tencent_AccountDialog extends Dialog implements View.OnClickListener {
    private static final String Log_Tag = "LTBase_Tencent_AccountDialog  ==>";

    /**
     * Set to this in onCreate. setLoginBackground reaches the window through it, so the field is
     * null until onCreate runs.
     */
    private LTBase_Tencent_AccountDialog mAccountDialog;

    private LinearLayout mLinearLayout;
    private LinearLayout mloginLayout;
    private LinearLayout mQQLoginLayout;
    private LinearLayout mWeixinLoginLayout;
    private ImageView mQqLoginButton;
    private ImageView mWeixinLoginButton;
    private static final String Permission_Applying_KEY = "Tencent_Permission_Applying_Num";
    /**
     * The field is static, so the last choice is shared by every instance. doTencentLogin treats
     * any non-zero value as WeChat.
     */
    private static int mLoginType = 0;// 0为qq，1为微信

    /**
     * Top offset of the button block, in tenths of the screen height. The default 6 on a 1920 px
     * tall screen gives a top margin of 1152 px.
     */
    private int mImagePosition = 6;
    /**
     * Button spacing multiplier: 1 maps to 5 dp and any other value n maps to 6*n dp, so the
     * default 2 gives 12 dp.
     */
    private int mLoginImagePosition = 2;
    private int isLandScape = 1; //0为竖屏，1为横屏
    /**
     * Any configured value other than 1 is handled like 2, both in the choice of layout and in the
     * margins.
     */
    private int mLoginBtnFlag = 0; //0为默认，1为左右，2为上下

    public LTBase_Tencent_AccountDialog(Context context) {
        super(context, LTRhelperUtil.getStyleResIDByName(context, "tencent_login_dialog_style"));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag and the no-title feature are applied before setContentView, because
        // a window feature must be requested before content is set.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mAccountDialog = this;

        // Failures in this block are logged and swallowed. Values read before the failure stay
        // applied and the rest keep their defaults. For example, a missing
        // ltbase_screenOrientation entry makes getString return null and equals throw; isLandScape
        // then stays 1 and mLoginBtnFlag stays 0, so the landscape vertical layout is used.
        try {
            ApplicationInfo appInfo = LTBaseDataCollector.getInstance().getmActivity().getPackageManager().getApplicationInfo(LTBaseDataCollector.getInstance().getmActivity().getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key, so 0 means keep the default.
            int imagePosition = appInfo.metaData.getInt("imagePosition");
            if(imagePosition != 0){
                mImagePosition = appInfo.metaData.getInt("imagePosition");
            }
            String Orientation = appInfo.metaData.getString("ltbase_screenOrientation");
            // Any value other than these two keeps the landscape default.
            if(Orientation.equals("landscape")){
                isLandScape = 1;
            }else if(Orientation.equals("portrait")){
                isLandScape = 0;
            }
            // 按钮排列方式由屏幕方向和 loginButtenFlag 共同决定
            int loginBtnFlag = appInfo.metaData.getInt("loginButtenFlag");
            if(loginBtnFlag == 0) {
                // 默认：横屏为左右位置
                if(isLandScape == 1){
                    mLoginBtnFlag = 1;
                }else {
                    // 默认：竖屏为上下位置
                    mLoginBtnFlag = 2;
                }
            }else {
                // 使用配置的位置
                mLoginBtnFlag = loginBtnFlag;
            }

            int loginImagePosition = appInfo.metaData.getInt("loginImageSpacing");
            // A configured spacing of 0 cannot be told apart from a missing key, so it also keeps
            // the default 2.
            if(loginImagePosition != 0){
                mLoginImagePosition = loginImagePosition;
            }
            Logs.i("LTBaseSDKLog", "tencent mLoginImagePosition =" + mLoginImagePosition);

        } catch (Exception e) {
            Logs.i("LTBaseSDKLog", "tencent AccountDialog error =" + e);
        }
        Logs.i("LTBaseSDKLog", Log_Tag
                + "onCreate mImagePosition =" + mImagePosition );

        // Only flag 1 selects a side-by-side layout. A flag of 0 was already resolved above, and
        // every other value gets the stacked layout.
        if(isLandScape == 1) {
            if (mLoginBtnFlag == 1) {
                this.setContentView(LTRhelperUtil.getLayoutResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_land_horizontal"));//左右
            } else {
                this.setContentView(LTRhelperUtil.getLayoutResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_land_vertical"));//上下
            }
        } else {
            if (mLoginBtnFlag == 1) {
                this.setContentView(LTRhelperUtil.getLayoutResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_port_horizontal"));//左右
            } else {
                this.setContentView(LTRhelperUtil.getLayoutResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_port_vertical"));//上下
            }
        }
        // Stretches the window over the whole screen so that the scaled background fills it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.setCanceledOnTouchOutside(false);

        // Both containers must be bound before setLoginBackground, which sets mloginLayout's top
        // margin and mLinearLayout's background.
        mLinearLayout = (LinearLayout) findViewById(LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_layout"));
        mloginLayout = (LinearLayout) findViewById(LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_button_layout"));
        setLoginBackground();

        mQQLoginLayout = (LinearLayout) findViewById(LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_qq_login_layout"));
        mWeixinLoginLayout = (LinearLayout) findViewById(LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_weixin_login_layout"));
        mQqLoginButton = (ImageView) findViewById(LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_qq_login"));
        mWeixinLoginButton = (ImageView) findViewById(LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_weixin_login"));
        // Runs only after the four button views are bound, because it replaces their layout
        // params.
        setLoginButtonPosition();
        mQqLoginButton.setOnClickListener(this);
        mWeixinLoginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The type is stored before doTencentLogin is called, because that method branches on it.
        if (v == mQqLoginButton) {
            mLoginType = 0;
            doTencentLogin();
        } else if (v == mWeixinLoginButton) {
            mLoginType = 1;
            doTencentLogin();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key-up, back goes to the default Dialog handling, while search and menu are consumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return super.dispatchKeyEvent(event);
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            }
        }

        // Key-down and repeated events of back, search and menu are consumed, so the default
        // handling never sees their key-down.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                || event.getAction() == KeyEvent.ACTION_MULTIPLE) {

            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                return true;
            }

            if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    private void doQQLogin() {
        // The platform name is sent first and "tencentlogin" second. doWeixinLogin follows the
        // same order with "weixin".
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("qq");
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("tencentlogin");
    }

    private void doWeixinLogin() {
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("weixin");
        LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("tencentlogin");
    }

    //按屏幕宽高缩放并设置登录背景
    private void setLoginBackground() {
        // Any exception, such as a missing tencent_bg.png asset, is logged and leaves the layout
        // without the new background. The top margin set by setLoginImagePosition before the asset
        // is opened stays in place.
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // The full display size, not the layout size, drives both the margin and the stretch.
            mAccountDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            Logs.i("LTBaseSDKLog", "tencent height=" + height);
            Logs.i("LTBaseSDKLog", "tencent width=" + width);
            setLoginImagePosition(height);
            InputStream inputStream = LTBaseDataCollector.getInstance().getmActivity().getAssets().open("tencent_bg.png");
            Bitmap bitmap = null;
            try {
                Bitmap originBitmap = BitmapFactory.decodeStream(inputStream);
                bitmap = zoomNewImage(originBitmap, width, height);
                inputStream.close();
            } catch (OutOfMemoryError e) {
                Logs.e("LTBaseSDKLog", "tencent OutOfMemoryError =" + e);
                inputStream.close();
                return;
            }
            Drawable imageDrawable = new BitmapDrawable(LTBaseDataCollector.getInstance().getmActivity().getResources(), bitmap);
            Logs.i("LTBaseSDKLog", "tencent Build.VERSION = " + Build.VERSION.SDK_INT);
            // setBackground needs API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                mLinearLayout.setBackgroundDrawable(imageDrawable);
            } else {
                mLinearLayout.setBackground(imageDrawable);
            }
            Logs.i("LTBaseSDKLog", "tencent mLinearLayout width = " + mLinearLayout.getWidth() + ", height =" + mLinearLayout.getHeight());
            Logs.i("LTBaseSDKLog", "tencent imageDrawable width = " + imageDrawable.getIntrinsicWidth() + ", height =" + imageDrawable.getIntrinsicHeight());
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("LTBaseSDKLog", ", e == " + e);
        }
    }

    /**
     * Width and height are scaled independently, so the aspect ratio is not kept. For example, a
     * 1000x500 image on a 2000x1200 screen gets scaleX 2.0 and scaleY 2.4. The filter flag smooths
     * the scaled pixels.
     */
    private Bitmap zoomNewImage(Bitmap bgimage, int newWidth, int newHeiht) {
        // 获取这个图片的宽和高
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        // 创建操作图片的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleX = ((float) newWidth) / width;
        float scaleY = ((float) newHeiht) / height;
        // 缩放图片动作
        matrix.postScale(scaleX, scaleY);
        return Bitmap.createBitmap(bgimage, 0, 0, width, height,
                matrix, true);
    }

    private void setLoginImagePosition(int height) {
        // Multiplying before dividing keeps precision in integer math. At a height of 1366,
        // 6*1366/10 gives 819, while dividing first would give 816.
        int position = mImagePosition * height / 10;
        Logs.i("LTBaseSDKLog", "tencent setLoginImagePosition = " + position);
        // New LinearLayout params are built from the current ones and only the top margin is set,
        // so the other three margins become 0.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mloginLayout.getLayoutParams());
        params.setMargins(0, position, 0, 0); // (int left, int top, int right, int bottom)
        mloginLayout.setLayoutParams(params);
    }

    private void setLoginButtonPosition() {
        Logs.i("LTBaseSDKLog", "tencent setLoginButtonPosition =" + mLoginImagePosition);

        int position = 0;
        // Spacing 1 is special-cased to 5 dp instead of the 6 dp the general formula would give.
        if(mLoginImagePosition == 1){
            position = dp2px( LTBaseDataCollector.getInstance().getmActivity(), 5);
        }else{
            position = dp2px( LTBaseDataCollector.getInstance().getmActivity(), 6*mLoginImagePosition);
        }

        Logs.i("LTBaseSDKLog", "tencent setLoginButtonPosition =" + position);
        Logs.i("LTBaseSDKLog", "tencent mLoginBtnFlag =" + mLoginBtnFlag);
        LinearLayout.LayoutParams qqParams = new LinearLayout.LayoutParams(mQQLoginLayout.getLayoutParams());
        // Side by side, QQ gets a right margin and WeChat a left margin; stacked, QQ gets a bottom
        // margin and WeChat a top margin. Either way the gap between the two containers is twice
        // position, for example 2 × 36 px for 12 dp at density 3.
        if(mLoginBtnFlag == 1){
            qqParams.setMargins(0, 0, position, 0); // (int left, int top, int right, int bottom)
        }else {
            qqParams.setMargins(0, 0,0, position); // (int left, int top, int right, int bottom)
        }
        mQQLoginLayout.setLayoutParams(qqParams);

        LinearLayout.LayoutParams weixinParams = new LinearLayout.LayoutParams(mWeixinLoginLayout.getLayoutParams());
        if(mLoginBtnFlag == 1){
            weixinParams.setMargins(position, 0, 0, 0); // (int left, int top, int right, int bottom)
        }else {
            weixinParams.setMargins(0, position,0, 0); // (int left, int top, int right, int bottom)
        }
        mWeixinLoginLayout.setLayoutParams(weixinParams);
    }

    private int dp2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // which becomes 8 px.
        return (int) (dipValue * scale + 0.5f);
    }

    private void checkPhoneStatePermission() {//6.0版本判断权限的方式和其他方式不同
        // Below API 23 permissions are granted at install time, so login starts directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0才用动态权限
            doTencentLogin();
        } else {
            if (LTBaseDataCollector.getInstance().getmActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) { //PERMISSION_DENIED
                boolean isCheckUserRefuse = LTBaseDataCollector.getInstance().getmActivity().shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
                int Applying_num = ReadApplyNum();
                Logs.i("LTBaseSDKLog", " NOPermission "
                        + " isCheckUserRefuse = " + isCheckUserRefuse + "  Applying_num = " + Applying_num);
                //对应两种情况，没有拒绝过也还没有请求过
                if (!isCheckUserRefuse && Applying_num == 0 || isCheckUserRefuse) {
                    // The count is recorded before the prompt, so a later call with no rationale
                    // skips the prompt and logs in.
                    SaveApplyNum(1);
                    LTTip updateTip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true,
                            LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm"),
                            "",
                            LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_NOPermission_tip"),
                            new LTTip.OnTipClickListener() {

                                @Override
                                public void onClickConfirm() {
                                    // Confirm only requests READ_PHONE_STATE; this branch does not
                                    // start the login.
                                    LTPermission.checkPermission(LTBaseDataCollector.getInstance().getmActivity(), Manifest.permission.READ_PHONE_STATE);
                                }

                                @Override
                                public void onClickCancel() {
                                }
                            });
                    updateTip.show();
                } else {
                    doTencentLogin();
                }

            } else {
                doTencentLogin();
            }
        }
    }

    private void doTencentLogin(){
        // 0 means QQ; every other value means WeChat.
        if(mLoginType == 0){
            doQQLogin();
        }else {
            doWeixinLogin();
        }
    }

    private int ReadApplyNum() {
        // This private preferences file is shared with SaveApplyNum. A missing key reads as 0.
        SharedPreferences sp = LTBaseDataCollector.getInstance().getmActivity().getSharedPreferences("LTBase_Tencent",
                Context.MODE_PRIVATE);
        return sp.getInt(Permission_Applying_KEY, 0);
    }

    public static void SaveApplyNum(int Applying_n) {
        SharedPreferences sp = LTBaseDataCollector.getInstance().getmActivity()
                .getSharedPreferences("LTBase_Tencent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Permission_Applying_KEY, Applying_n);
        // commit writes synchronously, so the value is stored before the caller continues.
        editor.commit();
    }

    // 弹出引导用户去设置中开启权限的dialog
    private void openPermissionDialog() {
        Logs.i("LTBaseSDKLog", "tencent openPermissionDialog");
        String tipMsg = LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),
                "ltbase_tencent_login_permission_msg");
        LTTip permissionTip = new LTTip(LTBaseDataCollector.getInstance().getmActivity(), false,
                null, null, tipMsg,
                new LTTip.OnTipClickListener() {
                    @Override
                    public void onClickConfirm() {
                        //跳转系统应用详情设置页
                        String packageName = LTBaseDataCollector.getInstance().getmActivity().getPackageName();
                        // Opens this app's system details page, where the user can grant
                        // permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", packageName, null));
                        LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {

                    }
                });
        permissionTip.show();
    }
}
