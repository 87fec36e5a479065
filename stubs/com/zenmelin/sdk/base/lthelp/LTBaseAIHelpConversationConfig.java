/* Stand-in for the publisher's SDK core (outside code): how a customer-support page is shown. */
package com.zenmelin.sdk.base.lthelp;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LTBaseAIHelpConversationConfig {
    private final Map<String, Object> mConfig = new HashMap<String, Object>();

    public void setShowHumanInBotPage(boolean value) { mConfig.put("showHumanInBotPage", value); }

    public void setConversationIntent(int value) { mConfig.put("conversationIntent", value); }

    public void setWelcomeMessage(String value) { mConfig.put("welcomeMessage", value); }

    @Override
    public String toString() {
        return new JSONObject(mConfig).toString();
    }
}
