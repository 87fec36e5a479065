/*
 * Builds a full-screen QQ/Weixin login panel and hands the chosen platform to LTBaseSDK. Manifest
 * meta-data picks one of four inflated layouts and sets the spacing values. An asset image
 * stretched to the screen becomes the background, and the button block is pushed down by a
 * fraction of the screen height. A tap stores the platform in mLoginType, and doTencentLogin then
 * sends two command strings. Every view, resource and SDK call uses the activity from
 * LTBaseDataCollector, which must be set before construction.
 */
package com.zenmelin.android.channels.TencentYsdk;

import android.Manifest;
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
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bh.sdk.Interface.LTBaseSDK;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.view.LTTip;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.permission.LTPermission;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.io.InputStream;

public class LTBase_Tencent_AccountLoginView extends LinearLayout {
	private static final String Log_Tag = "LTBase_Tencent_AccountLoginView  ==>";

	/**
	 * Shared-preferences key holding how many permission requests have been recorded; only 0 or 1
	 * is ever written here.
	 */
	private static final String Permission_Applying_KEY = "Tencent_Permission_Applying_Num";


	private LayoutInflater layoutInflater;
	private View rootView;
	private LTBase_Tencent_AccountDialog mAccountDialog;
	private LinearLayout mLinearLayout;
	private LinearLayout mloginLayout;
	private LinearLayout mQQLoginLayout;
	private LinearLayout mWeixinLoginLayout;
	private ImageView mQqLoginButton;
	private ImageView mWeixinLoginButton;

	/**
	 * Vertical offset of the button block in tenths of screen height; the default 6 places it 60%
	 * of the way down.
	 */
	private int mImagePosition = 6;
	/**
	 * Button spacing in units of 6 dp, except that a value of 1 means a fixed 5 dp.
	 */
	private int mLoginImagePosition = 2;
	/**
	 * 1 selects the landscape layouts and 0 the portrait ones; it stays 1 when the orientation
	 * meta-data is neither value.
	 */
	private int isLandScape = 1;
	/**
	 * 1 lays the two buttons out in a row with horizontal spacing; any other value gives the
	 * vertical layout and spacing.
	 */
	private int mLoginBtnFlag = 0;
	/**
	 * 0 for QQ and 1 for Weixin, set by the button listener just before doTencentLogin reads it.
	 */
	private int mLoginType = 0;

	public LTBase_Tencent_AccountLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LTBase_Tencent_AccountLoginView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		// The inflater comes from the collector's activity, not from the context passed to the
		// constructor.
		layoutInflater = LayoutInflater.from(LTBaseDataCollector.getInstance().getmActivity());
		setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		// onCreate assigns rootView, so it must run before addView or a null view would be added.
		onCreate(); 
		addView(rootView, params);  
	}
	
	private void onCreate(){
		try {
			ApplicationInfo appInfo = LTBaseDataCollector.getInstance().getmActivity().getPackageManager()
					.getApplicationInfo(LTBaseDataCollector.getInstance().getmActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			// A missing or zero value keeps the default of 6.
			if(appInfo.metaData.getInt("imagePosition", 0) != 0)
				mImagePosition = appInfo.metaData.getInt("imagePosition");

			String strOrientation = appInfo.metaData.getString("ltbase_screenOrientation");
			// A missing orientation key makes equals throw. The catch below then leaves every
			// later setting at its default, so mLoginBtnFlag stays 0 and the vertical layout is
			// chosen.
			if(strOrientation.equals("landscape"))
				isLandScape = 1;
			else if(strOrientation.equals("portrait"))
				isLandScape = 0;

			int ButtenFlag = appInfo.metaData.getInt("loginButtenFlag", 0);
			// With no explicit flag, landscape gets the row layout (1) and portrait the vertical
			// layout (2).
			if(ButtenFlag == 0){
				if(isLandScape == 1)
					mLoginBtnFlag = 1;
				else
					mLoginBtnFlag = 2;
			}else
				mLoginBtnFlag = ButtenFlag;

			int tempPosition = appInfo.metaData.getInt("loginImageSpacing", 0);
			if(tempPosition != 0)
				mLoginImagePosition = tempPosition;
			Logs.i("LTBaseSDKLog", "tencent mLoginImagePosition =" + mLoginImagePosition);
		} catch (Exception e) {
			Logs.i("LTBaseSDKLog", "tencent AccountDialog error =" + e);
		}

		Logs.i("LTBaseSDKLog", Log_Tag + "onCreate mImagePosition =" + mImagePosition);

		if(isLandScape == 1){
			if(mLoginBtnFlag == 1)
				rootView = layoutInflater.inflate(LTRhelperUtil.getLayoutResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_land_horizontal"), null);
			else
				rootView = layoutInflater.inflate(LTRhelperUtil.getLayoutResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_land_vertical"), null);
		}else{
			if(mLoginBtnFlag == 1)
				rootView = layoutInflater.inflate(LTRhelperUtil.getLayoutResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_port_horizontal"), null);
			else
				rootView = layoutInflater.inflate(LTRhelperUtil.getLayoutResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_port_vertical"), null);
		}

		// Both layouts must be found before setLoginBackground runs, because it applies the
		// background to mLinearLayout and the top margin to mloginLayout.
		mLinearLayout = (LinearLayout)rootView.findViewById(
				LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_layout"));
		mloginLayout = (LinearLayout)rootView.findViewById(
				LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_button_layout"));
		setLoginBackground();

		mQQLoginLayout = (LinearLayout)rootView.findViewById(
				LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_qq_login_layout"));
		mWeixinLoginLayout = (LinearLayout)rootView.findViewById(
				LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_weixin_login_layout"));
		mQqLoginButton = (ImageView)rootView.findViewById(
				LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_qq_login"));
		mWeixinLoginButton = (ImageView)rootView.findViewById(
				LTRhelperUtil.getIdResIDByName(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_weixin_login"));
		// Margins are set only after all four button views are found; clicks are wired afterwards.
		setLoginButtonPosition();
		mLinearLayout.setOnClickListener(mloginLayoutonClickListener);
		mQqLoginButton.setOnClickListener(mLoginButtonClickListener);
		mWeixinLoginButton.setOnClickListener(mLoginButtonClickListener);
	}

	private void setLoginBackground(){
		try{
			DisplayMetrics dm = new DisplayMetrics();  
			LTBaseDataCollector.getInstance().getmActivity().getWindow().getWindowManager().getDefaultDisplay().  
			getMetrics(dm);  
			int height = dm.heightPixels;
			int width = dm.widthPixels;
			Logs.i("LTBaseSDKLog", "tencent height=" + height);
			Logs.i("LTBaseSDKLog", "tencent width=" + width);

			// Example: a 1080 px high screen with the default position of 6 gives a 648 px top
			// margin.
			setLoginImagePosition(height);
			InputStream assetFile = LTBaseDataCollector.getInstance().getmActivity().getAssets().open("tencent_bg.png");  
			Bitmap mBitmap;
			try {
				// OutOfMemoryError is an Error, not an Exception, so it needs its own catch. On
				// that path the stream is closed and the panel keeps no background image.
				mBitmap = zoomNewImage(BitmapFactory.decodeStream(assetFile), width, height);
				assetFile.close();
			} catch (OutOfMemoryError e) {
				Logs.e("LTBaseSDKLog", "tencent OutOfMemoryError =" + e);
				assetFile.close();
				return;
			}
			Drawable imageDrawable = new BitmapDrawable(LTBaseDataCollector.getInstance().getmActivity().getResources(), mBitmap);

			Logs.i("LTBaseSDKLog", "tencent Build.VERSION = " + Build.VERSION.SDK_INT);
			// setBackgroundDrawable serves releases before API 16; setBackground is used from 16
			// on.
			if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
				mLinearLayout.setBackgroundDrawable(imageDrawable);  
			}else{
				mLinearLayout.setBackground(imageDrawable);  
			}

			Logs.i("LTBaseSDKLog", "tencent mLinearLayout width = " + mLinearLayout.getWidth() + ", height =" + mLinearLayout.getHeight());
			Logs.i("LTBaseSDKLog", "tencent imageDrawable width = " + imageDrawable.getIntrinsicWidth() + ", height =" + imageDrawable.getIntrinsicHeight());
		}catch (Exception e) {
			e.printStackTrace();
			Logs.e("LTBaseSDKLog", ", e == " + e);
		}  
	}

	/** 
	 * 缩放图片 
	 * 
	 * @param bm 
	 *            要缩放的图片 
	 * @param newWidth 
	 *            新宽度 
	 * @param newHeight 
	 *            新高度 
	 */  
	private Bitmap zoomNewImage(Bitmap bm, int newWidth, int newHeight) {  
		// 获得图片的宽高  
		int width = bm.getWidth();  
		int height = bm.getHeight();  
		// 计算缩放比例  
		float scaleWidth = ((float) newWidth) / width;  
		// The two axes scale independently, so the image is stretched rather than
		// aspect-preserving. Example: 1280x720 scaled to 1080x1920 gives 0.84375 wide and about
		// 2.67 high.
		float scaleHeight = ((float) newHeight) / height;  

		// 取得想要缩放的matrix参数  
		Matrix matrix = new Matrix();  
		matrix.postScale(scaleWidth, scaleHeight);  
		// 得到新的图片  
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,  
				true);  
	}  

	private void setLoginImagePosition(int height){
		// Integer arithmetic multiplies before dividing, so precision is lost only in the final
		// division.
		int loginPosition = height * mImagePosition / 10;
		Logs.i("LTBaseSDKLog", "tencent setLoginImagePosition = " + loginPosition);
		// New params are built from the view's current ones and then all four margins are
		// overwritten.
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				mloginLayout.getLayoutParams());  
		layoutparams.setMargins(0, loginPosition, 0, 0);
		mloginLayout.setLayoutParams(layoutparams);  
	}

	private void setLoginButtonPosition(){
		Logs.i("LTBaseSDKLog", "tencent setLoginButtonPosition =" + mLoginImagePosition);
		int ButtonPosition;
		// Example: the default 2 gives 12 dp; a value of 1 gives 5 dp instead of 6.
		if(mLoginImagePosition == 1)
			ButtonPosition = dp2px(LTBaseDataCollector.getInstance().getmActivity(), 5);
		else
			ButtonPosition = dp2px(LTBaseDataCollector.getInstance().getmActivity(), mLoginImagePosition * 6);
		Logs.i("LTBaseSDKLog", "tencent setLoginButtonPosition =" + ButtonPosition);
		Logs.i("LTBaseSDKLog", "tencent mLoginBtnFlag =" + mLoginBtnFlag);

		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				mQQLoginLayout.getLayoutParams());  
		// In the row layout QQ gets a right margin and Weixin a left one, placing the spacing on
		// their facing sides. Otherwise QQ gets a bottom margin and Weixin a top margin.
		if(mLoginBtnFlag == 1)
			layoutparams.setMargins(0, 0, ButtonPosition, 0);
		else
			layoutparams.setMargins(0, 0, 0, ButtonPosition);
		mQQLoginLayout.setLayoutParams(layoutparams); 

		LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(
				mWeixinLoginLayout.getLayoutParams());  
		if(mLoginBtnFlag == 1)
			layoutparams1.setMargins(ButtonPosition, 0, 0, 0);
		else
			layoutparams1.setMargins(0, ButtonPosition, 0, 0);
		mWeixinLoginLayout.setLayoutParams(layoutparams1);  
	}

	private int dp2px(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 12 dp at density 3.0 gives
		// 36.5, which becomes 36.
		return (int) (dp * scale + 0.5f);
	}

	// 保护背景点击响应
	private OnClickListener mloginLayoutonClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Registering any listener makes the background clickable, so taps on it are consumed
			// here and only logged.
			Logs.fi("LTBaseSDKLog", "mloginLayoutonClickListener onClick");
		}
	};

	private OnClickListener mLoginButtonClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views are matched by identity; a click from any other view does nothing.
			if(v == mQqLoginButton){
				mLoginType = 0;
				doTencentLogin();
			}else if(v == mWeixinLoginButton){
				mLoginType = 1;
				doTencentLogin();
			}
		}
	};

	private void checkPhoneStatePermission(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if(LTBaseDataCollector.getInstance().getmActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
				boolean isCheckUserRefuse = LTBaseDataCollector.getInstance().getmActivity().shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
				int Applying_num = ReadApplyNum();
				Logs.i("LTBaseSDKLog", " NOPermission  isCheckUserRefuse = " + isCheckUserRefuse + "  Applying_num = " + Applying_num);

				// The tip is shown when the system says a rationale is due, or when no earlier
				// request is stored. Otherwise login proceeds directly.
				if((isCheckUserRefuse == false && Applying_num == 0) || isCheckUserRefuse == true){
					// Recording 1 means a later call with no rationale skips the tip and logs in.
					SaveApplyNum(1);

					new LTTip(LTBaseDataCollector.getInstance().getmActivity(), true, LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_dialog_confirm"), 
							"", LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(), "ltbase_tencent_login_NOPermission_tip"), 
							new LTTip.OnTipClickListener() {

						@Override
						public void onClickConfirm() {
							// Confirm only starts the permission request and cancel does nothing,
							// so neither button starts login from this dialog.
							LTPermission.checkPermission(LTBaseDataCollector.getInstance().getmActivity(), Manifest.permission.READ_PHONE_STATE);
						}

						@Override
						public void onClickCancel() {
						}
					}).show();
				}else{
					doTencentLogin();
				}
			}else{
				doTencentLogin();
			}
		}else{
			doTencentLogin();
		}
	}

	private void doTencentLogin(){
		if(mLoginType == 0)
			doQQLogin();
		else
			doWeixinLogin();
	}

	private void doQQLogin(){
		// The platform string is sent first, then the shared login command; QQ and Weixin differ
		// only in the first string.
		LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("qq");
		LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("tencentlogin");
	}

	private void doWeixinLogin(){
		LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("weixin");
		LTBaseSDK.getInstance(LTBaseDataCollector.getInstance().getmActivity()).LTBaseSDKChannelExtend("tencentlogin");
	}


	private int ReadApplyNum(){
		SharedPreferences share = LTBaseDataCollector.getInstance().getmActivity().getSharedPreferences("LTBase_Tencent", Context.MODE_PRIVATE); 
		// Returns 0 when nothing has been stored yet.
		return share.getInt(Permission_Applying_KEY, 0);
	}

	public static void SaveApplyNum(int num){
		SharedPreferences.Editor share = LTBaseDataCollector.getInstance().getmActivity().getSharedPreferences("LTBase_Tencent", Context.MODE_PRIVATE).edit(); 
		share.putInt(Permission_Applying_KEY, num);  
		// commit writes synchronously, so a following ReadApplyNum sees the new value.
		share.commit();  
	}

	private void openPermissionDialog(){
		Logs.i("LTBaseSDKLog", "tencent openPermissionDialog");
		String message = LTRhelperUtil.getString(LTBaseDataCollector.getInstance().getmActivity(),"ltbase_tencent_login_permission_msg");  
		new LTTip(LTBaseDataCollector.getInstance().getmActivity(), false, null, null, message, 
				new LTTip.OnTipClickListener() {

			@Override
			public void onClickConfirm() {
				String packageName = LTBaseDataCollector.getInstance().getmActivity().getPackageName();
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The package URI makes the settings intent open this app's own details screen.
				intent.setData(Uri.fromParts("package", packageName, null));
				LTBaseDataCollector.getInstance().getmActivity().startActivity(intent);
			}

			@Override
			public void onClickCancel() {
			}
		}).show(); 
	}

}
