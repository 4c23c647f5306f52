/*
 * Re-authorizes a converted login through the account service via the library's shared ZTSDK
 * client, and calls back only when the reply's code is 0. Any other code is only logged, including
 * a missing code or the -1 that post answers on failure.
 */
package com.galbevel.channel.base.util;

import android.app.Activity;
import android.util.Log;

import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.sdk.ZTConvertSimple;

import org.json.JSONObject;

import java.util.Map;

public class BaseUtil {

    /**
     * Sends a logged-in account's entity and sign with the newly verified age to the account
     * service again.
     */
    public static void reAuthConvertAccount(Activity activity, IZTLibBase lib, Map<String, Object> loginParams,
                                            Map<String, Boolean> permissionState, ZTConvertSimple callback) {
        JSONObject reply = lib.mGameListener.post("account/reauth", lib, loginParams);
        if (reply.optInt("code", -1) == 0) {
            callback.onSuccess(lib.mGameListener, lib);
        } else {
            Log.d("BaseUtil", "reAuthConvertAccount refused: " + reply.optString("msg"));
        }
    }
}
