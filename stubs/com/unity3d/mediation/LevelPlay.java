/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: init succeeds for a non-blank app key and fails otherwise; impression listeners
 * get every impression of the ads; the test suite opens as a started activity; user id, metadata,
 * consent, network data, segment and the integration check are stored and can be read back.
 */
package com.unity3d.mediation;

import android.content.Context;
import android.content.Intent;

import com.unity3d.mediation.impression.LevelPlayImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;
import com.unity3d.mediation.segment.LevelPlaySegment;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LevelPlay {

    /** The action of the intent that opens the test suite. */
    public static final String ACTION_TEST_SUITE = "com.unity3d.mediation.TEST_SUITE";

    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }

    /** Each listener once, in the order added. */
    private static final Set<LevelPlayImpressionDataListener> impressionListeners =
        new CopyOnWriteArraySet<>();
    private static final Map<String, String> metaData = new HashMap<>();
    private static final Map<String, JSONObject> networkData = new HashMap<>();
    private static String initializedAppKey;
    private static String dynamicUserId;
    private static Boolean consent;
    private static LevelPlaySegment segment;
    private static boolean integrationValidated;

    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        String appKey = request.getAppKey();
        if (appKey == null || appKey.trim().isEmpty()) {
            listener.onInitFailed(new LevelPlayAdError(LevelPlayAdError.ERROR_INIT, "Missing app key"));
            return;
        }
        synchronized (LevelPlay.class) {
            initializedAppKey = appKey;
            if (request.getUserId() != null) {
                dynamicUserId = request.getUserId();
            }
        }
        listener.onInitSuccess();
    }

    /** The app key of the last successful init, or null before it. */
    public static synchronized String getInitializedAppKey() {
        return initializedAppKey;
    }

    public static void addImpressionDataListener(LevelPlayImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    public static void removeImpressionDataListener(LevelPlayImpressionDataListener listener) {
        impressionListeners.remove(listener);
    }

    /** Hands one impression of this SDK's ads to every impression listener. */
    public static void notifyImpression(LevelPlayImpressionData impressionData) {
        for (LevelPlayImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(impressionData);
        }
    }

    public static void launchTestSuite(Context context) {
        context.startActivity(new Intent(ACTION_TEST_SUITE)
            .setPackage(context.getPackageName())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static synchronized void validateIntegration(Context context) {
        integrationValidated = true;
    }

    public static synchronized boolean isIntegrationValidated() {
        return integrationValidated;
    }

    public static synchronized void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static synchronized String getMetaData(String key) {
        return metaData.get(key);
    }

    public static synchronized void setDynamicUserId(String userId) {
        dynamicUserId = userId;
    }

    public static synchronized String getDynamicUserId() {
        return dynamicUserId;
    }

    public static synchronized void setConsent(boolean hasConsent) {
        consent = hasConsent;
    }

    /** The last consent set, or null when none was set. */
    public static synchronized Boolean getConsent() {
        return consent;
    }

    /** The data is used by the loads that follow, until the network's data is set again. */
    public static synchronized void setNetworkData(String network, JSONObject data) {
        networkData.put(network, data);
    }

    public static synchronized JSONObject getNetworkData(String network) {
        return networkData.get(network);
    }

    public static synchronized void setSegment(LevelPlaySegment levelPlaySegment) {
        segment = levelPlaySegment;
    }

    public static synchronized LevelPlaySegment getSegment() {
        return segment;
    }
}
