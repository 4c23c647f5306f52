/*
 * Shared singleton that makes an activity's window fullscreen and, from Android 9, keeps the
 * layout out of the display cutout.
 */
package com.quadania.mobileappsdk.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class ZTNotchTools {
    private static final ZTNotchTools FULL_SCREEN_TOOLS = new ZTNotchTools();

    public static ZTNotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    /**
     * Keeps the window fullscreen, with the content kept out of the display cutout.
     */
    public void fullScreenDontUseStatus(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode exists only from API 28, so older devices get just the
        // fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            // Setting the attributes back makes the window apply the changed cutout mode.
            window.setAttributes(params);
        }
    }
}
