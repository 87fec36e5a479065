/*
 * Drives payment through the Tencent channel end to end: each test logs in on the login panel,
 * asks the game to pay for a product and reads the JSON the game sends to Unity under
 * "PaySuccess", whose payType tells success from failure. A local billing server runs at the
 * "ltbase_billing_url" setting around every test. Switches on YSDKApi and BillingServer pick the
 * path, and the logs show whether a YSDK recharge ran.
 */
package com.eltelio.yxwdmubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.bh.sdk.Interface.LTBaseSDK;
import com.tencent.ysdk.api.YSDKApi;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.server.BillingServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Paying through the Tencent channel, YSDK billing and the publisher's billing server (issue 4). */
public class PayTest extends GameTestBase {
	private static final String PRODUCT = "{\"productId\":\"p6\",\"productName\":\"60 gems\",\"price\":\"6\",\"buyNum\":\"1\","
			+ "\"currency\":\"CNY\",\"extension\":\"x\",\"deliverUrl\":\"http://127.0.0.1/d\"}";

	@Before
	public void startBillingServer() throws Exception {
		// The server has to be up before any pay, since the channel asks it about the order; tests
		// that want no answer stop it themselves.
		BillingServer.start(LTBaseDataCollector.getSetting(RuntimeEnvironment.getApplication(), "ltbase_billing_url"));
	}

	@After
	public void stopBillingServer() {
		BillingServer.stop();
	}

	/** Launches the game and logs in on the login panel with the button given. */
	private void launchAndLogin(String button) throws Exception {
		launch();
		tapLogin(button);
		idleFor(1000);
		awaitUnity("PlatformLogin");
	}

	/**
	 * Pays through the game's static entry, then parses the result; failures also arrive under
	 * "PaySuccess", told apart only by payType.
	 */
	private JSONObject pay(String product) throws Exception {
		MainActivity.PlatformPay(product);
		return new JSONObject(awaitUnity("PaySuccess"));
	}

	@Test
	public void unpaidRechargeReportsPayFailure() throws Exception {
		launchAndLogin("ltbase_tencent_qq_login");
		JSONObject result = pay(PRODUCT);
		assertEquals("p6", result.getString("pbid"));
		assertEquals("CODE_PAY_FAIL", result.getString("payType"));
		assertTrue(logged("YSDK", "recharge"));
	}

	@Test
	public void amountIsTheCombinedPriceOverTheRateAndAtLeastOne() throws Exception {
		launchAndLogin("ltbase_tencent_qq_login");
		pay(PRODUCT);
		// With the default rate, the combined price 6 (price 6 times buyNum 1) yields 1.
		assertEquals("1", lastLog("LTBaseSDKLog", "tencent pay saveValue "));
		// The new rate counts only after the SDK is initialized again, and clearing the log makes
		// the next lookup see only the second pay.
		metaData().putInt("tencent_pay_rate", 5);
		activity.Android_InitSdk();
		ShadowLog.clear();
		activity.Pay(PRODUCT.replace("\"buyNum\":\"1\"", "\"buyNum\":\"20\""));
		awaitUnity("PaySuccess");
		// 6 times 20 gives the combined price 120, and 120 over the rate 5 gives 24.
		assertEquals("24", lastLog("LTBaseSDKLog", "tencent pay saveValue "));
	}

	@Test
	public void serverThatAlreadyHasThePaymentReportsSuccessAtOnce() throws Exception {
		launchAndLogin("ltbase_tencent_qq_login");
		// The server already holds the payment, so no YSDK recharge runs, and the order id that
		// LTBaseSDKPay made ("LT" plus the current time) comes back.
		BillingServer.setAllPaid(true);
		JSONObject result = pay(PRODUCT);
		assertEquals("CODE_PAY_SUCCESS", result.getString("payType"));
		assertTrue(result.getString("orderID").startsWith("LT"));
		assertFalse(logged("YSDK", "recharge"));
	}

	@Test
	public void serverThatDoesNotAnswerEndsInPayFailure() throws Exception {
		launchAndLogin("ltbase_tencent_qq_login");
		BillingServer.stop();
		assertEquals("CODE_PAY_FAIL", pay(PRODUCT).getString("payType"));
	}

	@Test
	public void paidRechargeIsConfirmedWithTheServerBeforeSuccess() throws Exception {
		launchAndLogin("ltbase_tencent_weixin_login");
		YSDKApi.setPaid(true);
		MainActivity.PlatformPay(PRODUCT);
		// Polls for up to five seconds, idling between tries, until the dialog on screen is the
		// one that holds the loading message view.
		long end = System.currentTimeMillis() + 5000;
		Dialog prompt = null;
		while (prompt == null && System.currentTimeMillis() < end) {
			idle();
			Dialog latest = ShadowDialog.getLatestDialog();
			prompt = latest != null && latest.isShowing() && view(latest.getWindow().getDecorView(), "ltbase_tencent_loadingmsg") != null ? latest : null;
			Thread.sleep(20);
		}
		assertEquals("支付成功，正在确认订单…",
				((TextView) view(prompt.getWindow().getDecorView(), "ltbase_tencent_loadingmsg")).getText().toString());
		JSONObject result = new JSONObject(awaitUnity("PaySuccess"));
		assertEquals("CODE_PAY_SUCCESS", result.getString("payType"));
		// The reported order id is the one LTBaseSDKPay stored in the collector's charge info.
		assertEquals(LTBaseDataCollector.getInstance().getChargeInfo().getOrderId(), result.getString("orderID"));
		assertTrue(logged("LTBaseSDKLog", "tencent runPayBalance res =SUCCESS"));
		idle();
		assertFalse(prompt.isShowing());
	}

	@Test
	public void expiredWeixinSessionFailsThePayWithARelogToast() throws Exception {
		launchAndLogin("ltbase_tencent_weixin_login");
		// Ends the YSDK session, so the next pay finds no valid Weixin login.
		YSDKApi.logout();
		assertEquals("CODE_PAY_FAIL", pay(PRODUCT).getString("payType"));
		idle();
		assertEquals("微信登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tencentPayCommandRechargesDirectly() throws Exception {
		launchAndLogin("ltbase_tencent_qq_login");
		// The "tencentpay" extend command passes an amount and a zone straight to a recharge;
		// unpaid, it fails like any other pay.
		LTBaseSDK.getInstance(activity).LTBaseSDKChannelExtend("tencentpay", "6", "2");
		assertEquals("CODE_PAY_FAIL", new JSONObject(awaitUnity("PaySuccess")).getString("payType"));
		assertTrue(logged("YSDK", "recharge 6 in zone 2"));
	}
}
