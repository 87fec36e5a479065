package com.eltelio.yxwdmubao;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values out of the JSON text the game passes in.
 */
public class JJJson {
	private JSONObject json;

	public JJJson(String text) {
		try {
			json = new JSONObject(text);
		} catch (JSONException | NullPointerException e) {
			json = new JSONObject();
		}
	}

	/** The value of key as text; "" where the key is absent or the text was not JSON. */
	public String JsonString(String key) {
		return json.optString(key, "");
	}
}
