package com.drabenex.xmediator.core.domain.mediation

/**
 * A value that is either unchanged or updated to [Updated.value].
 */
sealed class MediationAdapterProperty<out T> {
    data object Unchanged : MediationAdapterProperty<Nothing>()

    data class Updated<out T>(val value: T) : MediationAdapterProperty<T>()
}
