/*
 * Covers MainActivity from launch to destroy: the full-screen window and splash views, the init
 * report to Unity and its retry, and device values. It also covers lifecycle forwarding, asset
 * reads, the exchange rate from meta-data, the refusal of a second activity and the fallbacks of
 * JJJson. Most tests launch through GameTestBase and then read the Unity messages or other tags
 * from ShadowLog, so the expectations depend on those exact log texts. The init report is the
 * message with an empty method name, read with unity("").
 */
package com.eltelio.yxwdmubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bh.sdk.Interface.LTBaseSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Launch, splash, device values, lifecycle, assets and the channel's start (issue 2). */
public class LaunchTest extends GameTestBase {

	@Test
	public void launchShowsSplashAndReportsInitToUnity() throws Exception {
		launch();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The player view is the first child of the content frame; at launch it holds exactly two
		// children, a white background view and a splash image 64 pixels wide.
		ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, player.getChildCount());
		assertEquals(Color.WHITE, ((ColorDrawable) player.getChildAt(0).getBackground()).getColor());
		assertEquals(64, ((ImageView) player.getChildAt(1)).getDrawable().getIntrinsicWidth());

		// unity("") matches messages starting with "ElteLioSDK. ". For such a message it cuts 10 +
		// 0 + 2 = 12 characters and leaves the JSON of the init report.
		JSONObject init = new JSONObject(unity(""));
		assertEquals("sn1001", init.getString("snid"));
		assertEquals("sv2001", init.getString("ServiceId"));
		assertEquals("ch0282", init.getString("channelid"));
		assertEquals("1", init.getString("switchAccountType"));
		assertEquals("1", init.getString("userCenterType"));
		assertEquals("2", init.getString("logoutType"));
		// The ViewChange text must be two decimal numbers joined by a comma, such as 1080,1920.
		assertTrue(unity("ViewChange").matches("\\d+,\\d+"));

		// Calling init again from the game sends a second report, so two messages carry the empty
		// method name.
		activity.Android_InitSdk();
		int inits = 0;
		for (String message : unity()) {
			inits += message.startsWith("ElteLioSDK. ") ? 1 : 0;
		}
		assertEquals(2, inits);
	}

	@Test
	public void failedInitIsTriedAgainLaterAndExitFromTheGameAsksMeanwhile() throws Exception {
		// With one init set to fail, launch sends no report to Unity.
		LTBaseSDK.failInits(1);
		launch();
		assertNull(unity(""));
		// PlatformExitGame is called off the main thread; joining that thread and then idling lets
		// the posted work show the exit dialog on the main looper.
		Thread game = new Thread(() -> activity.PlatformExitGame());
		game.start();
		game.join();
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// After three seconds of looper time, the retried init has sent its report and the AIHelp
		// unread-message callback has gone to Unity exactly once.
		idleFor(3000);
		assertNotNull(unity(""));
		assertEquals(1, logCount("Unity", "AIHelpUnreadMessageCallBack"));
	}

	@Test
	public void splashHidesShowsAndCloses() {
		launch();
		ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		activity.HideSplash22();
		idle();
		assertEquals(View.GONE, player.getChildAt(0).getVisibility());
		assertEquals(View.GONE, player.getChildAt(1).getVisibility());
		activity.ShowSplash22();
		idle();
		assertEquals(View.VISIBLE, player.getChildAt(1).getVisibility());
		activity.CloseSplash22();
		idle();
		assertEquals(0, player.getChildCount());
	}

	@Test
	public void deviceIdAndNotificationStateFollowTheLifecycle() {
		// ANDROID_ID is written before launch so that GetAndroidId returns it.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3");
		launch();
		assertEquals("a1b2c3", activity.GetAndroidId());
		// GetNotificationEnable is false while the activity is in front, true after it stops, and
		// false again after it resumes.
		assertFalse(activity.GetNotificationEnable());
		controller().pause().stop();
		assertTrue(activity.GetNotificationEnable());
		controller().restart().start().resume();
		assertFalse(activity.GetNotificationEnable());
	}

	@Test
	public void lifecycleReachesSdkChannelAndUnity() {
		launch();
		// Each lifecycle call is checked by its own log line: the channel's onNewIntent, the SDK's
		// state save, the permission result with its request code and YSDK's activity result.
		controller().newIntent(new Intent("wake"));
		assertTrue(logged("LTBaseSDKLog", "tencent onNewIntent"));
		controller().saveInstanceState(new Bundle());
		assertTrue(logged("LTBaseSDK", "onSaveInstanceState"));
		controller().configurationChange(new Configuration());
		activity.onRequestPermissionsResult(7, new String[0], new int[0]);
		assertTrue(logged("LTBaseSDK", "onRequestPermissionsResult 7"));
		activity.onActivityResult(3, Activity.RESULT_OK, null);
		assertTrue(logged("YSDK", "onActivityResult 3"));
		// Destroying the activity sends ExitCallUnity with empty text and ends YSDK's
		// anti-addiction play time.
		controller().pause().stop().destroy();
		assertEquals("", unity("ExitCallUnity"));
		assertTrue(logged("YSDK", "anti-addiction play time ends"));
	}

	@Test
	public void getFromAssetsReadsTheFileOrGivesNull() {
		launch();
		// The asset comes back as a string, so the PNG file is checked only for the PNG marker in
		// its header; a missing file gives null.
		assertTrue(activity.getFromAssets("logo.png").contains("PNG"));
		assertNull(activity.getFromAssets("none.txt"));
	}

	@Test
	public void exchangeRateComesFromMetaDataWithTenForAbsentOrZero() {
		launch();
		// The rate comes from the tencent_pay_rate meta-data: with none set it is 10, a set 5 is
		// used as it is, and 0 falls back to 10, which makes the second "mExchangeRate==10" line.
		assertTrue(logged("LTBaseSDKLog", "mExchangeRate==10"));
		metaData().putInt("tencent_pay_rate", 5);
		activity.Android_InitSdk();
		assertTrue(logged("LTBaseSDKLog", "mExchangeRate==5"));
		metaData().putInt("tencent_pay_rate", 0);
		activity.Android_InitSdk();
		assertEquals(2, logCount("LTBaseSDKLog", "mExchangeRate==10"));
	}

	@Test
	public void secondGameActivityIsFinishedWhileTheFirstRuns() {
		launch();
		MainActivity first = activity;
		// The second activity is finished at once while the first keeps running. It goes into
		// controllers so that closeGame tears it down too.
		ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
		controllers.add(second);
		assertTrue(second.get().isFinishing());
		assertFalse(first.isFinishing());
		assertTrue(logged("LTBaseSDKLog", "Reduplicate game activity"));
	}

	@Test
	public void jsonValuesAreEmptyWhereAbsentOrNotJson() {
		// JsonString uses optString, so the number 2 comes back as "2". An absent key, text that
		// is not JSON, and null all give "", because the constructor falls back to an empty
		// object.
		JJJson json = new JJJson("{\"price\":\"6\",\"num\":2}");
		assertEquals("6", json.JsonString("price"));
		assertEquals("2", json.JsonString("num"));
		assertEquals("", json.JsonString("none"));
		assertEquals("", new JJJson("not json").JsonString("price"));
		assertEquals("", new JJJson(null).JsonString("price"));
	}
}
