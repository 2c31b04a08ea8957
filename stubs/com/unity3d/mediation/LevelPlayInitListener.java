/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: the listener that LevelPlay.init reports to.
 */
package com.unity3d.mediation;

public interface LevelPlayInitListener {

    void onInitSuccess();

    void onInitFailed(LevelPlayAdError error);
}
