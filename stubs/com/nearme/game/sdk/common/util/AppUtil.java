/*
 * STAND-IN for OPPO's game-center SDK, which no registry serves: a plain in-process replacement
 * with only the members this app calls. It is not OPPO's code.
 */
package com.nearme.game.sdk.common.util;

import android.app.Activity;

public class AppUtil {

    /** Finishes the game's activity; the JVM is left running. */
    public static void exitGameProcess(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }
}
