/*
 * Connects the mediation core to LevelPlay. Initialization and the init check go to
 * LevelPlayInitializer. Each ad-format factory refreshes consent, parses the raw params map into
 * LevelPlayLoadParams, applies the user's custom properties as segments, and then returns a
 * format-specific adapter as a success. A parse failure comes back as an error, with no segments
 * set and no adapter built. Configuration updates pass on only a changed, non-empty user id.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.app.Application
import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.ConfigurableMediationNetwork
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterConfiguration
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerAdapter
import com.drabenex.xmediator.mediation.levelplay.interstitial.LevelPlayInterstitialAdapter
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedAdapter
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils

import java.lang.ref.WeakReference

class XMediatorLevelPlayMediation :
    ConfigurableMediationNetwork,
    MediationNetwork {

    override fun update(configuration: MediationAdapterConfiguration) {
        // Only an Updated property carries a new value; any other state leaves the current user id
        // as it is.
        if (configuration.userId is MediationAdapterProperty.Updated<*>) {
            // The type argument is erased at runtime, so the `is` check above confirms only the
            // Updated wrapper, not that its value is a String.
            @Suppress("UNCHECKED_CAST")
            val userId = (configuration.userId as MediationAdapterProperty.Updated<String?>).value
            // Null and empty ids are skipped, so an update can never clear a user id that is
            // already set.
            if (!userId.isNullOrEmpty()) {
                LevelPlayInitializer.updateUserId(userId)
            }
        }
    }

    override suspend fun createBannerAdapter(
        format: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is pushed before the params are parsed, so it runs even when parsing fails and
        // an error is returned.
        LevelPlayConsentUtils.updateConsentAfterInit()
        // createFrom yields either parsed load params or an AdapterLoadError, which is passed
        // straight back through error().
        return when (val loadParams = LevelPlayLoadParams.createFrom(params)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> {
                // Segments are set from the custom properties in each load's params before the
                // adapter exists, so every load reapplies them.
                LevelPlaySegmentSetter.configure(loadParams.value.userCustomProperties)
                // The banner adapter is the only one that also gets the application and the
                // requested size.
                LevelPlayBannerAdapter(
                    application,
                    format,
                    loadParams.value
                ).success()
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        // Same order as the banner factory: consent, parse, segments, then adapter.
        LevelPlayConsentUtils.updateConsentAfterInit()
        return when (val loadParams = LevelPlayLoadParams.createFrom(params)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> {
                LevelPlaySegmentSetter.configure(loadParams.value.userCustomProperties)
                LevelPlayInterstitialAdapter(loadParams.value).success()
            }
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        LevelPlayConsentUtils.updateConsentAfterInit()
        return when (val loadParams = LevelPlayLoadParams.createFrom(params)) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> {
                LevelPlaySegmentSetter.configure(loadParams.value.userCustomProperties)
                LevelPlayRewardedAdapter(loadParams.value).success()
            }
        }
    }

    /**
     * Parsing of params and all init work happen inside LevelPlayInitializer; the result is
     * returned unchanged.
     */
    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activityProvider: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = LevelPlayInitializer.initialize(params, activityProvider, context)

    /**
     * Unlike initialize, the params are parsed here first, so an invalid map yields the parse
     * error rather than a false result.
     */
    override suspend fun isInitialized(
        params: Map<String, Any>,
        context: Context
    ): Either<AdapterLoadError, Boolean> = when (val initParams = LevelPlayInitParams.createFrom(params)) {
        is Either.Error -> initParams.error.error()
        is Either.Success -> LevelPlayInitializer.isInitialized(initParams.value)
    }
}
