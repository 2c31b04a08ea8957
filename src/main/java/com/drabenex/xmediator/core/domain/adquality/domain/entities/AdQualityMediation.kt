/*
 * The mediation a watched ad comes from; only LEVELPLAY exists.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.entities

enum class AdQualityMediation {
    LEVELPLAY,
}
