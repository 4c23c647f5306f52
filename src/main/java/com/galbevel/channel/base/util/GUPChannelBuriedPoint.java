/*
 * Wraps a pay code and text into a JSON string and uploads it as a pay_buried_point event through
 * the current library instance; a JSON error drops the event without a trace.
 */
package com.galbevel.channel.base.util;

import com.quadania.mobileappsdk.common.IZTLibBase;

import org.json.JSONException;
import org.json.JSONObject;

public class GUPChannelBuriedPoint {

    /**
     * Reports a channel's pay tracking point through the platform's event upload.
     */
    public static void doPayBuriedPoint(String code, String text) {
        try {
            JSONObject point = new JSONObject().put("code", code).put("text", text);
            IZTLibBase.getInstance().onGAEvent("pay_buried_point", "channel", point.toString(), 0, true);
        } catch (JSONException ignored) {
        }
    }
}
