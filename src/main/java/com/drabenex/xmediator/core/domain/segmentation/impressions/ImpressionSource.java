package com.drabenex.xmediator.core.domain.segmentation.impressions;

/**
 * Where recorded impressions are read from.
 */
public interface ImpressionSource {
}
