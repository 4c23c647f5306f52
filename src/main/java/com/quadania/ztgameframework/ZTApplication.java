/*
 * Application startup hook: after base setup, it reads a secret from the manifest meta-data and
 * initializes GameCenterSDK with it, logging any failure instead of rethrowing it.
 */
package com.quadania.ztgameframework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.nearme.game.sdk.GameCenterSDK;
import com.quadania.mobileappsdk.common.ZTBaseApplication;

public class ZTApplication extends ZTBaseApplication {

    private static final String TAG = "giant";
    @Override
    public void onCreate() {
        super.onCreate();

        // Throwable is caught so that errors during SDK initialization cannot crash app startup.
        try {
            GameCenterSDK.initialize(this, getMetadataByKey(this, "config_oppo_appsecret"));
            Log.d(TAG, "ZTApplication onCreate: " + this.getPackageName());
        } catch (Throwable e) {
            Log.d(TAG, "ZTApplication onCreate: " + e.getMessage());
        }
    }

    private String getMetadataByKey(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // If the key is absent, the call ends in the catch below, so the method returns null.
            return appInfo.metaData != null ? appInfo.metaData.get(key).toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
