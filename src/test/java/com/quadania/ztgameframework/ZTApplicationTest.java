/*
 * Checks that Robolectric starts the app as ZTApplication and that this start initializes the OPPO
 * game-center SDK with the manifest's secret. It also checks that the start points StoragePaths at
 * the app's data dir and logs the base class's onCreate before ZTApplication's own.
 */
package com.quadania.ztgameframework;

import android.app.Application;

import com.nearme.game.sdk.GameCenterSDK;
import com.quadania.hpsdk.crash_report.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ZTApplicationTest {

    @Test
    public void appStartInitsOppoWithTheManifestSecretAfterTheBase() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ZTApplication);
        assertEquals("oppo-appsecret-placeholder", GameCenterSDK.getInstance().getAppSecret());
        assertEquals(app.getApplicationInfo().dataDir, StoragePaths.getDataDir());
        assertEquals(app.getApplicationInfo().dataDir, StoragePaths.crashSightBaseDir);

        // The first two messages of the "giant" tag give the order of the two onCreate calls.
        List<String> logs = ShadowLog.getLogsForTag("giant").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(logs.get(0).startsWith("ZTBaseApplication onCreate"));
        assertEquals("ZTApplication onCreate: com.quadania.wzzt", logs.get(1));
    }
}
