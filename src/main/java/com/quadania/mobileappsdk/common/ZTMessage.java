package com.quadania.mobileappsdk.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One result for the game's listener: its error code and the data collected with put.
 */
public class ZTMessage {
    public int errcode;
    private final JSONObject data = new JSONObject();

    public void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            ZTGiantCommonUtils.ZTLog.d("ZTMessage put " + key + ": " + e.getMessage());
        }
    }

    public JSONObject toJSON() {
        return data;
    }
}
