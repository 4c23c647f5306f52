package com.galbevel.channel.demo;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host here: the manifest's application class, then
 * MainActivity created, started and resumed; prints the app's log. Not a test: run it with
 * {@code mvn -B test -Dtest=DemoStart}.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoStart {

    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
