/*
 * Stand-in for the LevelPlay ad SDK, an ad service that can't be reached here. Written from the
 * project's calls: a user segment, kept as (name, value) text pairs in the order set; setting a
 * name again replaces its value in place.
 */
package com.unity3d.mediation.segment;

import java.util.ArrayList;

import kotlin.Pair;

public final class LevelPlaySegment {

    private final ArrayList<Pair<String, String>> segmentData = new ArrayList<>();

    public void setLevel(int level) {
        put("level", String.valueOf(level));
    }

    public void setPaying(boolean paying) {
        put("paying", String.valueOf(paying));
    }

    public void setIapTotal(double iapTotal) {
        put("iap_total", String.valueOf(iapTotal));
    }

    public void setSegmentName(String segmentName) {
        put("segment_name", segmentName);
    }

    public void setCustom(String key, String value) {
        put(key, value);
    }

    /** A copy of the pairs set so far. */
    public ArrayList<Pair<String, String>> getSegmentData() {
        return new ArrayList<>(segmentData);
    }

    private void put(String key, String value) {
        for (int i = 0; i < segmentData.size(); i++) {
            if (segmentData.get(i).getFirst().equals(key)) {
                segmentData.set(i, new Pair<>(key, value));
                return;
            }
        }
        segmentData.add(new Pair<>(key, value));
    }
}
