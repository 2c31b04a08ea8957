/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: only the bidding token, which exists once the SDK has been initialized.
 */
package com.ironsource.mediationsdk;

import android.content.Context;

import com.unity3d.ironsourceads.IronSourceAds;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class IronSource {

    private IronSource() {
    }

    /**
     * The token encodes the initialized app key and the app's package; null before init or
     * without a context.
     */
    public static String getISDemandOnlyBiddingData(Context context) {
        String appKey = IronSourceAds.getInitializedAppKey();
        if (context == null || appKey == null) {
            return null;
        }
        String token = appKey + ":" + context.getPackageName();
        return Base64.getEncoder().encodeToString(token.getBytes(StandardCharsets.UTF_8));
    }
}
