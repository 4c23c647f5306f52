package com.quadania.mobileappsdk.sdk;

import android.app.Activity;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.http.httpservice.ZTHttpService;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account core: turns a channel login into a platform account through the account service.
 */
public class ZTSDK {
    /** The account service's reply to the last accepted login; null until then. */
    public JSONObject jsonObject;

    public int getCurrentVersion() {
        try {
            return Integer.parseInt(IZTLibBase.getUserInfo().get("config.platform.version"));
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public void convertAccount(Activity activity, IZTLibBase lib, Map<String, Object> loginParams,
                               Map<String, Boolean> permissionState, ZTConvertSimple callback) {
        JSONObject reply = post("account/convert", lib, loginParams);
        ZTMessage msg = new ZTMessage();
        if (reply.optInt("code", -1) != 0) {
            msg.errcode = -1;
            msg.put("msg", reply.optString("msg"));
            lib.sendMessage(1, msg);
            return;
        }
        jsonObject = reply;
        for (Iterator<String> keys = reply.keys(); keys.hasNext(); ) {
            String key = keys.next();
            msg.put(key, reply.opt(key));
        }
        lib.sendMessage(1, msg);
        callback.onSuccess(this, lib);
    }

    /**
     * Sends the params, with the platform, adapter and game id, to one of the platform's
     * services and answers its reply; a failed call answers code -1.
     */
    public JSONObject post(String service, IZTLibBase lib, Map<String, Object> params) {
        try {
            JSONObject body = new JSONObject(params);
            body.put("platform", lib.getPlatform());
            body.put("adapter", lib.getAdapter());
            body.put("game_id", IZTLibBase.getUserInfo().get("game_id"));
            return new JSONObject(ZTHttpService.post(service, body.toString()));
        } catch (JSONException e) {
            JSONObject failed = new JSONObject();
            try {
                failed.put("code", -1).put("msg", e.getMessage());
            } catch (JSONException ignored) {
            }
            return failed;
        }
    }
}
