/*
 * Hosts the Unity game in an Android activity and bridges it to the LTBaseSDK platform library.
 * Unity calls the public and static methods here, for login, pay, sharing, role info, support
 * screens, voice rooms, permissions, clipboard and dialogs. Those methods turn JSON strings into
 * SDK objects through JJJson and forward them. SDK listeners registered in PlatformInit answer by
 * calling UnityPlayer.UnitySendMessage, mostly on the object named mSDKName, with a method name
 * and a string or JSON payload. The static fields main and activity are set in onCreate and must
 * be set before any static entry point runs. Most lifecycle callbacks are also forwarded to the
 * SDK singleton.
 */
package com.eltelio.yxwdmubao;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bh.sdk.Interface.LTBaseSDK;
import com.bh.sdk.LTGameUserData;
import com.bh.sdk.LTProduct;
import com.zenmelin.sdk.base.Listener.LTBaseForumListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKActivityDetilsListener;
import com.zenmelin.sdk.base.Listener.LTBaseSDKListener;
import com.zenmelin.sdk.base.Verification.LTVerificationCallback;
import com.zenmelin.sdk.base.bean.LTRoleInfo;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelp;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpConversationConfig;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelpMessageCountCallBack;
import com.zenmelin.sdk.base.multiMedia.LTMultiMediaCallback;
import com.zenmelin.sdk.base.share.LTShareCallback;
import com.zenmelin.sdk.base.share.LTShareParams;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extending UnityPlayerActivity supplies mUnityPlayer, the Unity view container that holds the
 * splash overlays and whose view the layout listener in onCreate watches.
 */
public class MainActivity extends UnityPlayerActivity {
	/**
	 * Static handle to the live instance, assigned in onCreate and null before that; the static
	 * SDK callbacks reach instance members such as phoneModel, GetAndroidId, GetWifiMac and the
	 * three feature-flag methods only through it.
	 */
	public static MainActivity main = null;
	/**
	 * Name of the Unity GameObject that receives most UnitySendMessage calls in this class; the
	 * Unity scene must contain an object with exactly this name, or those messages are not
	 * delivered.
	 */
	public static String mSDKName = "ElteLioSDK";
	/**
	 * Same object as main but typed as Activity; it is the argument to every LTBaseSDK.getInstance
	 * and ActivityCompat call made from static and instance code alike.
	 */
	private static Activity activity;
	/**
	 * Assigned in onCreate; used as the Toast context and handed to GetWifiMac by the login
	 * callbacks.
	 */
	private Context mContext = null;
	/**
	 * Target object for image-picker results: openAlbum stores it and onActivityResult sends
	 * GetPhotoPath or ImagePickerCancel to it.
	 */
	private String mGameObjectName = "";

	private static String deviceId = "";

	/**
	 * Becomes true only after the SDK reports a successful init, and onCreate resets it to false;
	 * PlatformExitGame reads it to choose between the SDK exit flow and a local confirmation
	 * dialog.
	 */
	private static boolean isInitSdk = false;
	private static String mLauncher = "Launcher";
	private String tokenId;
	/**
	 * Records which startActivityForResult flow is pending: OP_OPEN_ALBUM while the picker is
	 * open, back to OP_NONE once onActivityResult has handled the result.
	 */
	private int OperationState = 0;

	/**
	 * Logo overlay and the white backdrop behind it, both created by CustomSplash; HideSplash and
	 * CloseSplash22 set them to null, and the show/hide-22 methods check for that before using
	 * them.
	 */
	private ImageView splash;
	private ImageView white;

	/**
	 * Device model, maker and OS release are captured once in onCreate and copied into the login
	 * JSON that both login callbacks send to Unity.
	 */
	private String phoneModel = "";
	private String phoneManufacturer = "";
	private String systemVersion = "";

	// 申请权限
	private final int REQUEST_READ_PHONE_STATE = 123;
	/**
	 * Holds whether READ_PHONE_STATE was granted at launch; the value is read before
	 * super.onCreate, and nothing shown here updates it after a later grant.
	 */
	private boolean ReadPhoneState = false;

	/**
	 * Sets the static handles, makes the window full screen over the status bar, navigation bar
	 * and display cutout, covers the Unity view with the splash, and starts SDK init. It then
	 * registers the listeners that report the covered screen height to Unity.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Log.d("onCreate", "111111111111111111111111111111111111111111111111");

		ReadPhoneState = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;

		super.onCreate(savedInstanceState);
		mContext = this;
		// Both static handles must be assigned before PlatformInit below: PlatformInit passes
		// activity to LTBaseSDK.getInstance, and its callbacks dereference main.
		activity = MainActivity.this;
		main = MainActivity.this;

		// Reset on every creation, so a recreated activity waits for a fresh success callback
		// before PlatformExitGame takes the SDK exit path.
		isInitSdk = false;

		phoneModel = Build.MODEL;
		phoneManufacturer = Build.MANUFACTURER;
		systemVersion = Build.VERSION.RELEASE;


		// 全面屏适配---START
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);

		// 隐藏状态栏和导航栏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Setting systemUiVisibility on the window attributes hides both the status bar and
			// the navigation bar; IMMERSIVE_STICKY lets a swipe show them briefly without clearing
			// the flags.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN |
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			getWindow().setAttributes(params);
		}

		//布局延伸到状态栏区域
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
		//延伸区域到刘海
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}

		// The overlays are added before PlatformInit, so they cover the Unity view while the SDK
		// starts; Unity removes them later through HideSplash, which PlatformLogin also calls.
		CustomSplash();

		Log.d("onCreate", "22222222222222222222222222222222222222222222222222");
		// First SDK init, with an empty resource version. It also registers the unread-message,
		// forum and multimedia listeners, and Android_InitSdk runs the same method again when
		// Unity asks for it.
		PlatformInit("");
		Log.d("onCreate", "33333333333333333333333333333333333333333333333333");

		// On every global layout pass, the board height is computed as the root view height minus
		// the visible display frame height. That pair is reported to Unity, so identical values
		// may be sent many times in a row.
		final View root = this.mUnityPlayer.getView();
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				Rect localRect = new Rect();
				root.getWindowVisibleDisplayFrame(localRect);
				int deviceHeight = root.getRootView().getHeight();
				// 屏幕可见高度
				int visibleHeight = localRect.bottom - localRect.top;
				// 屏幕最下面的挡板高度
				int boardHeight = deviceHeight - visibleHeight;

				if (Build.MANUFACTURER.equals("")) {
					if (boardHeight < 200)
						boardHeight = 0;    //动态调整
				}

				// Payload is "boardHeight,deviceHeight". For example, a 2340 px root with a
				// visible frame from top 0 to bottom 1500 gives 2340 − 1500 = 840, so "840,2340"
				// goes to ViewChange.
				UnityPlayer
						.UnitySendMessage(mSDKName, "ViewChange", String.valueOf(boardHeight) + "," + String.valueOf(deviceHeight));
			}
		});

		if (Build.MANUFACTURER.equals("")) {
			// Observes the system setting navigationbar_is_min, including its descendant URIs.
			// When the setting reads 1, the same height pair is computed and sent to a separate
			// Unity method, and other values send nothing.
			getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true,
					new ContentObserver(new Handler()) {
						@Override
						public void onChange(boolean selfChange) {
							if (Settings.System.getInt(MainActivity.this.getContentResolver(), "navigationbar_is_min", 0) == 1) {
								Rect localRect = new Rect();
								root.getWindowVisibleDisplayFrame(localRect);
								int deviceHeight = root.getRootView().getHeight();
								// 屏幕可见高度
								int visibleHeight = localRect.bottom - localRect.top;
								// 屏幕最下面的挡板高度
								int boardHeight = deviceHeight - visibleHeight;

								UnityPlayer.UnitySendMessage(mSDKName, "huaweiNavigationBarViewChange",
										String.valueOf(boardHeight) + "," + String.valueOf(deviceHeight));
							}
						}
					});
		}
	}

	public String GetAndroidId() {
		// Returns Settings.Secure.ANDROID_ID; both login callbacks put it into their JSON under
		// the key deviceId.
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private void getDeviceId_2() {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// The SDK sees the permission result first, then the framework does; after that, only the
		// first entry of the arrays decides whether Unity is notified.
		LTBaseSDK.getInstance(MainActivity.this).onRequestPermissionsResult(requestCode, permissions, grantResults);

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//申请失败，并勾选不再提醒
      if (grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_DENIED) {
            //判断是否勾选禁止后不再询问
			 if ((permissions.length > 0) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                // Sent only when the first permission was denied and
                // shouldShowRequestPermissionRationale returns false. After a denial, that return
                // means the system will not prompt again. The payload is the request code as a
                // decimal string, so Unity can tell which request failed.
                UnityPlayer
                        .UnitySendMessage(mSDKName, "RequestPermissionDenied", String.valueOf(requestCode));
            }
        }
	}

	/**
	 * Builds the launch overlay. A white ImageView is added to mUnityPlayer first and the logo
	 * ImageView after it, so the logo draws above the backdrop and both cover the game view until
	 * removed.
	 */
	@SuppressLint("InflateParams")
	private void CustomSplash() {

		white = new ImageView(this);
		white.setBackgroundColor(Color.WHITE);
		this.mUnityPlayer.addView(white);

		splash = new ImageView(this);
		try {
			// Loads logo.png from the APK's assets folder through the class loader resource path;
			// if this throws, the trace is printed and the view is still added without an image.
			splash.setImageBitmap(BitmapFactory.decodeStream(getClass().getResourceAsStream("/assets/logo.png")));
			// 50 px of left and right padding keeps the logo off the horizontal edges of the
			// screen.
			splash.setPadding(50, 0, 50, 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		this.mUnityPlayer.addView(splash);
	}

	/**
	 * 获取手机的mac地址
	 *
	 * @param ctx 上下文
	 */
	private String GetWifiMac(Context ctx) {
		// Reads the MAC address of the current Wi-Fi connection; a null result becomes an empty
		// string, so the macAddress field in the login JSON is always a string.
		WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMan.getConnectionInfo();

		String str = wifiInfo.getMacAddress();

		if (str == null) {
			str = "";
		}

		Log.e("GetWifiMac", "" + str);

		return str;
	}

	public String GetAndroidDeviceTokenId() {
		return tokenId;
	}

	/**
	 * Tracks foreground state for Unity: onStop sets it true and onResume sets it false, and Unity
	 * reads it through GetNotificationEnable.
	 */
	private boolean isNotifyEnabled = false;

	public void SetNotificationEnable(boolean _bEnable) {
		Log.w("SetNotificationEnable", "" + _bEnable);
		isNotifyEnabled = _bEnable;
	}

	public boolean GetNotificationEnable() {
		return isNotifyEnabled;
	}

	/**
	 * Posts the work to the main looper because the caller may be on a non-UI thread, and views
	 * may only be removed on the UI thread.
	 */
	public void HideSplash() {
		Log.d("HideSplash", "HideSplash start");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d("HideSplash", "HideSplash run");
				// Removes both overlays and clears the fields, so later ShowSplash22 and
				// HideSplash22 calls find null and do nothing.
				mUnityPlayer.removeView(splash);
				mUnityPlayer.removeView(white);
				splash = null;
				white = null;
			}
		});
	}

	/**
	 * Has the same effect as HideSplash, differing only in name and log tag.
	 */
	public void CloseSplash22() {
		Log.d("CloseSplash", "CloseSplash start");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d("CloseSplash", "CloseSplash run");
				mUnityPlayer.removeView(splash);
				mUnityPlayer.removeView(white);
				splash = null;
				white = null;
			}
		});
	}

	/**
	 * Hides the overlays without removing them, so ShowSplash22 can bring them back; the null
	 * checks cover the case where HideSplash already released them.
	 */
	public void HideSplash22() {
		Log.d("HideSplash22", "HideSplash start");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d("HideSplash22", "HideSplash run");

				if (splash != null) {
					splash.setVisibility(View.GONE);
				}

				if (white != null) {
					white.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Reverses HideSplash22 by making any overlay that still exists visible again.
	 */
	public void ShowSplash22() {
		Log.d("ShowSplash", "ShowSplash start");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.d("ShowSplash", "ShowSplash run");

				if (splash != null) {
					Log.d("ShowSplash2", "ShowSplash run22");
					splash.setVisibility(View.VISIBLE);
				}

				if (white != null) {
					white.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/************************************  SDK_START  ************************************/

	public static void PlatformInit(String gameResVersion) {
		// Starts SDK init with a single listener. That listener handles the exit, init, login,
		// account-switch, logout and pay events and turns each into a UnitySendMessage call. The
		// AIHelp, forum and multimedia listeners are registered right after, on every call to this
		// method.
		LTBaseSDK.getInstance(activity).LTBaseSDKInit(gameResVersion,new LTBaseSDKListener() {

			// Tells Unity ExitCallUnity, finishes the activity, then ends the process with
			// System.exit(0), so nothing after that call runs.
			@Override
			public void LTBaseSDKExitgameCallBack(int code, String arg) {
				Log.e("LTUnionSDKExitgameCallBack", "" + code);
				UnityPlayer.UnitySendMessage(mSDKName, "ExitCallUnity", "");
				activity.finish();
				System.exit(0);
			}

			// On success, sends Unity the SDK ids and feature flags and marks the SDK initialised.
			// On any other code, the same listener is retried after a delay.
			@Override
			public void LTBaseSDKInitCallBack(int code, String arg) {
				// 1: 初始化成功
				if (1 == code) {
					Log.e("LTUnionSDKInitCallBack", "CODE_INIT_SUCCESS");
					// Init payload: snid, ServiceId and channelid from the SDK, plus three flags
					// from main that are "2" when the feature is enabled and "1" otherwise. For
					// example, switching enabled with the user centre and logout off gives "2",
					// "1", "1".
					JSONObject json = new JSONObject();
					try {
						json.putOpt("snid", LTBaseSDK.getInstance(activity).getsnId());
						json.putOpt("ServiceId", LTBaseSDK.getInstance(activity).getServiceId());
						json.putOpt("channelid", LTBaseSDK.getInstance(activity).getChannelId());
						json.putOpt("switchAccountType", main.IsHasSwitchAccount());
						json.putOpt("userCenterType", main.isUserCenter());
						json.putOpt("logoutType", main.isLogout());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// Set before Unity is notified, so a PlatformExitGame call triggered by that
					// message already takes the SDK exit path.
					isInitSdk = true;
					UnityPlayer.UnitySendMessage(mSDKName, "", json.toString());
				} else {
					// 初始化失败: 3 秒后用同一个监听再试, 轮询、论坛和多媒体监听不再重复注册
					final LTBaseSDKListener listener = this;
					// The retry reuses this listener and always passes an empty resource version.
					// Each failed attempt schedules another one, so retries continue every 3000 ms
					// until a success code arrives.
					new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
						@Override
						public void run() {
							LTBaseSDK.getInstance(activity).LTBaseSDKInit("", listener);
						}
					}, 3000);
					Log.e("LTUnionSDKInitCallBack", "Init Fail code = " + code + "  arg = " + arg);
				}
			}

			// Reports only the success code to Unity, as JSON on PlatformLogin; any other code is
			// only logged and Unity gets no message.
			@Override
			public void LTBaseSDKLoginCallBack(int code, String arg, LTGameUserData userData) {
				// 4: 登录成功
				if (code == 4) {
					Log.e("LTUnionSDKLoginCallBack", "" + arg + " userID=" + userData.getUid() + " gameid="
							+ " Channelid=" + userData.getChannelid());
					// The payload mixes account data from userData (uid, channelid, token, with
					// gameid always empty) with device data read through main and the SDK service
					// code.
					JSONObject json = new JSONObject();
					try {
						json.putOpt("uid", userData.getUid());
						json.putOpt("gameid", "");
						json.putOpt("channelid", userData.getChannelid());
						json.putOpt("token", userData.getToken());

						json.putOpt("phoneModel", main.phoneModel);
						json.putOpt("phoneManufacturer", main.phoneManufacturer);
						json.putOpt("systemVersion", main.systemVersion);
						json.putOpt("deviceId", main.GetAndroidId());

						// GetWifiMac returns an empty string rather than null, so this key is
						// always present in the JSON.
						json.putOpt("macAddress", main.GetWifiMac(main.mContext));

						json.putOpt("serviceCode", LTBaseSDK.getInstance(activity).LTBaseSDKgetServicecode());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					UnityPlayer.UnitySendMessage(mSDKName, "PlatformLogin", json.toString());
				} else {
					Log.e("LTBaseSDKLoginCallBack", "Login Fail code = " + code + "  arg = " + arg);
				}
			}

			// Builds the same JSON and sends it to the same PlatformLogin method as a normal
			// login, so Unity handles a switched account like a fresh login. Non-success codes are
			// dropped without logging.
			@Override
			public void LTBaseSDKSwitchLoginCallBack(int code, String arg, LTGameUserData userData) {
				// 4: 登录成功
				if (code == 4) {
					Log.e("LTUnionSDKLoginCallBack", "" + arg + " userID=" + userData.getUid() + " gameid="
							+ " Channelid=" + userData.getChannelid());
					JSONObject json = new JSONObject();
					try {
						json.putOpt("uid", userData.getUid());
						json.putOpt("gameid", "");
						json.putOpt("channelid", userData.getChannelid());
						json.putOpt("token", userData.getToken());

						json.putOpt("phoneModel", main.phoneModel);
						json.putOpt("phoneManufacturer", main.phoneManufacturer);
						json.putOpt("systemVersion", main.systemVersion);
						json.putOpt("deviceId", main.GetAndroidId());

						json.putOpt("macAddress", main.GetWifiMac(main.mContext));

						json.putOpt("serviceCode", LTBaseSDK.getInstance(activity).LTBaseSDKgetServicecode());

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					UnityPlayer.UnitySendMessage(mSDKName, "PlatformLogin", json.toString());
				}
			}

			// Logout carries no payload to Unity; the SDK code and text are only logged.
			@Override
			public void LTBaseSDKLogoutCallBack(int code, String arg) {
				Log.e("LTUnionSDKLogoutCallBack", "" + code + "  arg1=" + arg);
				UnityPlayer.UnitySendMessage(mSDKName, "Logout", "");
			}

			// Every listed outcome goes to the same Unity method, PaySuccess, and is told apart by
			// payType. Only the success case includes orderID. Codes other than the four listed
			// produce no message at all.
			@Override
			public void LTBaseSDKPayCallBack(int code ,String pbid, String orderID) {
				// 11: 成功 12: 失败 13: 取消 16: 未知
				if (code == 11) {
					Log.e("LTBaseSDKPayCallBack", "" + pbid + "  orderID = " + orderID);
					JSONObject json = new JSONObject();
					try {
						json.putOpt("pbid", pbid);
						json.putOpt("orderID", orderID);
						json.putOpt("payType", "CODE_PAY_SUCCESS");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					UnityPlayer.UnitySendMessage(mSDKName, "PaySuccess", json.toString());
				} else if (code == 12) {
					Log.e("LTUnionSDKPayCallBack", "" + code);
					JSONObject json = new JSONObject();
					try {
						json.putOpt("pbid", pbid);
						json.putOpt("payType", "CODE_PAY_FAIL");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					UnityPlayer.UnitySendMessage(mSDKName, "PaySuccess", json.toString());
				} else if (code == 13) {
					Log.e("LTUnionSDKPayCallBack", "" + code);
					JSONObject json = new JSONObject();
					try {
						json.putOpt("pbid", pbid);
						json.putOpt("payType", "CODE_PAY_CANCEL");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					UnityPlayer.UnitySendMessage(mSDKName, "PaySuccess", json.toString());
				} else if (code == 16) {
					Log.e("LTUnionSDKPayCallBack", "" + code + "pbid = " + pbid + "  orderID = " + orderID);
					JSONObject json = new JSONObject();
					try {
						json.putOpt("pbid", pbid);
						json.putOpt("payType", "CODE_PAY_UNKNOWN");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					UnityPlayer.UnitySendMessage(mSDKName, "PaySuccess", json.toString());
				}
			}

		});

		//AIHelp
		LTBaseAIHelp.getInstance().LTAIHelpstartUnreadMessageCountPolling(new LTBaseAIHelpMessageCountCallBack() {
			// Each count the SDK reports is forwarded as a decimal string; for example, 3 unread
			// messages arrive in Unity as "3".
			@Override
			public void onMessageCountArrived(int i) {
				Log.e("LTAIHelpstartUnreadMessageCountPolling","mLTBaseAIHelpMessageCountCallBack onMessageCountArrived count:"+i);
				UnityPlayer.UnitySendMessage(mSDKName, "AIHelpUnreadMessageCallBack", ""+i);
			}
		});

		//论坛回调注册
		LTBaseSDK.getInstance(activity).LTBaseSetForumListener(new LTBaseForumListener() {
			// Forum open and close events are sent to separate Unity methods with empty payloads.
			@Override
			public void onOpenForumListener() {
				Log.e("LTBaseSetForumListener", "");
				UnityPlayer.UnitySendMessage(mSDKName, "OpenForumCallBack", "");
			}
			@Override
			public void onCloseForumListener() {
				Log.e("LTBaseSetForumListener", "");
				UnityPlayer.UnitySendMessage(mSDKName, "CloseForumCallBack", "");
			}
		});

		//多媒体
		MultiMediaListener();

	}



	/**
	 * Removes the splash before showing the SDK login UI, because the overlays sit above
	 * everything in the Unity container. The argument is not read, and the result arrives in
	 * LTBaseSDKLoginCallBack.
	 */
	public static void PlatformLogin(String logoinextension) {
		main.HideSplash();
		LTBaseSDK.getInstance(activity).LTBaseSDKShowLoginView();
	}

	/**
	 * The argument is not read; the outcome arrives in LTBaseSDKSwitchLoginCallBack.
	 */
	public static void PlatformSwitchAccount(String logoinextension) {
		LTBaseSDK.getInstance(activity).LTBaseSDKSwitchAccount();
	}

	/**
	 * Maps the SDK's boolean to "2" when true and "1" when false; the init callback sends the
	 * result as switchAccountType.
	 */
	public String IsHasSwitchAccount() {
		boolean isHas = LTBaseSDK.getInstance(activity).isSwitchAccountEnable();
		String type = "1";
		if (isHas) {
			type = "2";
		}
		Log.e("=====IsHasSwitchAccount:", type);
		return type;
	}

	/**
	 * Same "2"/"1" mapping for the user-centre capability, sent as userCenterType.
	 */
	public String isUserCenter() {
		boolean isHas = LTBaseSDK.getInstance(activity).isUserCenterEnable();
		String type = "1";
		if (isHas) {
			type = "2";
		}
		Log.e("=====isUserCenter:", type);
		return type;
	}

	/**
	 * Same "2"/"1" mapping for the logout capability, sent as logoutType.
	 */
	public String isLogout() {
		boolean isHas = LTBaseSDK.getInstance(activity).isLogoutEnable();
		String type = "1";
		if (isHas) {
			type = "2";
		}
		Log.e("=====isLogout:", type);
		return type;
	}

	/**
	 * Parses Unity's role JSON and copies each field into LTRoleInfo by key, then submits it. The
	 * keys are lower-case except roleCreateTime and roleLevelMTime, and every value, levels
	 * included, is passed as a string returned by JJJson.JsonString.
	 */
	public void PlatformRoleInfo(String rolejson) {
		Log.e("=====PlatformRoleInfo:", "");
		Log.e("=====PlatformRoleInfo--rolejson:", rolejson);

		JJJson RoleJson = new JJJson(rolejson);

		LTRoleInfo roleInfo = new LTRoleInfo();

		//角色信息提交
		roleInfo.setSendtype(RoleJson.JsonString("sendtype"));
		Log.e("=====PlatformRoleInfo---sendtype:", RoleJson.JsonString("sendtype"));
		roleInfo.setPlayerid(RoleJson.JsonString("playerid"));
		roleInfo.setRoleName(RoleJson.JsonString("rolename"));
		Log.e("=====PlatformRoleInfo---rolename:", RoleJson.JsonString("rolename"));
		roleInfo.setRolelevel(RoleJson.JsonString("rolelevel"));
		roleInfo.setViplevel(RoleJson.JsonString("viplevel"));
		roleInfo.setServerid(RoleJson.JsonString("serverid"));
		roleInfo.setServername(RoleJson.JsonString("servername"));
		roleInfo.setLaborunion(RoleJson.JsonString("laborunion"));
		roleInfo.setRoleCreateTime(RoleJson.JsonString("roleCreateTime"));
		roleInfo.setRoleLevelMTime(RoleJson.JsonString("roleLevelMTime"));

		//游戏扩展
		roleInfo.setExtension(RoleJson.JsonString("extension"));
		Log.e("=====PlatformRoleInfo:", "END");
		LTBaseSDK.getInstance(activity).LTBaseSDKRoleInfo(roleInfo);
		Log.e("=====PlatformRoleInfo:", "LTBaseSDKRoleInfo--END");

	}

	/**
	 * Converts Unity's pay JSON into an LTProduct. Price and buyNum stay strings, the currency
	 * type is fixed at "1", and deliverUrl becomes the game-side delivery address. The outcome
	 * arrives later in LTBaseSDKPayCallBack.
	 */
	public static void PlatformPay(String payjson) {
		Log.e("productInfo", payjson);
		JJJson PayJson = new JJJson(payjson);
		LTProduct product = new LTProduct();

		product.setProductId(PayJson.JsonString("productId"));
		product.setProductName(PayJson.JsonString("productName"));
		product.setProductDesc(PayJson.JsonString("productDesc"));
		product.setPrice(PayJson.JsonString("price"));
		product.setBuyNum(PayJson.JsonString("buyNum"));
		product.setCurrency(PayJson.JsonString("currency"));
		product.setExtension(PayJson.JsonString("extension"));
		product.setCurrencyType("1");

		// 游戏侧发货地址
		product.setGamedDeliverUrl(PayJson.JsonString("deliverUrl"));

		LTBaseSDK.getInstance(activity).LTBaseSDKPay(product);
	}

	/**
	 * 分享图片
	 *
	 */
	public void PlatformShareImage(String sharejson) {
		// Shares with the "textimage" flag, using title, desc and imagePath. Success and failure
		// report only the tag "image", and the SDK's type and code values are not forwarded.
		Log.e("PlatformShareImage：", "start");
		JJJson Sharejson = new JJJson(sharejson);
		LTShareParams sharedata = new LTShareParams();

		sharedata.setShareFlag("textimage");
		sharedata.setShareTitle(Sharejson.JsonString("title"));
		sharedata.setShareText(Sharejson.JsonString("desc"));
		sharedata.setShareImagepath(Sharejson.JsonString("imagePath"));

		LTBaseSDK.getInstance(activity).LTBaseSDKSendShare(sharedata,new LTShareCallback() {
			@Override
			public void LTBaseShareSuccess(int type) {
				Log.e("", "");
				UnityPlayer.UnitySendMessage(mSDKName, "ShareSuccess","image");
			}

			@Override
			public void LTBaseShareFail(int type, int code) {
				Log.e("", "");
				UnityPlayer.UnitySendMessage(mSDKName, "ShareFail","image");
			}
		});

	}

	/**
	 * 分享文字
	 *
	 */
	public void PlatformShareText(String sharejson) {
		// Text-only share using the "text" flag and the desc field; results report the tag "text".
		JJJson Sharejson = new JJJson(sharejson);
		LTShareParams sharedata = new LTShareParams();

		sharedata.setShareFlag("text");
		sharedata.setShareText(Sharejson.JsonString("desc"));

		LTBaseSDK.getInstance(activity).LTBaseSDKSendShare(sharedata,new LTShareCallback() {
			@Override
			public void LTBaseShareSuccess(int type) {
				Log.e("", "");
				UnityPlayer.UnitySendMessage(mSDKName, "ShareSuccess","text");
			}

			@Override
			public void LTBaseShareFail(int type, int code) {
				Log.e("", "");
				UnityPlayer.UnitySendMessage(mSDKName, "ShareFail","text");
			}
		});
	}

	/**
	 * 分享链接
	 *
	 */
	public void PlatformShareUrl(String sharejson) {
		// Uses the same "textimage" flag as image sharing but adds url and thumbPath; results
		// report the tag "url".
		JJJson Sharejson = new JJJson(sharejson);
		LTShareParams sharedata = new LTShareParams();

		sharedata.setShareFlag("textimage");
		sharedata.setShareUrl(Sharejson.JsonString("url"));
		sharedata.setShareTitle(Sharejson.JsonString("title"));
		sharedata.setShareText(Sharejson.JsonString("desc"));
		sharedata.setShareImagepath(Sharejson.JsonString("imagePath"));
		sharedata.setShareThumbImage(Sharejson.JsonString("thumbPath"));

		LTBaseSDK.getInstance(activity).LTBaseSDKSendShare(sharedata,new LTShareCallback() {
			@Override
			public void LTBaseShareSuccess(int type) {
				Log.e("", "");
				UnityPlayer.UnitySendMessage(mSDKName, "ShareSuccess","url");
			}

			@Override
			public void LTBaseShareFail(int type, int code) {
				Log.e("", "");
				UnityPlayer.UnitySendMessage(mSDKName, "ShareFail","url");
			}
		});
	}

	public void PlatformAccountCenter() {
		LTBaseSDK.getInstance(activity).LTBaseSDKShowUserCenter();
	}

	public static void PlatformShowWindowManager(boolean isshow) {
	}

	public void PlatformLogout() {
		LTBaseSDK.getInstance(activity).LTBaseSDKLogout();
	}

	/**
	 * Returns true unconditionally.
	 */
	public static boolean ISPlatformExitGame() {

		return true;
	}

	/**
	 * Before a successful init, shows a local dialog whose positive button tells Unity
	 * ExitCallUnity and ends the process. After init, the SDK exit flow runs instead, and its
	 * LTBaseSDKExitgameCallBack does the same notify-and-exit.
	 */
	public void PlatformExitGame() {
		if (isInitSdk) {
			Log.e("", "true");
			LTBaseSDK.getInstance(activity).LTBaseSDKExitGame();
		} else {
			Log.e("", "1");
			OnClickListener listener = new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UnityPlayer.UnitySendMessage(mSDKName, "ExitCallUnity", "");
					System.exit(0);
				}
			};
			Log.e("", "2");
			// The dialog has to be built and shown on the UI thread, hence runOnUiThread; the
			// listener created above is captured by the runnable.
			runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
					mBuilder.setTitle("").setMessage("").setPositiveButton("", listener).setNegativeButton("", null);
					mBuilder.show();
				}
			});

		}
	}

	public void InvokeUnity(String mStr) {
		// Ignores mStr and sends SetCameraColor with an empty payload to the object named Vabille,
		// not to mSDKName.
		UnityPlayer.UnitySendMessage("Vabille", "SetCameraColor", "");
	}

	public void StartWebView(String mUrl) {

	}

	/**
	 * Shows a one-button dialog on the UI thread whose button only dismisses it.
	 */
	public void ShowDialog(final String mTitle, final String mContent) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);

				mBuilder.setTitle(mTitle).setMessage(mContent).setPositiveButton("", null);

				mBuilder.show();
			}
		});
	}

	/**
	 * The positive button sends message to gameObjectName and then cancels the dialog. Dismissing
	 * it any other way, such as with the back key, sends nothing.
	 */
	public void ShowDialog(final String mTitle, final String mContent, final String gameObjectName,
			final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder mBuilder = new AlertDialog.Builder(MainActivity.this);
				OnClickListener listener = new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UnityPlayer.UnitySendMessage(gameObjectName, message, "");
						dialog.cancel();
					}
				};
				mBuilder.setTitle(mTitle).setMessage(mContent).setPositiveButton("", listener);
				mBuilder.show();
			}
		});
	}

	/**
	 * mTime is a millisecond count as decimal text, for example "200" vibrates for 200 ms.
	 * Non-numeric text throws NumberFormatException on the caller's thread before anything is
	 * posted.
	 */
	public void ShowVibrator(String mTime) {
		System.out.println("ShowVibrator");
		final long t = Long.parseLong(mTime);
		runOnUiThread(new Runnable() {
			public void run() {
				Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				mVibrator.vibrate(t);
			}
		});
	}

	/**
	 * Shows a long toast on the UI thread using the mContext captured in onCreate.
	 */
	public void ShowToast(String mContent) {
		System.out.println("ShowToast" + mContent);
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(mContext, mContent, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	public void showExitInfo() {
	}

	/**
	 * The back key calls showExitInfo and then continues with the default key handling from super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("onKeyDown", keyCode + "");
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitInfo();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Opens the system content picker for any image type. OperationState and mGameObjectName must
	 * be set before startActivityForResult, because onActivityResult reads them to route the
	 * result.
	 */
	public void openAlbum(String gameObjectName) {
		OperationState = OP_OPEN_ALBUM;

		Log.d("openAlbum", gameObjectName);
		mGameObjectName = gameObjectName;
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, OP_OPEN_ALBUM);

		Log.d("openAlbum", "finish");
	}

	/**
	 * Values for OperationState; OP_OPEN_ALBUM also serves as the request code passed to
	 * startActivityForResult.
	 */
	private final int OP_NONE = 0;
	private final int OP_OPEN_ALBUM = 1;

	/**
	 * Instance wrappers such as this one let Unity reach the static entry points through the
	 * activity object.
	 */
	public void Android_InitSdk() {
		PlatformInit("");
	}

	public void Login() {
		PlatformLogin("");
	}

	public void SwithAccount() {
		PlatformSwitchAccount("");
	}

	public void Pay(String param) {
		PlatformPay(param);
	}

	/**
	 * Sends one game-info log with the fixed arguments "1003" and "role-act", whose map holds only
	 * actId, taken from the JSON key eventType.
	 */
	public void RecordPoint(String param) {
		Log.e("RecordPoint", param);
		JJJson point = new JJJson(param);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("actId", point.JsonString("eventType"));
        LTBaseSDK.getInstance(this).LTBaseSDKSendGameInfoLog("1003","role-act", map);
	}

	public void RecordPointRepeat(String param) {
		Log.e("RecordPointRepeat", param);
		JJJson point = new JJJson(param);

	}

	/**
	 * The SDK receives every result first, whatever the request code. If an album pick is pending,
	 * a RESULT_OK result is converted from its URI to a file path by PathUtils and sent to
	 * GetPhotoPath, and any other result code sends ImagePickerCancel.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LTBaseSDK.getInstance(MainActivity.this).onActivityResult(requestCode, resultCode, data);
		Log.d("onActivityResult", resultCode + "");
		if (OperationState == OP_OPEN_ALBUM) {
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = data.getData();
				String path = PathUtils.getImageAbsolutePath(this, uri);
				Log.d("path", path);
				UnityPlayer.UnitySendMessage(mGameObjectName, "GetPhotoPath", path);
			} else {
				UnityPlayer.UnitySendMessage(mGameObjectName, "ImagePickerCancel", "");
			}
			// Reset in both branches, so a later unrelated activity result is not treated as a
			// picker result.
			OperationState = OP_NONE;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		LTBaseSDK.getInstance(MainActivity.this).onPause();
		super.onPause();
	}

	@Override
	protected void onStart() {
		LTBaseSDK.getInstance(MainActivity.this).onStart();
		super.onStart();
	}

	@Override
	protected void onResume() {
		LTBaseSDK.getInstance(MainActivity.this).onResume();
		super.onResume();
		// Runs after the SDK and the framework resume; marks the app as in the foreground for
		// GetNotificationEnable.
		SetNotificationEnable(false);
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		LTBaseSDK.getInstance(MainActivity.this).onNewIntent(newIntent);
		super.onNewIntent(newIntent);
	}

	@Override
	protected void onStop() {
		LTBaseSDK.getInstance(MainActivity.this).onStop();
		super.onStop();
		// Runs after the SDK and the framework stop; marks the app as in the background for
		// GetNotificationEnable.
		SetNotificationEnable(true);
	}

	@Override
	protected void onDestroy() {
		// Unity is told ExitCallUnity on every destroy, before the SDK's own cleanup and the
		// framework's.
		UnityPlayer.UnitySendMessage(mSDKName, "ExitCallUnity", "");
		LTBaseSDK.getInstance(MainActivity.this).onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		LTBaseSDK.getInstance(MainActivity.this).onRestart();
		super.onRestart();
	}

	@Override
	public void onBackPressed() {
		LTBaseSDK.getInstance(MainActivity.this).onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		LTBaseSDK.getInstance(MainActivity.this).onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	/** 配置切换监听 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		LTBaseSDK.getInstance(MainActivity.this).onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// super.attachBaseContext must run first. This happens before onCreate, so the static
		// activity field is not yet set, and the SDK is handed this instance and the raw base
		// context.
		LTBaseSDK.getInstance(MainActivity.this).attachBaseContext(newBase);
	}

	/**
	 * Reads an asset as text by joining its lines without their line breaks, so a file holding
	 * "a", newline, "b" comes back as "ab". Any error prints the trace and returns null, and both
	 * readers close through try-with-resources.
	 */
	public String getFromAssets(String fileName) {
		try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
			 BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 拷贝数据到剪切板
	 *
	 * @param text
	 */
	public void copyTextToClipboard(String text) {
		// Gives the calling thread a Looper if it has none, before the clipboard service is
		// obtained; on a thread that already has one, nothing changes.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		ClipboardManager clipboard = (ClipboardManager) activity
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText("data", text);
		clipboard.setPrimaryClip(clipData);
	}

	/**
	 * 从剪切板获取数据
	 *
	 * @return 剪切板的数据
	 */
	public String getTextFromClipboard() {
		// Returns the literal text "null" when there is no clipboard service, no clip, or a clip
		// that is not plain text; otherwise it returns the text of the clip's first item.
		String result = "null";
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (clipboard != null) {
			if (clipboard.hasPrimaryClip()) {
				ClipDescription mClipDescription = clipboard.getPrimaryClipDescription();
				if (mClipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
					ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
					result = item.getText().toString();
				}
			}
		}
		return result;
	}

	/**
	 * 实名认证
	 */
	public void PlatformStartVerification() {
		// Starts verification with an empty argument. Success sends an empty payload to Unity, and
		// failure sends the SDK code as a decimal string.
		Log.e("PlatformStartVerification：", "start");
		LTBaseSDK.getInstance(activity).LTBaseStartVerification("", new LTVerificationCallback() {

			@Override
			public void LTBaseVerificationSuccess(String arg) {

				Log.e("", "" + arg);
				UnityPlayer.UnitySendMessage(mSDKName, "VerificationSuccess", "");

			}

			@Override
			public void LTBaseVerificationFail(int code, String arg) {

				Log.e("", " LTVerificationCallback 参数 code = " + code);
				UnityPlayer.UnitySendMessage(mSDKName, "VerificationFail", String.valueOf(code));

			}
		});

	}

	/**
	 * 问题反馈
	 */
	public void PlatformFeedback() {
		Log.e("PlatformFeedback：", "start");
		LTBaseSDK.getInstance(activity).LTBaseSDKFeedback();

	}

	/**
	 * 进入活动
	 */
	public void OpenActivityDetails(String activityID, String roleLevel, String viplevel) {
		// Reports to a single Unity method with a code: "1" when the details open, "2" when they
		// close, and "0" when the SDK has none to show.
		Log.e("SDK", "OpenActivityDetails");
		LTBaseSDK.getInstance(activity).LTBaseOpenAvtivtyDetils(activityID, roleLevel,viplevel, new LTBaseSDKActivityDetilsListener() {

			@Override
			public void LTBaseSDKActivityDetilsStart(String arg) {
				Log.e("", "" + arg);
				UnityPlayer.UnitySendMessage(mSDKName, "OpenActivityDetailsCallback", "1");
			}

			@Override
			public void LTBaseSDKActivityDetilsClose(String arg, String event) {
				Log.e("", "" + arg);
				UnityPlayer.UnitySendMessage(mSDKName, "OpenActivityDetailsCallback", "2");
			}

			@Override
			public void LTBaseSDKNoActivityDetils(String arg) {
				Log.e("", "" + arg);
				UnityPlayer.UnitySendMessage(mSDKName, "OpenActivityDetailsCallback", "0");
			}

		});

	}

	/**
	 * 读取手机状态权限
	 */
	public boolean checkPhonePermission() {
		// True when READ_PHONE_STATE is held, and always true below API 23 (see checkPermission).
		String permission = Manifest.permission.READ_PHONE_STATE;
		return checkPermission(permission);
	}

	/**
	 * Requests only when the permission is missing; the answer comes back through
	 * onRequestPermissionsResult with the same requestCode.
	 */
	public void requestPhonePermission(int requestCode) {
		// 如果没有授予过权限，那么就去申请这个权限
		if (!checkPhonePermission()) {
			requestPermission(Manifest.permission.READ_PHONE_STATE, requestCode);
		}
	}

	/**
	 * 读写权限
	 */
	public boolean checkExternalPermission() {
		// True only when both write and read storage are granted; if either is missing,
		// requestExternalPermission asks for both.
		String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		String read = Manifest.permission.READ_EXTERNAL_STORAGE;
		return checkPermission(write) && checkPermission(read);
	}

	/**
	 * The request lists write first, so onRequestPermissionsResult, which inspects only the first
	 * entry, reacts to the write-storage answer.
	 */
	public void requestExternalPermission(int requestCode) {
		// 如果没有授予过权限，那么就去申请这个权限
		if (!checkExternalPermission()) {
			String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			String read = Manifest.permission.READ_EXTERNAL_STORAGE;
			requestPermissions2(new String[] { write, read }, requestCode);
		}
	}

	//录音权限
	public boolean checkAudioPermission() {
		// Checks RECORD_AUDIO; requestAudioPermission below asks for it only when this returns
		// false.
		String audioPms = Manifest.permission.RECORD_AUDIO;
		return checkPermission(audioPms);
	}
	public void requestAudioPermission(int requestCode) {
		// 如果没有授予过权限，那么就去申请这个权限
		if (!checkAudioPermission()) {
			requestPermission(Manifest.permission.RECORD_AUDIO, requestCode);
		}
	}
	/**
	 * Below API 23 permissions are granted at install time, so true is returned without asking the
	 * system.
	 */
	private boolean checkPermission(String pms) {
		// 6.0 才用动态权限
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		if (ActivityCompat.checkSelfPermission(activity, pms) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}

	private void requestPermission(String pms, int requestCode) {
		Log.i("Permission", requestCode + "");
		ActivityCompat.requestPermissions(activity, new String[] { pms }, requestCode);
	}

	/**
	 * Multi-permission variant of requestPermission; results for every entry still arrive in one
	 * onRequestPermissionsResult call.
	 */
	private void requestPermissions2(String[] pms, int requestCode) {
		Log.i("Permission", requestCode + "");
		ActivityCompat.requestPermissions(activity, pms, requestCode);
	}

	public void ShowPrivacyView() {
		Log.e("LTBaseOpenAgreement：", "start");
		LTBaseSDK.getInstance(activity).LTBaseOpenAgreement();
	}

	public void ShowOrderErrorTip() {
		Log.e("ShowOrderErrorTip：", "start");
		LTBaseSDK.getInstance(activity).LTBaseShowOrderErrorTip();
	}

	/**
	 * AIHelp
	 */

	//默认显示界面
	public void ShowAIHelpConversationDefault() {
		Log.e("ShowAIHelpConversationDefault：", "start");
		LTBaseAIHelp.getInstance().LTAIHelpShowConversation();
	}

	//回调展示界面
	public void ShowAIHelpConversation(boolean bShowTopicBar,int intent,String welcomeMessage) {
		// Shows the conversation screen with the config built by AIHelpConfig from the three
		// arguments.
		Log.e("ShowAIHelpConversation：", ""+intent);
		LTBaseAIHelp.getInstance().LTAIHelpShowConversation(AIHelpConfig(bShowTopicBar,intent,welcomeMessage));
	}

	//默认显示列表界面
	public void ShowAIHelpFAQDefault() {
		Log.e("ShowAIHelpFAQDefault：", "start");
		LTBaseAIHelp.getInstance().LTAIHelpShowAllFAQSections();
	}

	//回调展示列表界面
	public void ShowAIHelpFAQ(boolean bShowTopicBar,int intent,int faqTagFilterOption,String welcomeMessage) {

		// Maps option 2, 3 or 4 to tag 1002, 1003 or 1004, and any other value, including 1 or 0,
		// to 1001. For example, option 3 shows all FAQ sections filtered by tag 1003.
		Log.e("ShowAIHelpFAQ：", "type:"+intent+"----------type2:"+faqTagFilterOption);

		// FAQ 标签筛选选项: 1001~1004
		int tag =1001;

		if (faqTagFilterOption == 2 ) {

			tag =1002;

		} else if (faqTagFilterOption == 3) {

			tag =1003;

		} else if (faqTagFilterOption == 4) {

			tag =1004;

		}

		LTBaseAIHelp.getInstance().LTAIHelpShowAllFAQSections(tag,AIHelpConfig(bShowTopicBar,intent,welcomeMessage));

	}
	//默认展示某一类问题
	public void ShowAIHelpFAQTypeDefault(String sectionName) {
		Log.e("ShowAIHelpFAQTypeDefault：", sectionName);
		LTBaseAIHelp.getInstance().LTAIHelpShowFAQSection(sectionName);
	}
	//回调展示某一类问题
	public void ShowAIHelpFAQType(boolean bShowTopicBar,int intent,int faqTagFilterOption,String sectionName,String welcomeMessage) {

		// Uses the same option-to-tag mapping as ShowAIHelpFAQ, here limited to the section named
		// sectionName.
		Log.e("ShowAIHelpFAQType：", "type:"+intent+"----------type2:"+faqTagFilterOption);

		// FAQ 标签筛选选项: 1001~1004
		int tag =1001;

		if (faqTagFilterOption == 2) {

			tag =1002;

		} else if (faqTagFilterOption == 3) {

			tag =1003;

		} else if (faqTagFilterOption == 4) {

			tag =1004;

		}

		LTBaseAIHelp.getInstance().LTAIHelpShowFAQSection(sectionName,tag,AIHelpConfig(bShowTopicBar,intent,welcomeMessage));

	}

	//默认展示某一个问题
	public void ShowAIHelpFAQGivenDefault(String faqId) {
		Log.e("ShowAIHelpFAQGivenDefault：", faqId);
		LTBaseAIHelp.getInstance().LTAIHelpShowSingleFAQ(faqId);
	}
	//回调展示某一个问题
	public void ShowAIHelpFAQGiven(boolean bShowTopicBar,int intent,int faqTagFilterOption,String faqId,String welcomeMessage) {

		// Same option-to-tag mapping again, here for the single FAQ identified by faqId.
		Log.e("ShowAIHelpFAQGiven：", "type:"+intent+"----------type2:"+faqTagFilterOption);

		// FAQ 标签筛选选项: 1001~1004
		int tag =1001;

		if (faqTagFilterOption == 2 ) {

			tag =1002;

		} else if (faqTagFilterOption == 3) {

			tag =1003;

		} else if (faqTagFilterOption == 4) {

			tag =1004;

		}

		LTBaseAIHelp.getInstance().LTAIHelpShowSingleFAQ(faqId,tag,AIHelpConfig(bShowTopicBar,intent,welcomeMessage));

	}

	//默认展示第一次提问界面
	public void ShowAIHelpOperationDefault() {
		Log.e("ShowAIHelpOperationDefault：", "START");
		LTBaseAIHelp.getInstance().LTAIHelpShowOperation();
	}

	//回调自定义展示第一次提问界面
	public void ShowAIHelpOperation(boolean bShowTopicBar,int intent,int selectIndex,String userIdLastMessage,String welcomeMessage) {
		Log.e("ShowAIHelpOperation：", "START");
		// selectIndex and userIdLastMessage go straight to the SDK, and the shared config comes
		// from AIHelpConfig.
		LTBaseAIHelp.getInstance().LTAIHelpShowOperation(selectIndex,userIdLastMessage,AIHelpConfig(bShowTopicBar,intent,welcomeMessage));
	}

	/**
	 * Builds the config shared by the customised support screens. bShowTopicBar feeds
	 * setShowHumanInBotPage. welcomeMessage is applied only when longer than one character, so ""
	 * or a single character keeps the SDK default, and a null welcomeMessage throws
	 * NullPointerException at length().
	 */
	private LTBaseAIHelpConversationConfig AIHelpConfig(boolean bShowTopicBar,int intent,String welcomeMessage){

		LTBaseAIHelpConversationConfig mConfig = new LTBaseAIHelpConversationConfig();

		mConfig.setShowHumanInBotPage(bShowTopicBar);

		// 对话意图: intent 为 1 时传 1，其余传 2
		if (intent == 1 ) {
			mConfig.setConversationIntent(1);
		}else{
			mConfig.setConversationIntent(2);
		}

		if (welcomeMessage.length()> 1) {
			mConfig.setWelcomeMessage(welcomeMessage);
		}

		return mConfig;
	}

	/**
	 * AIHelp
	 */
	//重置用户信息
	public void AIHelpResetUserInfo() {
		Log.e("AIHelpResetUserInfo：", "START");
		LTBaseAIHelp.getInstance().LTAIHelpResetUserInfo();

	}

	//更新用户信息
	public void AIHelpUpdateUserInfo(String roleID,
									 String roleName,
									 String serverID,
									 String userTagsString,
									 String userDefinedDataString,
									 boolean openSyncCrmInfoWithRidActivation,
									 String pushToken,
									 int level) {

		Log.e("AIHelpUpdateUserInfo：", "START");

		// All eight values go to the SDK unchanged; no parsing of the tag or user-data strings
		// happens here.
		LTBaseAIHelp.getInstance().LTAIHelpUpdateUserInfo(roleID,roleName, serverID, userTagsString, userDefinedDataString,
				openSyncCrmInfoWithRidActivation, pushToken, level);

	}


	public void SDKOpenWebview(final String url) {
		Log.e("", url);
		// Runs on the UI thread because the SDK opens a view-based screen and the caller may be on
		// another thread.
		runOnUiThread(new Runnable() {
			public void run() {
				LTBaseSDK.getInstance(activity).LTBaseSDKOpenWebview(url);
			}
		});
	}


	/************************************  多媒体  ************************************/

	//进入房间
	public void MultiMediaEnterRoom(String roomId,int roomType){
		// Joins a voice room; the outcome is reported later through the listener registered in
		// MultiMediaListener.
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnterRoom(roomId, roomType);
	}

	/**
	 * multiMediaAuthBuffer is Base64 text from Unity, decoded to bytes for the SDK. Invalid Base64
	 * makes Base64.decode throw IllegalArgumentException, which is caught and logged, and no room
	 * entry is attempted.
	 */
	public void MultiMediaEnterRoom2(String roomId,int roomType,String multiMediaAuthBuffer){

		Log.d("MultiMediaEnterRoom2", "buffer:" + multiMediaAuthBuffer);
		try {
			byte[] byteArray = Base64.decode(multiMediaAuthBuffer, Base64.DEFAULT);
			Log.d("MultiMediaEnterRoom2","22222222222222222222222222222222222222222222222222");
			LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnterRoom(roomId,roomType,byteArray);
		} catch (Exception e){
			Log.d("MultiMediaEnterRoom2", "");
			e.printStackTrace();
		}
	}

	public boolean MultiMediaIsRoomEntered(){
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaIsRoomEntered();
	}

	public void MultiMediaExitRoom(){
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaExitRoom();
	}

	//切换房间语音模式
	public void MultiMediaChangeRoomType(int roomType){
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaChangeRoomType(roomType);
	}

	//获取 当前房间语音模式
	public int MultiMediaGetRoomType(){
		// Returns the SDK's current room voice mode unchanged; event 25 in MultiMediaListener
		// reports later changes to Unity.
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetRoomType();
	}

	public void MultiMediaEnableMic(boolean isEnableMic){
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnableMic(isEnableMic);
	}

	public int MultiMediaGetMicState() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetMicState();
	}

	public void MultiMediaSetMicVolume(int volume) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaSetMicVolume(volume);
	}

	public int MultiMediaGetMicVolume() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetMicVolume();
	}

	public void MultiMediaEnableSpeaker(boolean isEnableSpeaker) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnableSpeaker(isEnableSpeaker);
	}

	public int MultiMediaGetSpeakerState() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetSpeakerState();
	}

	public void MultiMediaSetSpeakerVolume(int volume) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaSetSpeakerVolume(volume);
	}

	public int MultiMediaGetSpeakerVolume() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetSpeakerVolume();
	}

	public boolean MultiMediaGetAudioCaptureDeviceState() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetAudioCaptureDeviceState();
	}

	public void MultiMediaEnableAudioCaptureDevice(boolean isEnableAudioCaptureDevice) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnableAudioCaptureDevice(isEnableAudioCaptureDevice);
	}

	public boolean MultiMediaGetAudioSendEnabledState() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetAudioSendEnabledState();
	}

	public void MultiMediaEnableAudioSend(boolean isEnableAudioSend) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnableAudioSend(isEnableAudioSend);
	}

	public int MultiMediaGetMicLevel() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetMicLevel();
	}

	public int MultiMediaGetSendStreamLevel() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetSendStreamLevel();
	}

	public void MultiMediaEnableAudioPlayDevice(boolean isEnableAudioPlayDevice) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnableAudioPlayDevice(isEnableAudioPlayDevice);
	}

	public boolean MultiMediaGetAudioPlayDeviceState() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetAudioPlayDeviceState();
	}

	public void MultiMediaEnableAudioRecv(boolean isEnableAudioRecv) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnableAudioRecv(isEnableAudioRecv);
	}

	public boolean MultiMediaGetAudioRecvState() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetAudioRecvState();
	}

	public int MultiMediaGetSpeakerLevel() {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetSpeakerLevel();
	}

	/**
	 * Returns the receive stream level for one user, identified by openid.
	 */
	public int MultiMediaGetRecvStreamLevel(String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetRecvStreamLevel(openid);
	}

	public void MultiMediaEnableLoopBack(boolean isEnableLoopBack) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaEnableLoopBack(isEnableLoopBack);
	}

	/**
	 * The room-manager calls pass the SDK's int result straight back to Unity without interpreting
	 * it.
	 */
	public int MultiMediaRoomManagerEnableMic(boolean isEnabled,String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerEnableMic(isEnabled,openid);
	}

	public int MultiMediaRoomManagerEnableAudioSend(boolean isEnabled,String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerEnableAudioSend(isEnabled,openid);
	}

	public int MultiMediaRoomManagerEnableAudioCaptureDevice(boolean isEnabled,String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerEnableAudioCaptureDevice(isEnabled,openid);
	}

	public int MultiMediaRoomManagerEnableSpeaker(boolean isEnabled,String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerEnableSpeaker(isEnabled,openid);
	}

	public int MultiMediaRoomManagerEnableAudioRecv(boolean isEnabled,String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerEnableAudioRecv(isEnabled,openid);
	}

	public int MultiMediaRoomManagerEnableAudioPlayDevice(boolean isEnabled,String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerEnableAudioPlayDevice(isEnabled,openid);
	}

	public int MultiMediaRoomManagerGetMicState(String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerGetMicState(openid);
	}

	public int MultiMediaRoomManagerGetSpeakerState(String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerGetSpeakerState(openid);
	}

	public int MultiMediaRoomManagerForbidUserOperation(boolean isEnabled,String openid) {
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaRoomManagerForbidUserOperation(isEnabled,openid);
	}

	/**
	 * count is passed through unchanged; any range check is left to the SDK.
	 */
	public void MultiMediaSetRecvMixStreamCount(int count) {
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaSetRecvMixStreamCount(count);
	}

	/**
	 * Static so PlatformInit can register it. Each SDK multimedia event is turned into a Unity
	 * message, with values read from the Intent extras, and event types not listed in the switch
	 * are ignored.
	 */
	public static void MultiMediaListener(){
		LTBaseSDK.getInstance(activity).LTBaseMultiMediaListener(new LTMultiMediaCallback() {
			@Override
			public void LTBaseMultiMediaSuccess(int eventType, Intent data) {
				switch (eventType) {
					case 20: {//进入房间成功
						Log.e("MultiMediaListener", "");
						UnityPlayer.UnitySendMessage(mSDKName, "EnterRoomSUCCESS_cb", "");
						break;
					}
					case 21: {//进入房间失败
						// Becomes -1 when the SDK omits the result extra; Unity receives it as
						// "-1".
						int code = data.getIntExtra("result", -1);
						Log.e("MultiMediaListener", "" + code);
						UnityPlayer.UnitySendMessage(mSDKName, "EnterRoomFail_cb", "" + code);
						break;
					}
					case 22: {//退出房间
						Log.e("MultiMediaListener", "");
						UnityPlayer.UnitySendMessage(mSDKName, "ExitRoom_cb", "");
						break;
					}

					case 32: {//网络断开
						Log.e("MultiMediaListener", "");
						UnityPlayer.UnitySendMessage(mSDKName, "Disconnect_cb", "");
						break;
					}
					case 25: {//房间语音类型改变
						int type = data.getIntExtra("new_room_type", 0);
						Log.e("MultiMediaListener", "" + type);
						UnityPlayer.UnitySendMessage(mSDKName, "ChangeRoomType_cb", "" + type);
						break;
					}
					case 27: {//加入房间
						Log.e("MultiMediaListener", "");
						// The user_list entries are joined with commas, for example {"a","b","c"}
						// gives "a,b,c". An empty array gives "", and a missing extra returns
						// null, so list.length throws.
						String[] list = data.getStringArrayExtra("user_list");
						String ids = "";
						for (int g = 0; g < list.length; g++) {
							// Concatenating "" turns a null element into the text "null" rather
							// than throwing.
							String id = list[g] + "";
							if (g == 0) {
								ids = id;
							} else {
								ids = ids + "," + id;
							}
						}
						Log.e("MultiMediaListener", "" + ids);
						UnityPlayer.UnitySendMessage(mSDKName, "UserRoomEnter_cb", ids + "");
						break;
					}
					case 28: {//退出房间
						Log.e("MultiMediaListener", "");
						String[] list = data.getStringArrayExtra("user_list");
						String ids = "";
						for (int g = 0; g < list.length; g++) {
							String id = list[g] + "";
							if (g == 0) {
								ids = id;
							} else {
								ids = ids + "," + id;
							}
						}
						Log.e("MultiMediaListener", "" + ids);
						UnityPlayer.UnitySendMessage(mSDKName, "UserRoomExit_cb", ids + "");
						break;
					}
					case 29: {//有人说话
						Log.e("MultiMediaListener", "");
						String[] list = data.getStringArrayExtra("user_list");
						String ids = "";
						for (int g = 0; g < list.length; g++) {
							String id = list[g] + "";
							if (g == 0) {
								ids = id;
							} else {
								ids = ids + "," + id;
							}
						}
						Log.e("MultiMediaListener", "" + ids);
						UnityPlayer.UnitySendMessage(mSDKName, "UserRoomHasAudio_cb", ids + "");
						break;
					}
					case 30: {//没人说话
						Log.e("MultiMediaListener", "");
						String[] list = data.getStringArrayExtra("user_list");
						String ids = "";
						for (int g = 0; g < list.length; g++) {
							String id = list[g] + "";
							if (g == 0) {
								ids = id;
							} else {
								ids = ids + "," + id;
							}
						}
						Log.e("MultiMediaListener", "" + ids);
						UnityPlayer.UnitySendMessage(mSDKName, "UserRoomNoAudio_cb", ids + "");
						break;
					}
					case 33: {//管理接口返回
						Log.e("MultiMediaListener", "");
						String SenderID = data.getStringExtra("SenderID");
						String ReceiverID = data.getStringExtra("ReceiverID");
						// -1000 is the default used when OperateType or Result is absent; an event
						// without OperateType is logged and dropped.
						int OperateType = data.getIntExtra("OperateType", -1000);
						int Result = data.getIntExtra("Result", -1000);
						boolean OperateValue = data.getBooleanExtra("OperateValue", false);
						if (OperateType == -1000) {
							Log.e("MultiMediaListener", "");
							break;
						}
						// Param is "Result,SenderID,ReceiverID", and each branch appends ",1" or
						// ",0" from OperateValue. For example, Result 0, sender u1, receiver u2,
						// type 4 and value true send "0,u1,u2,1" to ManagementMic_cb. Types
						// outside 0–8 send nothing.
						String Param = Result + "," + SenderID + "," + ReceiverID;
						switch (OperateType) {
							case 0:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementCapture_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementCapture_cb", Param + "," + 0);
								}
								break;
							case 1:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementPlay_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementPlay_cb", Param + "," + 0);
								}
								break;
							case 2:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementAudioSend_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementAudioSend_cb", Param + "," + 0);
								}
								break;
							case 3:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementAudioRec_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementAudioRec_cb", Param + "," + 0);
								}
								break;
							case 4:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementMic_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementMic_cb", Param + "," + 0);
								}
								break;
							case 5:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementSpeaker_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementSpeaker_cb", Param + "," + 0);
								}
								break;
							case 6:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementGetMicState_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementGetMicState_cb", Param + "," + 0);
								}
								break;
							case 7:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementGetSpeakerState_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementGetSpeakerState_cb", Param + "," + 0);
								}
								break;
							case 8:
								if (OperateValue) {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementFobin_cb", Param + "," + 1);
								} else {
									Log.e("MultiMediaListener", "");
									UnityPlayer.UnitySendMessage(mSDKName, "ManagementFobin_cb", Param + "," + 0);
								}
								break;
						}
						break;
					}
				}
			}
			@Override
			public void LTBaseMultiMediaFail(int code, String s) {
				Log.e("MultiMediaListener", "");
				UnityPlayer.UnitySendMessage(mSDKName, "MultiMediaFail_cb", "");
			}
		});
	}

	/**
	 * Returns the current user's open id, the same kind of id the room-manager calls take as
	 * openid.
	 */
	public String MultiMediaGetOpenId(){
		return LTBaseSDK.getInstance(activity).LTBaseMultiMediaGetOpenId();
	}


	/**
	 * 论坛
	 *
	 */
	public void SDKOpenForum(){
		// Opens the forum; open and close are reported through the forum listener registered in
		// PlatformInit.
		Log.e("SDKOpenForum", "");
		LTBaseSDK.getInstance(activity).LTBaseOpenForum();
	}
	//带自定义参数打开论坛
	public void SDKOpenForumByParam(String customparas){
		// customparas is passed to the SDK unchanged.
		Log.e("SDKOpenForumByParam", "");
		LTBaseSDK.getInstance(activity).LTBaseOpenForum(customparas);
	}

	//个人信息
	public void SDKOpenPersonalInfolist(){
		// Opens the SDK's personal-information list screen.
		Log.e("SDKOpenPersonalInfolist", "");
		LTBaseSDK.getInstance(activity).LTBaseOpenPersonalInfolist();
	}
	//第三方信息列表
	public void SDKOpenThirdInfolist(){
		// Opens the SDK's third-party information list screen.
		Log.e("SDKOpenThirdInfolist", "");
		LTBaseSDK.getInstance(activity).LTBaseOpenThirdInfolist();
	}

}
