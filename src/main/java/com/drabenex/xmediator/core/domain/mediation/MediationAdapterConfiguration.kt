package com.drabenex.xmediator.core.domain.mediation

/**
 * What changed since the network was initialized; [userId] is [MediationAdapterProperty.Unchanged]
 * when the user id stays.
 */
data class MediationAdapterConfiguration(val userId: MediationAdapterProperty<String?>)
