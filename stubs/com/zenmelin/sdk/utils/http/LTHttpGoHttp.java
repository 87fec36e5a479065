/* Stand-in for the publisher's SDK core (outside code): its HTTP client, a plain GET. */
package com.zenmelin.sdk.utils.http;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LTHttpGoHttp {
    private static final int TIMEOUT_MS = 10000;

    public LTHttpGoHttp(Activity activity) {
    }

    /**
     * GET of url?params with the given headers: the body, or null when the request fails. The two
     * flags and the last number are options of the SDK's client that this stand-in does not use.
     */
    public String Get_HttpString(String url, String params, boolean option1, boolean option2,
                                 Map<String, String> headers, int option3) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url + "?" + params).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
