package com.quadania.mobileappsdk.common;

import android.util.Log;

public class ZTGiantCommonUtils {

    /**
     * The SDK's debug log: silent until IZTLibBase.enableDebugMode turns it on.
     */
    public static class ZTLog {
        static boolean debug;

        public static void d(String msg) {
            if (debug) {
                Log.d("ZTSDK", msg);
            }
        }
    }
}
