/*
 * STAND-IN for OPPO's push SDK, which no registry serves: a plain in-process replacement with
 * only the members this app calls. It is not OPPO's code.
 */
package com.coloros.mcssdk;

import android.content.Context;
import android.text.TextUtils;

import com.coloros.mcssdk.callback.PushAdapter;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static boolean isSupportPush(Context context) {
        return true;
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Registers this app for push: the register id is made from the app key and the package. */
    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-2, "app key or secret missing");
            return;
        }
        callback.onRegister(0, appKey + "@" + context.getPackageName());
    }
}
