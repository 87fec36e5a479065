package com.eltelio.yxwdmubao;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.bh.sdk.Interface.LTBaseSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.zenmelin.android.channels.TencentYsdk.LTBase_Tencent_AccountLoginView;
import com.zenmelin.android.channels.TencentYsdk.LTBase_Tencent_Charging;
import com.zenmelin.android.channels.TencentYsdk.LTBase_Tencent_Loading;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.server.BillingServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Launches the game's activity as Android does and reads what the app sends to Unity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
	protected MainActivity activity;

	protected MainActivity launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controllers.add(controller);
		activity = controller.get();
		idle();
		return activity;
	}

	protected ActivityController<MainActivity> controller() {
		return controllers.get(0);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits, running the main looper, until Unity got a message to ElteLioSDK.method; its text. */
	protected static String awaitUnity(String method) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (unity(method) == null && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(20);
		}
		return unity(method);
	}

	/** The manifest meta-data the app reads, changed before launch. */
	protected static Bundle metaData() {
		ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
		return info.metaData;
	}

	/** The messages the app sent to Unity, each "object.method text". */
	protected static List<String> unity() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The text of the last message to ElteLioSDK.method, or null. */
	protected static String unity(String method) {
		String text = null;
		for (String message : unity()) {
			if (message.startsWith(MainActivity.mSDKName + "." + method + " ")) {
				text = message.substring(MainActivity.mSDKName.length() + method.length() + 2);
			}
		}
		return text;
	}

	/** How many lines with text were logged under tag. */
	protected static int logCount(String tag, String text) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			count += item.msg.contains(text) ? 1 : 0;
		}
		return count;
	}

	/** The rest of the last line under tag that starts with prefix, or null. */
	protected static String lastLog(String tag, String prefix) {
		String rest = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				rest = item.msg.substring(prefix.length());
			}
		}
		return rest;
	}

	protected static boolean logged(String tag, String text) {
		return logCount(tag, text) > 0;
	}

	/** The login panel the channel put on the window, or null. */
	protected LTBase_Tencent_AccountLoginView panel() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof LTBase_Tencent_AccountLoginView) {
				return (LTBase_Tencent_AccountLoginView) decor.getChildAt(i);
			}
		}
		return null;
	}

	/** The game asks for the login panel, and the player taps QQ or Weixin on it. */
	protected void tapLogin(String button) {
		activity.Login();
		idle();
		view(panel(), button).performClick();
		idle();
	}

	/** Logs in with QQ and lets the channel's delayed login check land. */
	protected void loginAsQQ() {
		tapLogin("ltbase_tencent_qq_login");
		idleFor(1000);
	}

	protected View view(View root, String idName) {
		return root.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
	}

	/** Signs out, closes what the channel left open and ends the activities, as the player would. */
	@After
	public void closeGame() {
		YSDKApi.setPaid(false);
		YSDKApi.setNextLoginFlag(0);
		BillingServer.setAllPaid(false);
		LTBaseSDK.failInits(0);
		if (controllers.isEmpty()) {
			return;
		}
		idle();
		idleFor(1000);
		LTBaseSDK.getInstance(controller().get()).LTBaseSDKLogout();
		((LTBase_Tencent_Charging) LTBaseSDK.getInstance(null).getChannel()).closeAccountDialog();
		LTLoading.stop_Loading();
		LTBase_Tencent_Loading.stop_Loading();
		idle();
		for (int i = controllers.size() - 1; i >= 0; i--) {
			ActivityController<MainActivity> controller = controllers.get(i);
			Stage stage = ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(controller.get());
			if (stage == Stage.RESUMED) {
				controller.pause();
			}
			if (stage == Stage.RESUMED || stage == Stage.PAUSED || stage == Stage.STARTED) {
				controller.stop();
			}
			if (stage != Stage.DESTROYED) {
				controller.destroy();
			}
		}
		idle();
	}
}
