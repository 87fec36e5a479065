/*
 * Drives the Tencent channel's login flow through MainActivity and the SDK classes. It covers the
 * panel of login buttons and the delayed login check, failure flags, logout and role reports. It
 * also covers the panel layout from meta-data and the anti-addiction and diff-login dialogs.
 * YSDKApi.setNextLoginFlag chooses how the next login ends, and notifyAntiAddict and notifyWakeup
 * push notices. closeGame in GameTestBase resets these flags and logs out after each test. Results
 * are read from Unity messages, log tags, toasts and the views found on the window.
 */
package com.eltelio.yxwdmubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bh.sdk.Interface.LTBaseSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.zenmelin.android.channels.TencentYsdk.LTAntiAddictRetTip;
import com.zenmelin.android.channels.TencentYsdk.LTBase_Tencent_AccountDialog;
import com.zenmelin.android.channels.TencentYsdk.LTBase_Tencent_AccountLoginView;
import com.zenmelin.android.channels.TencentYsdk.LTBase_Tencent_DiffLogin_Dialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

/** Login, account calls, the login screens and YSDK's notices (issue 3). */
public class LoginTest extends GameTestBase {

	@Test
	public void qqLoginFromTheGameReachesUnityAndAgainWithoutThePanel() throws Exception {
		// The device id is set before launch because the login report carries it as deviceId.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		launch();
		activity.PlatformLogin("");
		idle();
		// By the time the panel shows, the player view has no splash children left.
		ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(0, player.getChildCount());
		// Tapping QQ starts a countdown instead of reporting at once: after idle the panel is
		// gone, but PlatformLogin arrives only after 1000 ms of looper time.
		view(panel(), "ltbase_tencent_qq_login").performClick();
		assertTrue(logged("LTBaseSDKLog", "tencent login AsyncLoginCountdown"));
		idle();
		assertNull(panel());
		assertNull(unity("PlatformLogin"));
		idleFor(1000);

		JSONObject login = new JSONObject(unity("PlatformLogin"));
		// The uid is 32 characters long, and channelid is 0282 for QQ, against 0283 for Weixin in
		// the next test.
		assertEquals(32, login.getString("uid").length());
		assertEquals("0282", login.getString("channelid"));
		assertFalse(login.getString("token").isEmpty());
		assertEquals("code3001", login.getString("serviceCode"));
		assertEquals("a1b2c3", login.getString("deviceId"));
		for (String key : new String[] {"phoneModel", "phoneManufacturer", "systemVersion", "macAddress"}) {
			assertTrue(key, login.has(key));
		}

		// Login while already logged in shows no panel and sends PlatformLogin again with the same
		// uid, two messages in all.
		activity.Login();
		idle();
		assertNull(panel());
		assertEquals(2, logCount("Unity", "ElteLioSDK.PlatformLogin "));
		assertEquals(login.getString("uid"), new JSONObject(unity("PlatformLogin")).getString("uid"));
	}

	@Test
	public void resumingTheGameEndsTheLoginWait() {
		launch();
		activity.Login();
		idle();
		view(panel(), "ltbase_tencent_qq_login").performClick();
		// The latest dialog after the tap is the wait shown during the countdown; a pause and
		// resume of the activity dismisses it.
		Dialog wait = ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		controller().pause().resume();
		assertFalse(wait.isShowing());
	}

	@Test
	public void weixinLoginReportsTheWeixinPlatform() throws Exception {
		launch();
		tapLogin("ltbase_tencent_weixin_login");
		idleFor(1000);
		assertEquals("0283", new JSONObject(unity("PlatformLogin")).getString("channelid"));
	}

	@Test
	public void notInstalledClosesThePanelWithALoginFailure() {
		launch();
		// With next login flag 1004, the QQ tap ends in a toast and a fail logged with code 10,
		// and the panel closes; flag 2000 does the same for Weixin, and no PlatformLogin is sent.
		YSDKApi.setNextLoginFlag(1004);
		tapLogin("ltbase_tencent_qq_login");
		assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("LTBaseSDKLoginCallBack", "Login Fail code = 10"));
		assertNull(panel());

		YSDKApi.setNextLoginFlag(2000);
		tapLogin("ltbase_tencent_weixin_login");
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(panel());
		assertNull(unity("PlatformLogin"));
	}

	@Test
	public void unverifiedAccountIsLoggedOutAndOtherFailuresShowThePanelAgain() {
		launch();
		// With flag 3101 the tap ends in a toast and a channel logout. Then flag 1002 puts up a
		// new panel, a different object from the one tapped, and still no PlatformLogin.
		YSDKApi.setNextLoginFlag(3101);
		tapLogin("ltbase_tencent_qq_login");
		assertEquals("请实名认证", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("LTBaseSDKLog", "tencent logout"));

		LTBase_Tencent_AccountLoginView before = panel();
		YSDKApi.setNextLoginFlag(1002);
		view(before, "ltbase_tencent_qq_login").performClick();
		idle();
		assertNotNull(panel());
		assertTrue(panel() != before);
		assertNull(unity("PlatformLogin"));
	}

	@Test
	public void accountCapabilitiesAndCallsReachTheChannel() {
		launch();
		// These values match the switchAccountType, userCenterType and logoutType fields of the
		// init report; the account calls that follow send no Logout.
		assertEquals("1", activity.IsHasSwitchAccount());
		assertEquals("1", activity.isUserCenter());
		assertEquals("2", activity.isLogout());
		MainActivity.PlatformSwitchAccount("");
		activity.SwithAccount();
		activity.PlatformAccountCenter();
		assertNull(unity("Logout"));
	}

	@Test
	public void logoutAfterLoginEndsTheSessionAndTellsUnity() throws Exception {
		launch();
		// Logout before any login sends nothing to Unity. After the QQ login, it sends Logout with
		// empty text and ends the play time, and the next Login shows the panel again.
		activity.PlatformLogout();
		assertNull(unity("Logout"));
		loginAsQQ();
		activity.PlatformLogout();
		assertEquals("", unity("Logout"));
		assertTrue(logged("YSDK", "anti-addiction play time ends"));

		activity.Login();
		idle();
		assertNotNull(panel());
	}

	@Test
	public void roleInfoReachesTheSdkWithEveryField() throws Exception {
		launch();
		// Each of the eleven fields gets the value key-v, and every one must come back unchanged
		// in the JSON logged under LTStatistics after "role_info ".
		JSONObject role = new JSONObject();
		for (String key : new String[] {"sendtype", "playerid", "rolename", "rolelevel", "viplevel", "serverid",
				"servername", "laborunion", "roleCreateTime", "roleLevelMTime", "extension"}) {
			role.put(key, key + "-v");
		}
		activity.PlatformRoleInfo(role.toString());
		JSONObject reported = new JSONObject(lastLog("LTStatistics", "role_info "));
		for (Iterator<String> keys = role.keys(); keys.hasNext(); ) {
			String key = keys.next();
			assertEquals(key, role.getString(key), reported.getString(key));
		}
	}

	@Test
	public void loginScreenLayoutFollowsMetaData() {
		launch();
		activity.Login();
		idle();
		// With default meta-data the buttons sit in a row, and their top margin is six tenths of
		// the screen height, 1200 on a 2000-pixel screen. The QQ button's right margin is 12 dp
		// rounded as 12 * density + 0.5, giving 24 at density 2. The background bitmap is the size
		// of the screen.
		DisplayMetrics screen = activity.getResources().getDisplayMetrics();
		LinearLayout buttons = (LinearLayout) view(panel(), "ltbase_tencent_login_button_layout");
		assertEquals(LinearLayout.HORIZONTAL, buttons.getOrientation());
		assertEquals(screen.heightPixels * 6 / 10, ((LinearLayout.LayoutParams) buttons.getLayoutParams()).topMargin);
		int twelveDp = (int) (12 * screen.density + 0.5f);
		assertEquals(twelveDp, ((LinearLayout.LayoutParams) view(panel(), "ltbase_tencent_qq_login_layout").getLayoutParams()).rightMargin);
		BitmapDrawable background = (BitmapDrawable) view(panel(), "ltbase_tencent_login_layout").getBackground();
		assertEquals(screen.widthPixels, background.getBitmap().getWidth());
		assertEquals(screen.heightPixels, background.getBitmap().getHeight());

		// New panels are built directly so they read the changed meta-data. Portrait stacks the
		// buttons, imagePosition 3 puts them at three tenths of the height, and loginImageSpacing
		// 1 leaves a 5 dp gap above Weixin.
		metaData().putString("ltbase_screenOrientation", "portrait");
		metaData().putInt("imagePosition", 3);
		metaData().putInt("loginImageSpacing", 1);
		LTBase_Tencent_AccountLoginView portrait = new LTBase_Tencent_AccountLoginView(activity);
		buttons = (LinearLayout) view(portrait, "ltbase_tencent_login_button_layout");
		assertEquals(LinearLayout.VERTICAL, buttons.getOrientation());
		assertEquals(screen.heightPixels * 3 / 10, ((LinearLayout.LayoutParams) buttons.getLayoutParams()).topMargin);
		int fiveDp = (int) (5 * screen.density + 0.5f);
		assertEquals(fiveDp, ((LinearLayout.LayoutParams) view(portrait, "ltbase_tencent_weixin_login_layout").getLayoutParams()).topMargin);

		// loginButtenFlag 1 puts the buttons back in a row even in portrait.
		metaData().putInt("loginButtenFlag", 1);
		buttons = (LinearLayout) view(new LTBase_Tencent_AccountLoginView(activity), "ltbase_tencent_login_button_layout");
		assertEquals(LinearLayout.HORIZONTAL, buttons.getOrientation());
	}

	@Test
	public void accountDialogShowsTheSameScreenAndLogsIn() throws Exception {
		launch();
		// The account dialog carries the same login screen; its QQ button, tapped after Login,
		// reports channel 0282 once the countdown ends.
		LTBase_Tencent_AccountDialog dialog = new LTBase_Tencent_AccountDialog(activity);
		dialog.show();
		assertNotNull(view(dialog.getWindow().getDecorView(), "ltbase_tencent_weixin_login_layout"));
		activity.Login();
		idle();
		view(dialog.getWindow().getDecorView(), "ltbase_tencent_qq_login").performClick();
		idle();
		idleFor(1000);
		assertEquals("0282", new JSONObject(unity("PlatformLogin")).getString("channelid"));
		dialog.dismiss();
	}

	/**
	 * Builds an anti-addiction notice: type and modal vary per test, while title, content and url
	 * are fixed, and url is the page the type 3 notice must open.
	 */
	private static AntiAddictRet notice(int type, int modal) {
		AntiAddictRet ret = new AntiAddictRet();
		ret.type = type;
		ret.modal = modal;
		ret.title = "健康游戏";
		ret.content = "今日游戏时间已用完";
		ret.url = "http://127.0.0.1:18481/web/limit";
		return ret;
	}

	@Test
	public void antiAddictionNoticesShowATipLogOutOrOpenThePage() throws Exception {
		launch();
		loginAsQQ();
		// A type 1, modal 1 notice shows an LTAntiAddictRetTip with the notice's title and message
		// and no cancel button; confirming closes it and only then sends Logout.
		YSDKApi.notifyAntiAddict(notice(1, 1), false);
		idle();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof LTAntiAddictRetTip);
		assertEquals("健康游戏", ((TextView) view(tip.getWindow().getDecorView(), "ltbase_account_ui_tip")).getText().toString());
		assertEquals("今日游戏时间已用完", ((TextView) view(tip.getWindow().getDecorView(), "ltbase_tip_msg")).getText().toString());
		assertEquals(View.GONE, view(tip.getWindow().getDecorView(), "ltbase_tip_cancel_btn").getVisibility());
		assertNull(unity("Logout"));
		view(tip.getWindow().getDecorView(), "ltbase_tip_confirm_btn").performClick();
		assertFalse(tip.isShowing());
		assertEquals("", unity("Logout"));

		// A type 3 notice opens its url with an ACTION_VIEW intent.
		YSDKApi.notifyAntiAddict(notice(3, 0), true);
		idle();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://127.0.0.1:18481/web/limit", page.getDataString());
	}

	@Test
	public void playLimitAtLoginLogsOutAndBlocksTheLoginCheck() throws Exception {
		launch();
		activity.Login();
		idle();
		view(panel(), "ltbase_tencent_qq_login").performClick();
		// A type 2 notice during the login countdown shows the tip, and after the countdown no
		// PlatformLogin is sent.
		YSDKApi.notifyAntiAddict(notice(2, 1), true);
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LTAntiAddictRetTip);
		idleFor(1000);
		assertNull(unity("PlatformLogin"));
	}

	@Test
	public void countdownTipConfirmsByItselfUnlessThePlayerAnswersFirst() {
		launch();
		final int[] confirmed = {0};
		final int[] cancelled = {0};
		LTAntiAddictRetTip.OnTipClickListener listener = new LTAntiAddictRetTip.OnTipClickListener() {
			public void onClickConfirm() {
				confirmed[0]++;
			}

			public void onClickCancel() {
				cancelled[0]++;
			}
		};
		LTAntiAddictRetTip tip = new LTAntiAddictRetTip(activity, true, "确定", "", "", "休息一下", listener);
		// The test expects the tip to still show at 1500 ms with a count in brackets on the
		// confirm text, then to be closed at 3500 ms with one confirm made by itself.
		tip.show(3000, 1000);
		idleFor(1500);
		assertTrue(tip.isShowing());
		assertTrue(((TextView) view(tip.getWindow().getDecorView(), "ltbase_tip_confirm_btn")).getText().toString().startsWith("确定("));
		idleFor(2000);
		assertFalse(tip.isShowing());
		assertEquals(1, confirmed[0]);

		tip = new LTAntiAddictRetTip(activity, false, "确定", "取消", "", "休息一下", listener);
		tip.show(3000, 1000);
		idleFor(1500);
		// A cancel at 1500 ms stops the countdown: after the rest of the time there is still one
		// confirm, and now one cancel.
		view(tip.getWindow().getDecorView(), "ltbase_tip_cancel_btn").performClick();
		idleFor(3000);
		assertEquals(1, confirmed[0]);
		assertEquals(1, cancelled[0]);
	}

	@Test
	public void channelCommandsReachYsdkFeaturesAndLogout() throws Exception {
		launch();
		loginAsQQ();
		LTBaseSDK sdk = LTBaseSDK.getInstance(activity);
		// Channel commands are plain strings: TencentBBS and TencentVplayer are logged as YSDK
		// icon features, and tencentlogout ends the session with a Logout to Unity.
		sdk.LTBaseSDKChannelExtend("TencentBBS");
		sdk.LTBaseSDKChannelExtend("TencentVplayer");
		assertTrue(logged("YSDK", "immersive icon feature bbs"));
		assertTrue(logged("YSDK", "immersive icon feature vplayer"));
		sdk.LTBaseSDKChannelExtend("tencentlogout");
		assertEquals("", unity("Logout"));
	}

	@Test
	public void diffLoginPromptLogsOutWithoutAnAccountToSwitchTo() throws Exception {
		launch();
		loginAsQQ();
		// After a wakeup from QQ while logged in, the diff-login dialog shows the switch hint;
		// cancel closes it without a logout, and confirm on a new dialog closes it and sends
		// Logout.
		YSDKApi.notifyWakeup(YSDKApi.PLATFORM_QQ);
		idle();
		LTBase_Tencent_DiffLogin_Dialog dialog = new LTBase_Tencent_DiffLogin_Dialog(activity);
		dialog.show();
		assertEquals(activity.getString(activity.getResources().getIdentifier("tencent_difflogin_switch_hint", "string",
				activity.getPackageName())), ((TextView) view(dialog.getWindow().getDecorView(), "ltbase_difflogin_msg")).getText().toString());
		view(dialog.getWindow().getDecorView(), "ltbase_difflogin_cancel_btn").performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertNull(unity("Logout"));

		dialog = new LTBase_Tencent_DiffLogin_Dialog(activity);
		dialog.show();
		view(dialog.getWindow().getDecorView(), "ltbase_difflogin_confirm_btn").performClick();
		assertFalse(dialog.isShowing());
		assertEquals("", unity("Logout"));
	}
}
