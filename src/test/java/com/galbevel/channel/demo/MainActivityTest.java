/*
 * Robolectric tests that drive the demo MainActivity through its buttons, dialogs and lifecycle.
 * They check the channel SDK's effects through captured log lines, toasts, preferences and the
 * shared user info. launch runs setup and then drains the main looper, so results posted by
 * sendMessage during start-up are delivered; tap clicks a view and drains again. Delayed work runs
 * only when a test advances the looper's clock with idleFor.
 */
package com.galbevel.channel.demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.galbevel.channel.oppo.ZTLibOPPO;
import com.nearme.game.sdk.GameCenterSDK;
import com.quadania.mobileappsdk.common.IZTLibBase;
import com.quadania.mobileappsdk.common.ZTMessage;
import com.quadania.mobileappsdk.common.ZTSharedPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A saved third-party login reply; the relogin tests look for its access token and openid in
     * the log.
     */
    private static final String QQ_JSON = "{\"type\":\"getThirdInfo\",\"msg\":{\"data\":"
            + "{\"access_token\":\"qq-token\",\"expires_time\":\"7200\",\"openid\":\"qq-openid\"}}}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static boolean logged(String text) {
        // Matches a substring of any message captured so far, with no check of tag or order.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void demoScreenStartsFullscreenOnTheOppoChannel() {
        launch();
        Window window = activity.getWindow();
        assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER,
                window.getAttributes().layoutInDisplayCutoutMode);
        assertTrue(IZTLibBase.getInstance() instanceof ZTLibOPPO);
        // what:8 is the init-done result named in IZTListener, here with code 0.
        assertTrue(logged("what:8 errorcode:0"));
        assertTrue(logged("注册成功--->registerId:oppo-appkey-placeholder@com.quadania.wzzt"));

        assertFalse(activity.findViewById(R.id.quadania_test_btn_center).isEnabled());
        assertFalse(activity.findViewById(R.id.quadania_test_btn_switch).isEnabled());
        assertTrue(activity.findViewById(R.id.quadania_test_btn_community).isEnabled());
        for (int id : new int[]{R.id.quadania_test_btn_loadad, R.id.quadania_test_btn_showad,
                R.id.quadania_test_btn_showad1, R.id.quadania_test_btn_adsupport, R.id.quadania_test_btn_adswitch}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
    }

    @Test
    public void loginConvertsTheOppoAccountAndReportsTheRole() throws Exception {
        launch();
        tap(R.id.quadania_test_btn_login);

        // These checks cover the channel user fetch, the converted login as what:1 with code 0,
        // and the role report, though not their order.
        assertTrue(logged("doGetUserInfoByCpClient onSuccess"));
        assertTrue(logged("what:1 errorcode:0"));
        assertTrue(logged("loginOkQuadaNia doReportUserGameInfoData onSuccess"));
        // The channel ad id is kept as JSON in a separate preferences file, not the one
        // ZTSharedPrefs uses.
        String channelData = activity.getSharedPreferences("_GADC_SDK_PREFRENCE_", 0).getString("_channelData_", "");
        assertFalse(new JSONObject(channelData).getString("channel_adid").isEmpty());

        // The latest toast holds the account reply as JSON; its entity and sign must equal what
        // the user info stored.
        JSONObject account = new JSONObject(ShadowToast.getTextOfLatestToast());
        assertEquals(18, account.getJSONObject("entity").getInt("age"));
        assertEquals(account.getJSONObject("entity").toString(), IZTLibBase.getUserInfo().get("entity"));
        assertEquals(account.getString("sign"), IZTLibBase.getUserInfo().get("sign"));
        assertEquals("123", IZTLibBase.getUserInfo().get("charid"));
        assertTrue(IZTLibBase.getInstance().isLogined());
    }

    @Test
    public void refusedSignInGivesMessageOneWithTheSdkCode() {
        launch();
        // a fresh SDK whose privacy agreement was never accepted refuses to sign in
        GameCenterSDK.initialize(activity, "oppo-appsecret-placeholder");
        tap(R.id.quadania_test_btn_login);
        // A refusal reaches the game as what:1 with errcode -1 and the SDK's message and code, and
        // isLogined stays false because no accepted reply was stored.
        assertTrue(logged("what:1 errorcode:-1 json:{\"msg\":\"privacy agreement not accepted\",\"msgcode\":1010}"));
        assertFalse(IZTLibBase.getInstance().isLogined());
    }

    @Test
    public void payIsUnpaidUnlessTheTestPaysAndVersionThreeUsesTheV3Url() {
        launch();
        tap(R.id.quadania_test_btn_pay);
        assertTrue(logged("postPayQuadaNia,order:5242"));
        // Until the test sets config.platform.version, the notify url uses v4; getCurrentVersion
        // also answers 4 when that setting is absent or not a number.
        assertTrue(logged(",name=红领巾,count=200,url=http://localhost/pay/v4/notify/5242"));
        assertTrue(logged("what:3 errorcode:1004"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("支付失败"));
        assertTrue(logged("doPayOppo1004|unpaid 5242"));

        // Both changes hold for the rest of the test: the channel SDK now answers paid, and
        // version 3 moves the url to the v3 path.
        GameCenterSDK.getInstance().setAnswersPaid(true);
        IZTLibBase.getUserInfo().set("config.platform.version", "3");
        tap(R.id.quadania_test_btn_pay);
        assertTrue(logged("url=http://localhost/pay/v3/notify/5242"));
        assertTrue(logged("what:3 errorcode:0"));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("支付完成"));
    }

    @Test
    public void quitDismissedSendsNothingAndConfirmedEndsTheProcess() {
        launch();
        tap(R.id.quadania_test_btn_quit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // A dismissed quit dialog must send no what:4 result.
        assertFalse(logged("what:4"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int[] exitStatus = {-1};
        // System.exit calls checkExit, which records the status and throws so the test JVM keeps
        // running; checkPermission allows everything else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        // The exit fires during the click or the drain, and its SecurityException lands in the
        // catch; finally removes the manager even if another error escapes.
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        } catch (RuntimeException expected) {
            // System.exit was stopped by the test's security manager
        } finally {
            System.setSecurityManager(null);
        }
        // Status 0, a what:4 result with code 0 and an empty JSON toast show that the confirm path
        // reported before exiting.
        assertEquals(0, exitStatus[0]);
        assertTrue(logged("what:4 errorcode:0"));
        assertEquals("{}", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesTheSdkAndDestroyEndsTheGame() {
        launch();
        // Each lifecycle step should reach its SDK hook, which logs its name; onActivityResult is
        // called directly with request 7 and result 0.
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        activity.onActivityResult(7, 0, null);
        for (String call : new String[]{"onPauseQuadaNia", "onStopQuadaNia", "onRestartQuadaNia",
                "onStartQuadaNia", "onResumeQuadaNia", "onNewIntentQuadaNia", "onActivityResultQuadaNia 7 0"}) {
            assertTrue(call, logged(call));
        }
        assertFalse(activity.isFinishing());
        // Destroying calls destroyQuadaNia and finishes the activity, after which sendMessage
        // finds no listener and queues nothing.
        controller.pause().stop().destroy();
        assertTrue(logged("destroyQuadaNia"));
        assertTrue(activity.isFinishing());
        // the base cleanup: results no longer reach the destroyed screen
        IZTLibBase.getInstance().sendMessage(3, new ZTMessage());
        idle();
        assertFalse(logged("what:3"));
    }

    @Test
    public void demoButtonsCallChannelFunctionsByName() {
        launch();
        // The missing-method warning shows the adapter name, the function and the map, here null.
        assertTrue(logged("keke2 has no isSupport null"));
        assertTrue(logged("init:---------------> null"));
        tap(R.id.quadania_test_btn_community);
        assertTrue(logged("has no openScanCode"));
        assertTrue(logged("expires_hide=1"));
        tap(R.id.quadania_test_btn_realname);
        assertTrue(logged("has no setAchievement"));
        // The inner JSON is escaped because a JSON string nested inside JSON is quoted again.
        assertTrue(logged("---{\"type\":\"1\",\"type1\":12.12,\"msg\":\"{\\\"type\\\":\\\"1\\\",\\\"type1\\\":12.12}\"}"));
        activity.qq_connection(null);
        assertTrue(logged("has no getThirdInfo {type=4}"));
        // An unknown name logs a warning and answers null rather than throwing.
        assertNull(IZTLibBase.getInstance().callFunction("noSuchFunction", null));
    }

    @Test
    public void savedQqTokenReloginsSixHundredMillisecondsAfterInit() {
        // Saving the token before launch makes start-up relogin with it, but only after 600 ms of
        // looper time, so the drain in launch must not trigger it.
        ZTSharedPrefs.putPair(RuntimeEnvironment.getApplication(), "qq_json", QQ_JSON);
        launch();
        assertFalse(logged("becomeWithSessionTokenInBackground"));
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertTrue(logged("becomeWithSessionTokenInBackground"));
        assertTrue(logged("sessionToken=qq-token"));
        assertTrue(logged("type=4"));
    }

    @Test
    public void thirdInfoMessageSavesAndReloginsButNothingIsSentWhenEmpty() throws Exception {
        launch();
        // With nothing saved, no relogin runs even after the delay.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertFalse(logged("becomeWithSessionTokenInBackground"));

        JSONObject qq = new JSONObject(QQ_JSON);
        ZTMessage msg = new ZTMessage();
        msg.put("type", qq.getString("type"));
        msg.put("msg", qq.getJSONObject("msg"));
        // Message 81 with the type and nested data makes the activity log the openid and save the
        // reply under qq_json, exactly matching QQ_JSON.
        IZTLibBase.getInstance().sendMessage(81, msg);
        idle();
        assertTrue(logged("openid=qq-openid"));
        assertEquals(QQ_JSON, ZTSharedPrefs.getString(activity, "qq_json"));
    }
}
