/*
 * Holds the one SDK instance the game talks to. newInstance builds the channel adapter named in
 * the app's meta-data and copies its config.* entries into the shared user info. initQuadaNia then
 * stores the game's listener and creates the ZTSDK client, through which pay, events and logins
 * reach the platform's services. Most entry points only log here, and an adapter may override
 * them. Results go to the game on the main thread through sendMessage until destroyQuadaNia drops
 * the listener.
 */
package com.quadania.mobileappsdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quadania.mobileappsdk.sdk.ZTSDK;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The base SDK that a channel adapter extends. The app's manifest names the adapter of its build
 * under the meta-data {@code zt_channel_class}; its {@code config.*} meta-data are the platform
 * settings.
 */
public abstract class IZTLibBase {
    private static final String TAG = "ZTLibBase";
    /**
     * Set only by a successful newInstance, replacing any earlier adapter; getInstance answers
     * null before that.
     */
    private static IZTLibBase sInstance;

    protected Activity mActivity;
    /**
     * Created by initQuadaNia; before that isLogined answers false, and payQuadaNia or onGAEvent
     * would fail on null.
     */
    public ZTSDK mGameListener;
    private IZTListener mListener;
    private ZTPayInfo mPayInfo;
    private final ZTUserInfo mUserInfo = new ZTUserInfo();

    public static void newInstance(Activity activity) {
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Needs an accessible no-argument constructor. A missing class, a class that is not an
            // IZTLibBase, a failing constructor or an app with no meta-data bundle all end in the
            // IllegalStateException.
            IZTLibBase lib = (IZTLibBase) Class.forName(metaData.getString("zt_channel_class"))
                    .getDeclaredConstructor().newInstance();
            lib.mActivity = activity;
            for (String key : metaData.keySet()) {
                // Keys keep their config. prefix, so config.platform.version is read back under
                // that full key; String.valueOf turns non-string meta-data, such as integers, into
                // text.
                if (key.startsWith("config.")) {
                    lib.mUserInfo.set(key, String.valueOf(metaData.get(key)));
                }
            }
            sInstance = lib;
        } catch (Exception e) {
            throw new IllegalStateException("no channel adapter: " + e, e);
        }
    }

    public static IZTLibBase getInstance() {
        return sInstance;
    }

    public static ZTUserInfo getUserInfo() {
        return sInstance.mUserInfo;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public abstract int getPlatform();

    public abstract String getAdapter();

    public boolean isHasCenterQuadaNia() {
        return false;
    }

    public boolean isHasSwitchAccountQuadaNia() {
        return false;
    }

    public boolean isHasQuitDialog() {
        return false;
    }

    public boolean isHasRealNameAuth() {
        return false;
    }

    public void enableDebugMode() {
        ZTGiantCommonUtils.ZTLog.debug = true;
    }

    public void initQuadaNia(String gameId, String appId, boolean debuggable, IZTListener listener) {
        mListener = listener;
        // Stored before the client exists, because post reads game_id from the user info on every
        // call.
        getUserInfo().set("game_id", gameId);
        mGameListener = new ZTSDK();
        initGASDKChannelBack(gameId, appId, debuggable);
    }

    public void initGASDKChannelBack(String gameId, String appId, boolean debuggable) {
        ZTGiantCommonUtils.ZTLog.d("initGASDKChannelBack " + getAdapter() + " platform " + getPlatform());
    }

    /**
     * Hands the message to the game's listener on the UI thread.
     */
    public void sendMessage(final int what, final ZTMessage msg) {
        // Read once here, so a message already queued still arrives even if destroyQuadaNia runs
        // before it is delivered.
        final IZTListener listener = mListener;
        if (listener == null) {
            return;
        }
        // Always queued, even when called from the main thread, so the game gets the message on a
        // later loop turn. toJSON is read only then, so puts made on msg after this call still
        // show.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished(what, msg.errcode, msg.toJSON());
            }
        });
    }

    /**
     * Calls the adapter's public method of that name that takes a Map, static or not.
     */
    public Object callFunction(String name, Map map) {
        try {
            // getMethod finds only public methods, inherited ones included, whose one parameter is
            // exactly Map; invoke ignores the receiver when the method is static.
            Method method = getClass().getMethod(name, Map.class);
            // A void target answers null; an exception inside the target arrives wrapped in
            // InvocationTargetException and is logged by the second catch.
            return method.invoke(this, map);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "callFunction: " + getAdapter() + " has no " + name + " " + map);
        } catch (Exception e) {
            Log.w(TAG, "callFunction " + name + " failed", e);
        }
        return null;
    }

    public void loginQuadaNia(String gameId, String appId, boolean debuggable) {
        ZTGiantCommonUtils.ZTLog.d("loginQuadaNia");
    }

    public boolean isLogined() {
        return mGameListener != null && mGameListener.jsonObject != null;
    }

    public void switchAccountQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("switchAccountQuadaNia");
    }

    public void enterCenterQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("enterCenterQuadaNia");
    }

    public void toolBarQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("toolBarQuadaNia");
    }

    public void quitQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("quitQuadaNia");
    }

    public void realNameAuth() {
        ZTGiantCommonUtils.ZTLog.d("realNameAuth");
    }

    public ZTPayInfo getPayInfo() {
        return mPayInfo;
    }

    /**
     * Gets an order id from the platform's order service, then hands the order to the channel.
     */
    public void payQuadaNia(ZTPayInfo payInfo) {
        mPayInfo = payInfo;
        Map<String, Object> order = new HashMap<>();
        order.put("product_id", payInfo.getProductId());
        order.put("amount", payInfo.getAmount());
        // A failed call answers code -1 with no order_id, so optString sets an empty order id and
        // the channel pay still runs.
        JSONObject reply = mGameListener.post("order/create", this, order);
        payInfo.setOrderId(reply.optString("order_id"));
        postPayQuadaNia();
    }

    protected void postPayQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("postPayQuadaNia " + mPayInfo.getOrderId());
    }

    public void loginOkQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName) {
        loginOkQuadaNia(charId, charName, charLevel, zoneId, zoneName, null);
    }

    public void loginOkQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName, Map<String, Object> param) {
        setRole(charId, charName, charLevel, zoneId, zoneName);
    }

    public void createRoleQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName, Map<String, Object> param) {
        setRole(charId, charName, charLevel, zoneId, zoneName);
    }

    public void roleLevelUpQuadaNia(String charId, String charName, String charLevel, String zoneId, String zoneName, Map<String, Object> param) {
        setRole(charId, charName, charLevel, zoneId, zoneName);
    }

    /**
     * Each report overwrites the previous role in the shared user info, so only the latest
     * character is kept.
     */
    private void setRole(String charId, String charName, String charLevel, String zoneId, String zoneName) {
        getUserInfo().set("charid", charId);
        getUserInfo().set("charname", charName);
        getUserInfo().set("charlevel", charLevel);
        getUserInfo().set("zoneId", zoneId);
        getUserInfo().set("zoneName", zoneName);
    }

    /**
     * Hands the event to the platform's event upload.
     */
    public void onGAEvent(String eventId, String appName, String msg, int label, boolean isEventDone) {
        // msg goes in as the given string, not parsed, so JSON text arrives as one escaped string
        // field.
        Map<String, Object> event = new HashMap<>();
        event.put("event_id", eventId);
        event.put("app", appName);
        event.put("msg", msg);
        event.put("label", label);
        event.put("done", isEventDone);
        mGameListener.post("event/upload", this, event);
    }

    public void onStartQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("onStartQuadaNia");
    }

    public void onRestartQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("onRestartQuadaNia");
    }

    public void onResumeQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("onResumeQuadaNia");
    }

    public void onPauseQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("onPauseQuadaNia");
    }

    public void onStopQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("onStopQuadaNia");
    }

    public void onNewIntentQuadaNia(Intent intent) {
        ZTGiantCommonUtils.ZTLog.d("onNewIntentQuadaNia " + intent);
    }

    public void onActivityResultQuadaNia(int requestCode, int resultCode, Intent data) {
        ZTGiantCommonUtils.ZTLog.d("onActivityResultQuadaNia " + requestCode + " " + resultCode);
    }

    /**
     * The screen is going away: no more results reach the game's listener.
     */
    public void destroyQuadaNia() {
        ZTGiantCommonUtils.ZTLog.d("destroyQuadaNia");
        // Only the listener is cleared; the client and user info stay, and any later sendMessage
        // returns at once.
        mListener = null;
    }
}
