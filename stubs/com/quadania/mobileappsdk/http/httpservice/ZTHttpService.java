/*
 * STAND-IN for the platform's servers (account conversion and re-auth, order creation, event
 * upload), which can't be had here. It answers in-process and computes each reply from the
 * request; it is not the platform's code.
 */
package com.quadania.mobileappsdk.http.httpservice;

import android.util.Log;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class ZTHttpService {
    private static final String TAG = "ZTHttpService";
    /** The servers' signing key: a fresh one each run, known only here. */
    private static final String SIGN_KEY = UUID.randomUUID().toString();
    private static final AtomicLong ORDERS = new AtomicLong();

    /** Logs each request and reply when set. */
    public static boolean isDebug;

    /** Sends a JSON body to one of the platform's services and answers its JSON reply. */
    public static String post(String service, String body) {
        String reply;
        try {
            reply = answer(service, new JSONObject(body)).toString();
        } catch (JSONException e) {
            reply = "{\"code\":-1,\"msg\":\"bad request\"}";
        }
        if (isDebug) {
            Log.d(TAG, service + " " + body + " -> " + reply);
        }
        return reply;
    }

    private static JSONObject answer(String service, JSONObject request) throws JSONException {
        JSONObject reply = new JSONObject();
        switch (service) {
            case "account/convert": {
                String ssoid = request.optString("ssoid");
                if (ssoid.isEmpty() || request.optString("token").isEmpty()) {
                    return reply.put("code", -1).put("msg", "channel login without token or ssoid");
                }
                JSONObject entity = new JSONObject()
                        .put("userid", request.get("platform") + "_" + ssoid)
                        .put("game_id", request.optString("game_id"))
                        .put("age", request.optInt("age", -1))
                        .put("issued", System.currentTimeMillis());
                return reply.put("code", 0).put("userid", entity.get("userid"))
                        .put("entity", entity).put("sign", sign(entity.toString()));
            }
            case "account/reauth": {
                String entity = request.optString("entity");
                if (!request.has("age") || !sign(entity).equals(request.optString("sign"))) {
                    return reply.put("code", -1).put("msg", "entity and sign not issued here");
                }
                return reply.put("code", 0).put("userid", new JSONObject(entity).get("userid"))
                        .put("age", request.getInt("age"));
            }
            case "order/create":
                return reply.put("code", 0).put("order_id",
                        request.optString("game_id") + System.currentTimeMillis() + ORDERS.incrementAndGet());
            case "event/upload":
                Log.i(TAG, "event " + request);
                return reply.put("code", 0);
            default:
                return reply.put("code", -1).put("msg", "no service " + service);
        }
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((text + SIGN_KEY).getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
