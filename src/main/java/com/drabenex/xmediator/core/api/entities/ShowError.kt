package com.drabenex.xmediator.core.api.entities

sealed class ShowError {
    /** The network failed to show the loaded ad. */
    data class ShowFailed(val code: Int?, val message: String?) : ShowError()

    /** A capping rule forbids more impressions in this ad space. */
    data class Capped(val adSpace: String?) : ShowError()

    /** The loaded ad expired or was destroyed. */
    data object NoLongerAvailable : ShowError()

    /** The loaded ad was shown already. */
    data object AlreadyUsed : ShowError()

    /** Show came before any load. */
    data object NotRequested : ShowError()

    /** Show came while the ad is still loading. */
    data object Loading : ShowError()
}
