package com.quadania.mobileappsdk.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's key/value store for the session: platform settings, game id, role and account fields.
 */
public class ZTUserInfo {
    private final Map<String, String> values = new HashMap<>();

    public void set(String key, String value) {
        values.put(key, value);
    }

    public String get(String key) {
        return values.get(key);
    }
}
