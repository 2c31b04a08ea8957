package com.drabenex.xmediator.core.domain.adprovider.waterfall;

/**
 * Loads one placement's waterfall.
 */
public interface AdLoader {
}
