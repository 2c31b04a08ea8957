package com.drabenex.xmediator.mediation.ironsource

/**
 * The consent that the core adds to a network's params; each value is null when unknown (its key
 * is absent).
 */
data class Consent(
    private val childDirected: Boolean?,
    val doNotSell: Boolean?,
) {
    fun isChildDirected(): Boolean? = childDirected

    companion object {
        /**
         * The SDK's id on Google's Additional Consent list of ad tech providers.
         */
        val acVendorId: Int? = 2878

        fun createFrom(params: Map<String, Any?>): Consent =
            Consent(
                childDirected = params["consent_is_child_directed"]?.toString()?.toBoolean(),
                doNotSell = params["consent_do_not_sell"]?.toString()?.toBoolean(),
            )
    }
}
