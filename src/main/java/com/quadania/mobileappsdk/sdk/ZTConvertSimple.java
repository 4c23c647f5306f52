package com.quadania.mobileappsdk.sdk;

import com.quadania.mobileappsdk.common.IZTLibBase;

/**
 * Told when the platform has accepted a channel login.
 */
public interface ZTConvertSimple {
    void onSuccess(ZTSDK ztsdk, IZTLibBase ztLibBase);
}
