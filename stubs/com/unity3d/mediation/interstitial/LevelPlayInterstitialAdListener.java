/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: the callbacks of one interstitial ad.
 */
package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayFullscreenAdListener;

public interface LevelPlayInterstitialAdListener extends LevelPlayFullscreenAdListener {
}
