/* Stand-in for the publisher's SDK core (outside code): what the game asks to share. */
package com.zenmelin.sdk.base.share;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LTShareParams {
    private final Map<String, Object> mParams = new HashMap<String, Object>();

    public void setShareFlag(String value) { mParams.put("shareFlag", value); }

    public void setShareTitle(String value) { mParams.put("shareTitle", value); }

    public void setShareText(String value) { mParams.put("shareText", value); }

    public void setShareImagepath(String value) { mParams.put("shareImagepath", value); }

    public void setShareUrl(String value) { mParams.put("shareUrl", value); }

    public void setShareThumbImage(String value) { mParams.put("shareThumbImage", value); }

    public JSONObject toJSON() {
        return new JSONObject(mParams);
    }
}
