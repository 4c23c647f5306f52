package com.quadania.mobileappsdk.common;

import org.json.JSONObject;

/**
 * The game's callback for every SDK result: responseId names the call (1 login, 3 pay, 4 quit,
 * 8 init done, ...), result is 0 on success.
 */
public interface IZTListener {
    void onFinished(int responseId, int result, JSONObject jsonObj);
}
