/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: init succeeds for a non-blank app key; metadata and consent are
 * stored and can be read back.
 */
package com.unity3d.ironsourceads;

import android.content.Context;

import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;
import java.util.Map;

public final class IronSourceAds {

    private static final Map<String, String> metaData = new HashMap<>();
    private static Boolean consent;
    private static String initializedAppKey;

    private IronSourceAds() {
    }

    public static void init(Context context, String appKey, InitListener listener) {
        if (appKey == null || appKey.trim().isEmpty()) {
            listener.onInitFailed(new IronSourceError(IronSourceError.ERROR_INIT_FAILED, "Missing app key"));
            return;
        }
        synchronized (IronSourceAds.class) {
            initializedAppKey = appKey;
        }
        listener.onInitSuccess();
    }

    /** The app key of the last successful init, or null before it. */
    public static synchronized String getInitializedAppKey() {
        return initializedAppKey;
    }

    public static synchronized void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static synchronized String getMetaData(String key) {
        return metaData.get(key);
    }

    public static synchronized void setConsent(boolean hasConsent) {
        consent = hasConsent;
    }

    /** The last consent set, or null when none was set. */
    public static synchronized Boolean getConsent() {
        return consent;
    }
}
