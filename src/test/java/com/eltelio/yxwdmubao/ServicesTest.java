/*
 * Checks the game's SDK services one bridge call at a time: each test launches the game, calls the
 * activity and reads back what reached Unity, the log, the started activity or the dialog on
 * screen. Pages are read from the next ACTION_VIEW intent, whose address is the "ltbase_web_url"
 * setting plus a path. Voice chat answers come from the SDK's own room state, and member events
 * are pushed into it with deliverMultiMediaEvent.
 */
package com.eltelio.yxwdmubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.bh.sdk.Interface.LTBaseSDK;
import com.tencent.ysdk.module.share.ShareApi;
import com.zenmelin.sdk.base.lthelp.LTBaseAIHelp;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTTip;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** The game's SDK services: share, exit, reports, pages, support, voice chat, forum, capture (issue 5). */
public class ServicesTest extends GameTestBase {

	/**
	 * Takes the next started intent from the activity's queue, asserts that it is ACTION_VIEW and
	 * returns its address; each page opened must be taken this way, in order.
	 */
	private String nextPage() {
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		return page.getDataString();
	}

	@Test
	public void shareImageWithAReadableFileSucceeds() throws Exception {
		launch();
		// An empty temp file is enough, because the image share checks only that the file can be
		// read.
		File image = File.createTempFile("share", ".png");
		activity.PlatformShareImage(new JSONObject().put("title", "t").put("desc", "d").put("imagePath", image.getPath()).toString());
		assertEquals("image", unity("ShareSuccess"));
	}

	@Test
	public void incompleteSharesFail() throws Exception {
		launch();
		// With no title and a path that can't be read, the image share fails.
		activity.PlatformShareImage(new JSONObject().put("desc", "d").put("imagePath", "/no/such.png").toString());
		assertEquals("image", unity("ShareFail"));
		// An empty desc fails the text share and a non-empty one succeeds; the URL share fails
		// even with both a url and a desc.
		activity.PlatformShareText("{\"desc\":\"\"}");
		assertEquals("text", unity("ShareFail"));
		activity.PlatformShareText("{\"desc\":\"hello\"}");
		assertEquals("text", unity("ShareSuccess"));
		activity.PlatformShareUrl(new JSONObject().put("url", "http://127.0.0.1/p").put("desc", "d").toString());
		assertEquals("url", unity("ShareFail"));
	}

	@Test
	public void exitAfterInitAsksTheSdkForConfirmation() {
		launch();
		// Exiting only shows the confirm dialog; the exit callback runs on the positive button, so
		// Unity has heard nothing yet.
		activity.PlatformExitGame();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定退出游戏吗？", shadowOf(dialog).getMessage().toString());
		assertNull(unity("ExitCallUnity"));
	}

	@Test
	public void recordPointSendsTheRoleActivityLog() throws Exception {
		launch();
		// The event type becomes actId in the role-act game info log of type 1003.
		activity.RecordPoint("{\"eventType\":\"e42\"}");
		String log = lastLog("LTStatistics", "game_info 1003 role-act ");
		assertEquals("e42", new JSONObject(log).getString("actId"));
	}

	@Test
	public void verificationSucceedsOnlyForASignedInPlayer() throws Exception {
		launch();
		// Before login the check fails with code 1; after the QQ login it succeeds, passing an
		// empty string to Unity.
		activity.PlatformStartVerification();
		assertEquals("1", unity("VerificationFail"));
		assertNull(unity("VerificationSuccess"));
		loginAsQQ();
		activity.PlatformStartVerification();
		assertEquals("", unity("VerificationSuccess"));
	}

	@Test
	public void publisherPagesOpenUnderTheWebSetting() {
		launch();
		activity.PlatformFeedback();
		assertEquals("http://127.0.0.1:18481/web/feedback", nextPage());
		activity.ShowPrivacyView();
		assertEquals("http://127.0.0.1:18481/web/agreement", nextPage());
		activity.SDKOpenPersonalInfolist();
		assertEquals("http://127.0.0.1:18481/web/personalinfo", nextPage());
		activity.SDKOpenThirdInfolist();
		assertEquals("http://127.0.0.1:18481/web/thirdinfo", nextPage());
		activity.SDKOpenWebview("http://127.0.0.1:18481/news");
		assertEquals("http://127.0.0.1:18481/news", nextPage());

		activity.ShowOrderErrorTip();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip instanceof LTTip);
		assertEquals("订单异常，请稍后查询或联系客服",
				((TextView) view(tip.getWindow().getDecorView(), "ltbase_tip_msg")).getText().toString());
	}

	@Test
	public void activityDetailsOpenAndCloseWhenTheGameResumes() {
		launch();
		// Opening reports 1. The listener is kept until the next resume, which reports 2 and drops
		// it. An empty id opens nothing and reports 0.
		activity.OpenActivityDetails("a1", "10", "2");
		assertEquals("http://127.0.0.1:18481/web/activity?id=a1&level=10&vip=2", nextPage());
		assertEquals("1", unity("OpenActivityDetailsCallback"));
		controller().pause().resume();
		assertEquals("2", unity("OpenActivityDetailsCallback"));
		activity.OpenActivityDetails("", "10", "2");
		assertEquals("0", unity("OpenActivityDetailsCallback"));
	}

	@Test
	public void supportPagesGetTheirTagIntentAndWelcomeMessage() throws Exception {
		launch();
		activity.ShowAIHelpConversation(true, 1, "welcome!");
		// The config is logged as JSON followed by " for ..."; that suffix is cut off before
		// parsing.
		JSONObject config = new JSONObject(lastLog("LTBaseAIHelp", "show conversation ").replaceAll(" for .*", ""));
		assertEquals(1, config.getInt("conversationIntent"));
		assertTrue(config.getBoolean("showHumanInBotPage"));
		assertEquals("welcome!", config.getString("welcomeMessage"));

		// The third argument picks the tag: 2, 3 and 4 give 1002, 1003 and 1004, while 9 is
		// expected to fall back to 1001.
		activity.ShowAIHelpFAQ(false, 3, 2, "w");
		config = new JSONObject(lastLog("LTBaseAIHelp", "show all FAQ sections tag=1002 ").replaceAll(" for .*", ""));
		assertEquals(2, config.getInt("conversationIntent"));
		assertFalse(config.has("welcomeMessage"));
		activity.ShowAIHelpFAQType(true, 1, 4, "pay", "");
		assertTrue(logged("LTBaseAIHelp", "show FAQ section pay tag=1004 "));
		activity.ShowAIHelpFAQGiven(true, 1, 3, "f7", "");
		assertTrue(logged("LTBaseAIHelp", "show FAQ f7 tag=1003 "));
		activity.ShowAIHelpFAQGiven(true, 1, 9, "f8", "");
		assertTrue(logged("LTBaseAIHelp", "show FAQ f8 tag=1001 "));
		activity.ShowAIHelpOperation(true, 1, 2, "u9", "");
		assertTrue(logged("LTBaseAIHelp", "show operation index=2 last=u9 "));

		// Stored user info goes into the log of the next default page; after the reset, nothing
		// follows " for ".
		activity.AIHelpUpdateUserInfo("r1", "hero", "s1", "vip", "{}", true, "tok", 30);
		activity.ShowAIHelpFAQTypeDefault("login");
		assertTrue(logged("LTBaseAIHelp", "show FAQ section login for role=r1 name=hero server=s1"));
		activity.AIHelpResetUserInfo();
		activity.ShowAIHelpConversationDefault();
		assertEquals("", lastLog("LTBaseAIHelp", "show conversation for "));
	}

	@Test
	public void unreadSupportRepliesReachUnity() {
		launch();
		// Reading the count before and after checks only the two added replies, whatever was
		// unread at launch.
		int before = Integer.parseInt(unity("AIHelpUnreadMessageCallBack"));
		LTBaseAIHelp.getInstance().addReplies(2);
		assertEquals(String.valueOf(before + 2), unity("AIHelpUnreadMessageCallBack"));
	}

	@Test
	public void voiceChatRoomAndDeviceStateAnswerWhatWasSet() {
		launch();
		// An empty room id fails with 1004, and exiting while in no room fails through
		// MultiMediaFail_cb.
		activity.MultiMediaEnterRoom("", 1);
		assertEquals("1004", unity("EnterRoomFail_cb"));
		activity.MultiMediaExitRoom();
		assertEquals("", unity("MultiMediaFail_cb"));
		// This enter form also carries an auth buffer; the room is entered the same way whatever
		// it holds.
		activity.MultiMediaEnterRoom2("r1", 2, Base64.encodeToString(new byte[] {1, 2}, Base64.DEFAULT));
		assertEquals("", unity("EnterRoomSUCCESS_cb"));
		assertTrue(activity.MultiMediaIsRoomEntered());
		activity.MultiMediaChangeRoomType(3);
		assertEquals("3", unity("ChangeRoomType_cb"));
		assertEquals(3, activity.MultiMediaGetRoomType());

		// Enabling the mic turns on both capture and sending; turning sending off then zeroes the
		// mic state and the send level, while the capture device stays on.
		activity.MultiMediaEnableMic(true);
		activity.MultiMediaSetMicVolume(80);
		assertEquals(1, activity.MultiMediaGetMicState());
		assertEquals(80, activity.MultiMediaGetMicLevel());
		activity.MultiMediaEnableAudioSend(false);
		assertEquals(0, activity.MultiMediaGetMicState());
		assertEquals(0, activity.MultiMediaGetSendStreamLevel());
		assertTrue(activity.MultiMediaGetAudioCaptureDeviceState());
		activity.MultiMediaEnableSpeaker(true);
		activity.MultiMediaSetSpeakerVolume(60);
		// The speaker state needs both the play device and receiving, so disabling the play device
		// drops the state to 0 but keeps the volume at 60.
		activity.MultiMediaEnableAudioPlayDevice(false);
		assertEquals(0, activity.MultiMediaGetSpeakerState());
		activity.MultiMediaEnableAudioPlayDevice(true);
		assertEquals(60, activity.MultiMediaGetSpeakerVolume());

		LTBaseSDK.getInstance(activity).deliverMultiMediaEvent(27, "u1", "u2");
		assertEquals("u1,u2", unity("UserRoomEnter_cb"));
		// Event 29 marks u2 as talking, so its receive level is the speaker volume 60; u1 never
		// talked and gets 0. Event 30 silences u2, and with nobody talking the speaker level falls
		// to 0.
		LTBaseSDK.getInstance(activity).deliverMultiMediaEvent(29, "u2");
		assertEquals("u2", unity("UserRoomHasAudio_cb"));
		assertEquals(60, activity.MultiMediaGetRecvStreamLevel("u2"));
		assertEquals(0, activity.MultiMediaGetRecvStreamLevel("u1"));
		LTBaseSDK.getInstance(activity).deliverMultiMediaEvent(30, "u2");
		assertEquals("u2", unity("UserRoomNoAudio_cb"));
		assertEquals(0, activity.MultiMediaGetSpeakerLevel());
		LTBaseSDK.getInstance(activity).deliverMultiMediaEvent(28, "u1");
		assertEquals("u1", unity("UserRoomExit_cb"));

		activity.MultiMediaExitRoom();
		assertEquals("", unity("ExitRoom_cb"));
		assertFalse(activity.MultiMediaIsRoomEntered());
		activity.MultiMediaEnterRoom("r1", 1);
		LTBaseSDK.getInstance(activity).deliverMultiMediaEvent(32);
		assertEquals("", unity("Disconnect_cb"));
		assertFalse(activity.MultiMediaIsRoomEntered());
	}

	@Test
	public void roomManagerOperationsReachUnityWithTheirKind() {
		launch();
		loginAsQQ();
		String me = activity.MultiMediaGetOpenId();
		// The voice id is the signed-in user's uid, here 32 characters long.
		assertEquals(32, me.length());
		// Outside a room, a manager operation returns 1 and is not stored; each report to Unity
		// reads result, sender, receiver and value.
		assertEquals(1, activity.MultiMediaRoomManagerEnableMic(true, "u1"));
		assertEquals("1," + me + ",u1,1", unity("ManagementMic_cb"));
		activity.MultiMediaEnterRoom("r1", 1);
		assertEquals(0, activity.MultiMediaRoomManagerEnableAudioCaptureDevice(true, "u1"));
		assertEquals("0," + me + ",u1,1", unity("ManagementCapture_cb"));
		activity.MultiMediaRoomManagerEnableAudioPlayDevice(false, "u1");
		assertEquals("0," + me + ",u1,0", unity("ManagementPlay_cb"));
		activity.MultiMediaRoomManagerEnableAudioSend(true, "u1");
		assertEquals("0," + me + ",u1,1", unity("ManagementAudioSend_cb"));
		activity.MultiMediaRoomManagerEnableAudioRecv(true, "u1");
		assertEquals("0," + me + ",u1,1", unity("ManagementAudioRec_cb"));
		// Switching u1's mic on inside the room makes the later mic query read 1, while the
		// speaker query reads the false stored on the next line.
		activity.MultiMediaRoomManagerEnableMic(true, "u1");
		activity.MultiMediaRoomManagerEnableSpeaker(false, "u1");
		assertEquals("0," + me + ",u1,0", unity("ManagementSpeaker_cb"));
		activity.MultiMediaRoomManagerGetMicState("u1");
		assertEquals("0," + me + ",u1,1", unity("ManagementGetMicState_cb"));
		activity.MultiMediaRoomManagerGetSpeakerState("u1");
		assertEquals("0," + me + ",u1,0", unity("ManagementGetSpeakerState_cb"));
		activity.MultiMediaRoomManagerForbidUserOperation(true, "u1");
		assertEquals("0," + me + ",u1,1", unity("ManagementFobin_cb"));
		activity.MultiMediaExitRoom();
	}

	@Test
	public void forumOpensAndClosesWhenTheGameResumes() {
		launch();
		activity.SDKOpenForum();
		assertEquals("http://127.0.0.1:18481/web/forum", nextPage());
		assertEquals("", unity("OpenForumCallBack"));
		assertNull(unity("CloseForumCallBack"));
		controller().pause().resume();
		assertEquals("", unity("CloseForumCallBack"));
		activity.SDKOpenForumByParam("topic=7");
		assertEquals("http://127.0.0.1:18481/web/forum?topic=7", nextPage());
	}

	@Test
	public void screenShareUsesTheGamesScreenshotOrTheWindow() throws Exception {
		launch();
		final File dir = new File(LTSDKUtils.getSDCardPath() + "/DCIM/ysdk/lt_screen/tencentscreen/");
		final byte[] png;
		try (InputStream in = getClass().getResourceAsStream("/assets/logo.png")) {
			png = in.readAllBytes();
		}
		// Plays the game's side: it polls the screenshot directory 100 times, 20 ms apart, and
		// overwrites the first file that appears with the logo PNG.
		Thread game = new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				File[] shots = dir.listFiles();
				if (shots != null && shots.length > 0) {
					try (FileOutputStream out = new FileOutputStream(shots[0])) {
						out.write(png);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					return;
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		game.start();
		ShareApi.getInstance().shareScreen(false);
		game.join();
		// The share named the directory, read the whole PNG, reported 0 and left the directory
		// empty.
		assertTrue(logged("LTBaseUnionCallBack", "ExtendListener Tencent_SetScreenCapturer " + dir.getPath()));
		assertTrue(logged("LTBaseSDKLog", "tencent setScreenCapturer fileLen=" + png.length));
		assertEquals("0", lastLog("LTBaseUnionCallBack", "ExtendListener Tencent_ScreenCapturerShare "));
		assertEquals(0, dir.listFiles().length);

		// With no file written this time, the share captures the window instead (it logs the
		// status bar height) and again reports 0.
		ShareApi.getInstance().shareScreen(false);
		assertTrue(logged("LTBaseSDKLog", "tencent statusBarHeight1"));
		assertEquals(2, logCount("LTBaseUnionCallBack", "ExtendListener Tencent_ScreenCapturerShare 0"));

		ShareApi.getInstance().shareScreen(true);
		assertEquals("2", lastLog("LTBaseUnionCallBack", "ExtendListener Tencent_ScreenCapturerShare "));

		// With the decor view laid out at zero size, the window share reports 1.
		activity.getWindow().getDecorView().layout(0, 0, 0, 0);
		ShareApi.getInstance().shareScreen(false);
		assertEquals("1", lastLog("LTBaseUnionCallBack", "ExtendListener Tencent_ScreenCapturerShare "));
	}
}
