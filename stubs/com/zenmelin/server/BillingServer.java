/*
 * Stand-in for the publisher's billing server, which the Tencent channel asks about its orders: a
 * small HTTP server on the loopback address and port of the "ltbase_billing_url" setting. It
 * decrypts the session the channel sends (DES under the key in "dk", which is itself under the
 * SDK's key). querypay.do answers "yes" for a paid order, else "no"; rcallback.do records a
 * recharge's order as paid and answers "SUCCESS"; a request without a signed-in player gets
 * "error". Orders are unpaid unless a recharge was confirmed or a test's own call set all paid.
 */
package com.zenmelin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public class BillingServer {
    private static HttpServer sServer;
    private static volatile boolean sAllPaid;
    private static final Set<String> sPaidOrders = ConcurrentHashMap.newKeySet();

    public static synchronized void start(String billingUrl) throws IOException {
        if (sServer != null) {
            return;
        }
        URI uri = URI.create(billingUrl);
        sServer = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        sServer.createContext("/ltbilling/common/querypay.do", new Handler(false));
        sServer.createContext("/ltbilling/common/rcallback.do", new Handler(true));
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** Every order counts as paid; tests call this. */
    public static void setAllPaid(boolean paid) {
        sAllPaid = paid;
    }

    private static String decrypt(String base64, String key) throws Exception {
        return new String(LTSDKUtils.des(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(base64)),
                StandardCharsets.UTF_8);
    }

    private static class Handler implements HttpHandler {
        private final boolean mConfirm;

        Handler(boolean confirm) {
            mConfirm = confirm;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Map<String, String> query = new HashMap<String, String>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            String order = query.get("orderId");
            String answer;
            try {
                JSONObject session = new JSONObject(decrypt(query.get("jsonStr"), decrypt(query.get("dk"), LTSDKUtils.DEF_KEY)));
                if (session.optString("openid").isEmpty()) {
                    answer = "error";
                } else if (mConfirm) {
                    sPaidOrders.add(order);
                    answer = "SUCCESS";
                } else {
                    answer = sAllPaid || sPaidOrders.contains(order) ? "yes" : "no";
                }
            } catch (Exception e) {
                answer = "error";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
