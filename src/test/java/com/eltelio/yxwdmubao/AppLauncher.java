package com.eltelio.yxwdmubao;

import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.server.BillingServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (not part of the test run): starts the billing server stand-in, launches
 * MainActivity through create, start and resume, and prints what the app sent to Unity.
 * Run it with: mvn -B test -Dtest=AppLauncher
 */
public class AppLauncher extends GameTestBase {

	@Test
	public void start() throws Exception {
		BillingServer.start(LTBaseDataCollector.getSetting(RuntimeEnvironment.getApplication(), "ltbase_billing_url"));
		try {
			launch();
			for (String message : unity()) {
				System.out.println("to Unity: " + message);
			}
		} finally {
			BillingServer.stop();
		}
	}
}
