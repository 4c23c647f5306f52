/*
 * Robolectric tests that call the channel adapter created by the demo activity directly, then read
 * back the shared user info and the adapter's log output. Before each test the activity is set up,
 * the singleton captured and the looper drained. last scans the log from the newest line, so a
 * test sees only the latest of repeated reports, and reported parses that line's JSON.
 */
package com.galbevel.channel.oppo;

import android.os.Looper;

import com.galbevel.channel.demo.MainActivity;
import com.quadania.mobileappsdk.common.IZTLibBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZTLibOPPOTest {
    private IZTLibBase lib;

    @Before
    public void launchDemo() {
        Robolectric.buildActivity(MainActivity.class).setup();
        lib = IZTLibBase.getInstance();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /** The text of the newest log line that starts with the prefix, less the prefix. */
    private static String last(String prefix) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Walking backwards makes the newest match win; with no match it answers null, and
        // reported then fails instead of parsing.
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith(prefix)) {
                return logs.get(i).msg.substring(prefix.length());
            }
        }
        return null;
    }

    private void login() {
        lib.loginQuadaNia("1", "ZoneName", false);
        idle();
    }

    private static JSONObject reported() throws Exception {
        return new JSONObject(last("loginOkQuadaNia doReportUserGameInfoData onSuccess:"));
    }

    @Test
    public void roleReportsKeepTheRoleAndApplyOppoChapterAndLevelRules() throws Exception {
        lib.loginOkQuadaNia("7", "hero", "", "2", "zone2");
        assertEquals("7", IZTLibBase.getUserInfo().get("charid"));
        assertEquals("zone2", IZTLibBase.getUserInfo().get("zoneName"));
        // Cases: an empty level with no map reports chapter 2 and level 1, and a null-text level
        // with an empty map reports chapter 1. A chapter in the map wins over that, and a chapter
        // in the user info wins over the map.
        assertEquals("2", reported().getString("chapter"));
        assertEquals("1", reported().getString("roleLevel"));

        Map<String, Object> param = new HashMap<>();
        lib.loginOkQuadaNia("7", "hero", "null", "2", "zone2", param);
        assertEquals("1", reported().getString("chapter"));
        assertEquals("1", reported().getString("roleLevel"));
        param.put("chapter", "5");
        lib.loginOkQuadaNia("7", "hero", "30", "2", "zone2", param);
        assertEquals("5", reported().getString("chapter"));
        assertEquals("30", reported().getString("roleLevel"));
        IZTLibBase.getUserInfo().set("chapter", "9");
        lib.loginOkQuadaNia("7", "hero", "30", "2", "zone2", param);
        assertEquals("9", reported().getString("chapter"));

        // Create and level-up reports also overwrite the stored role fields.
        lib.createRoleQuadaNia("8", "mage", "1", "3", "zone3", param);
        assertEquals("mage", IZTLibBase.getUserInfo().get("charname"));
        lib.roleLevelUpQuadaNia("8", "mage", "2", "3", "zone3", param);
        assertEquals("2", IZTLibBase.getUserInfo().get("charlevel"));
    }

    @Test
    public void realNameReAuthSendsAFreshAgeWithTheIssuedEntityAndSign() {
        lib.realNameAuth();
        // Before any login the adapter logs a failure instead of re-authorizing.
        assertTrue(logged("realNameAuth onFailure s:not logged in"));

        login();
        lib.realNameAuth();
        assertTrue(logged("reAuthConvertAccount onSuccess: real name success"));

        // A sign the service did not issue is refused; clearing the log first keeps the earlier
        // success line from satisfying the last assert.
        IZTLibBase.getUserInfo().set("sign", "forged");
        ShadowLog.clear();
        lib.realNameAuth();
        assertTrue(logged("reAuthConvertAccount refused: entity and sign not issued here"));
        assertFalse(logged("real name success"));
    }

    @Test
    public void openInnerCommunityLogsTheForumUrl() {
        // OpenInnerCommunity answers nothing, so the test checks the logged forum url instead.
        assertEquals(null, lib.callFunction("OpenInnerCommunity", new HashMap<String, String>()));
        assertTrue(logged("OpenInnerCommunity onSuccess: https://gamebbs.localhost/forum?pkg=com.quadania.wzzt"));
    }

    @Test
    public void gaEventsOfApp1010GetTheChannelAdIdOthersGoOnUnchanged() throws Exception {
        login();
        String adId = new JSONObject(lib.getActivity().getSharedPreferences("_GADC_SDK_PREFRENCE_", 0)
                .getString("_channelData_", "")).getString("channel_adid");

        // For app 1010 the ad id saved at login is added to the JSON message; another app id, or
        // text that is not JSON, is uploaded as given.
        lib.onGAEvent("e1", "1010", "{\"step\":1}", 0, true);
        // The upload log holds the event as JSON whose msg is itself a JSON string, hence the
        // double parse.
        JSONObject sent = new JSONObject(new JSONObject(last("event ")).getString("msg"));
        assertEquals(1, sent.getInt("step"));
        assertEquals(adId, sent.getString("channel_adid"));

        lib.onGAEvent("e2", "1011", "{\"step\":2}", 0, true);
        assertEquals("{\"step\":2}", new JSONObject(last("event ")).getString("msg"));
        lib.onGAEvent("e3", "1010", "not json", 0, true);
        assertEquals("not json", new JSONObject(last("event ")).getString("msg"));
    }
}
