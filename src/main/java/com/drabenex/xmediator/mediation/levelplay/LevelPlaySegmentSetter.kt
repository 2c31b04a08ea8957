/*
 * Applies user custom properties to LevelPlay as a segment, skipping the SDK call when the
 * resulting segment data equals what was last applied. configure fills a LevelPlaySegment through
 * type-checked setters and compares its segmentData with lastAppliedConfig. It logs when the
 * segment kept fewer entries than were type-valid. The keys level, paying, iap_total and
 * segment_name need Int, Boolean, Double and String values; other keys become custom properties
 * only as Strings.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.segment.LevelPlaySegment

object LevelPlaySegmentSetter {
    /**
     * Starts empty and is replaced only after a segment is set. The comparison uses list contents
     * and order.
     */
    private var lastAppliedConfig: ArrayList<Pair<String, String>> = ArrayList()

    fun configure(segmentProperties: Map<String, Any>) {
        val segment = LevelPlaySegment()
        assignSegmentProperties(segment, segmentProperties)

        val segmentConfig = segment.segmentData
        // Repeated calls with the same properties send the segment only once, and data equal to
        // the initial empty list is never sent.
        if (segmentConfig == lastAppliedConfig) return

        LevelPlay.setSegment(segment)
        XMediatorLogger.info(Category.levelPlay) { "Set segment: $segmentConfig" }
        val mappedSegmentConfig = getMappedSegmentProperties(segmentProperties)

        // A longer mapped list means the segment kept fewer entries; for example, 6 valid entries
        // against 5 in segmentData triggers the log.
        if (mappedSegmentConfig.size > segmentConfig.size) {
            XMediatorLogger.debug(Category.levelPlay) { "Segment custom properties are exceeded: $mappedSegmentConfig" }
        }
        lastAppliedConfig = segmentConfig
    }

    private fun assignSegmentProperties(
        segment: LevelPlaySegment,
        segmentProperties: Map<String, Any>
    ) {
        // Wrong-typed values are dropped silently: "level" as Long 5 or String "5", or "iap_total"
        // as Int 10, sets nothing.
        segmentProperties.entries.forEach { property: Map.Entry<String, Any> ->
            val (key, value) = property
            when (key) {
                "level" -> setLevel(segment, value)
                "paying" -> setPaying(segment, value)
                "iap_total" -> setIapTotal(segment, value)
                "segment_name" -> setSegmentName(segment, value)

                else -> setCustomProperty(segment, key, value)
            }
        }
    }

    /**
     * Mirrors the type checks of the setters below, with values turned into strings, so both must
     * change together.
     */
    private fun getMappedSegmentProperties(segmentProperties: Map<String, Any>): List<Pair<String, String>> {
        val segmentData = mutableListOf<Pair<String, String>>()
        segmentProperties.entries.forEach { property: Map.Entry<String, Any> ->
            val (key, value) = property
            when (key) {
                "level" -> if (value is Int) {
                    segmentData.add(key to value.toString())
                }

                "paying" -> if (value is Boolean) {
                    segmentData.add(key to value.toString())
                }

                "iap_total" -> if (value is Double) {
                    segmentData.add(key to value.toString())
                }

                "segment_name" -> if (value is String) {
                    segmentData.add(key to value)
                }

                else -> if (value is String) {
                    segmentData.add(key to value)
                }
            }
        }
        return segmentData
    }

    private fun setCustomProperty(segment: LevelPlaySegment, key: String, value: Any) {
        if (value is String) {
            segment.setCustom(key, value)
        }
    }

    private fun setSegmentName(segment: LevelPlaySegment, value: Any) {
        if (value is String) {
            segment.setSegmentName(value)
        }
    }

    private fun setIapTotal(segment: LevelPlaySegment, value: Any) {
        if (value is Double) {
            segment.setIapTotal(value)
        }
    }

    private fun setPaying(segment: LevelPlaySegment, value: Any) {
        if (value is Boolean) {
            segment.setPaying(value)
        }
    }

    private fun setLevel(segment: LevelPlaySegment, value: Any) {
        if (value is Int) {
            segment.setLevel(value)
        }
    }
}
