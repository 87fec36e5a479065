/* Stand-in for the publisher's SDK core (outside code): the product the game sells. */
package com.bh.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LTProduct {
    private final Map<String, Object> mInfo = new HashMap<String, Object>();

    public void setProductId(String value) { mInfo.put("productId", value); }

    public void setProductName(String value) { mInfo.put("productName", value); }

    public void setProductDesc(String value) { mInfo.put("productDesc", value); }

    public void setPrice(String value) { mInfo.put("price", value); }

    public void setBuyNum(String value) { mInfo.put("buyNum", value); }

    public void setCurrency(String value) { mInfo.put("currency", value); }

    public void setExtension(String value) { mInfo.put("extension", value); }

    public void setCurrencyType(String value) { mInfo.put("currencyType", value); }

    public void setGamedDeliverUrl(String value) { mInfo.put("deliverUrl", value); }

    public JSONObject toJSON() {
        return new JSONObject(mInfo);
    }
}
