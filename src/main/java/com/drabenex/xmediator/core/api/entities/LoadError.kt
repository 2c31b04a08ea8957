package com.drabenex.xmediator.core.api.entities

sealed class LoadError(val message: String) {
    /** The SDK did not initialize, so nothing can load. */
    data object NotInitialized : LoadError("SDK not initialized")

    /** The config has no placement with this id. */
    data object InvalidPlacement : LoadError("Unknown placement")

    /** Every instance of the waterfall failed. */
    data object NoFill : LoadError("No fill")
}
