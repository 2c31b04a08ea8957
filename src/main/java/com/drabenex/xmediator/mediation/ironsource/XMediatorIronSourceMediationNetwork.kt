/*
 * Connects ironSource to the mediation layer. initialize pushes consent to the SDK, including
 * do-not-sell, and then delegates to IronSourceInitializer. Each create*Adapter call re-applies
 * consent without do-not-sell, then parses the ad unit into IronSourceLoadParams and chooses a
 * bidding adapter when a payload is present, or a plain adapter otherwise. Every server-bidder
 * factory returns the same token-fetching implementation, which reads the application context
 * saved by the initializer's most recent init. Consent flags reach the SDK as "true"/"false"
 * metadata strings, and null flags are skipped.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceBannerBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceInterstitialBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.bidding.IronSourceRewardedBiddingAdapter
import com.drabenex.xmediator.mediation.ironsource.init.IronSourceInitializer
import com.drabenex.xmediator.mediation.ironsource.utils.ironSource
import com.ironsource.mediationsdk.IronSource
import com.unity3d.ironsourceads.IronSourceAds
import com.weldedor.android.xmediator.core.api.ConsentUtils
import java.lang.ref.WeakReference

@Suppress("unused")
class XMediatorIronSourceMediationNetwork() : ServerBidderNetwork, MediationNetwork {

    /**
     * One initializer per network instance; the server-bidder adapter reads its lastInitParams, so
     * a token can only use a context after initialize has run on this instance.
     */
    private val initializer = IronSourceInitializer()

    @Suppress("UNCHECKED_CAST")
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        adUnit: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> {
        // Consent is applied before the ad unit is parsed, so it reaches the SDK even when parsing
        // fails.
        setupConsentAfterInit(Consent.createFrom(adUnit))

        // The cast is unchecked because of type erasure, so the values are not verified to be
        // strings here; a parse failure is passed through as the same error.
        return when (val loadParams = IronSourceLoadParams.createFrom(adUnit as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> {
                val value = loadParams.value
                // A non-null payload marks a bidding load: the bidding adapter receives only
                // instanceId and payload, while the plain adapter receives the whole parsed
                // params.
                if (value.payload != null) {
                    IronSourceBannerBiddingAdapter(activity, value.instanceId, value.payload, bannerSize).success()
                } else {
                    IronSourceBannerAdapter(activity, value, bannerSize).success()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun createInterstitialAdapter(
        adUnit: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> {
        setupConsentAfterInit(Consent.createFrom(adUnit))

        // Same parse-and-select flow as the banner path, without a size.
        return when (val loadParams = IronSourceLoadParams.createFrom(adUnit as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> {
                val value = loadParams.value
                if (value.payload != null) {
                    IronSourceInterstitialBiddingAdapter(activity, value.instanceId, value.payload).success()
                } else {
                    IronSourceInterstitialAdapter(activity, value).success()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun createRewardedAdapter(
        adUnit: Map<String, Any>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> {
        setupConsentAfterInit(Consent.createFrom(adUnit))

        // Same parse-and-select flow as the interstitial path.
        return when (val loadParams = IronSourceLoadParams.createFrom(adUnit as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> loadParams.error.error()
            is Either.Success -> {
                val value = loadParams.value
                if (value.payload != null) {
                    IronSourceRewardedBiddingAdapter(activity, value.instanceId, value.payload).success()
                } else {
                    IronSourceRewardedAdapter(activity, value).success()
                }
            }
        }
    }

    /**
     * Banner, interstitial and video all get identical bidder behaviour; each call builds a new
     * object.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return createServerBidderAdapter().success()
    }

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return createServerBidderAdapter().success()
    }

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> {
        return createServerBidderAdapter().success()
    }

    override suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        setupConsentBeforeInit(Consent.createFrom(params))
        return initializer.initialize(params, context)
    }

    override suspend fun isInitialized(
        params: Map<String, Any>,
        context: Context,
    ): Either<AdapterLoadError, Boolean> {
        return initializer.isInitialized(params, context)
    }

    private fun createServerBidderAdapter(): ServerBidderAdapter = object : ServerBidderAdapter {
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> {
            // Before any initialize call, lastInitParams is null, so a null context is passed.
            val token = IronSource.getISDemandOnlyBiddingData(initializer.lastInitParams?.applicationContext)
            // Both a null token and a blank one, such as "" or "  ", are reported as
            // Initialization errors rather than sent to the server.
            return if (token.isNullOrBlank()) {
                AdapterLoadError.Initialization.error()
            } else {
                // The token is sent to the server under the single key buyer_uid.
                ServerBidderAdapterResponse(mapOf("buyer_uid" to token)).success()
            }
        }
    }

    /**
     * Used per adapter creation: do-not-sell is deliberately not re-sent here, only consent and
     * child-directed.
     */
    private fun setupConsentAfterInit(
        consent: Consent,
    ) {
        updateWithConsentResolver()
        setIsChildDirected(consent.isChildDirected())
    }

    /**
     * Called before SDK init so all three settings are in place when the initializer runs.
     */
    private fun setupConsentBeforeInit(
        consent: Consent,
    ) {
        updateWithConsentResolver()
        setDoNotSell(consent.doNotSell)
        setIsChildDirected(consent.isChildDirected())
    }

    /**
     * Forwards the consent stored for ironSource's vendor id to the ironSource SDK.
     */
    private fun updateWithConsentResolver() {
        // If acVendorId is null, only this prefix is logged and no consent is sent to the SDK.
        val logger = StringBuilder("Setting setHasUserConsent of vendorId:")
        Consent.acVendorId
            ?.apply {
                // Inside apply the receiver is the vendor id, and let passes that same id on as
                // intVendorId.
                let { intVendorId ->
                    logger.append(" $intVendorId")
                    val hasAcceptedValue = ConsentUtils.hasAcConsent(intVendorId)
                    logger.append(" with value: $hasAcceptedValue")
                    // A null consent result is dropped by setHasUserConsent rather than sent.
                    setHasUserConsent(hasAcceptedValue)
                }
            }
        XMediatorLogger.debug(Category.ironSource) { logger.toString() }
    }

    @Suppress("SpellCheckingInspection")
    private fun setIsChildDirected(isChildDirected: Boolean?) {
        // One flag drives both keys: child-directed true also opts the device id out, and false
        // sets both keys to "false".
        isChildDirected?.let { childDirected ->
            IronSourceAds.setMetaData("is_child_directed", if (childDirected) "true" else "false")
            IronSourceAds.setMetaData("is_deviceid_optout", if (childDirected) "true" else "false")
        }
    }

    private fun setDoNotSell(doNotSell: Boolean?) {
        // Null leaves do_not_sell unset; true or false is written as the matching string.
        doNotSell?.let { shouldIBlockYourDataPlease ->
            IronSourceAds.setMetaData("do_not_sell", if (shouldIBlockYourDataPlease) "true" else "false")
        }
    }

    private fun setHasUserConsent(hasAcceptedValue: Boolean?) {
        // Null means no decision is known, so the SDK consent is left untouched.
        hasAcceptedValue?.let { IronSourceAds.setConsent(it) }
    }

}
