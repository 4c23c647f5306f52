package com.quadania.mobileappsdk.common;

import android.app.Application;
import android.util.Log;

import com.quadania.hpsdk.crash_report.StoragePaths;

public class ZTBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Crash reports are kept under the app's own data dir.
        StoragePaths.init(getApplicationInfo().dataDir);
        Log.d("giant", "ZTBaseApplication onCreate: " + StoragePaths.getDataDir());
    }
}
