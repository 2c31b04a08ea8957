/*
 * Declares the calls a plug-in answers, each a suspend function that returns an Either with an
 * AdapterLoadError on the left, so a bad params map or an SDK failure comes back to the caller as
 * a value. Activities arrive as a WeakReference, so an adapter that keeps one does not keep the
 * activity alive. Adapters get the Application, while initialization and its check get a Context.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * A mediation-network plug-in. The core creates it by class name, initializes it once with the
 * network's params, then asks it for one adapter per waterfall instance.
 */
interface MediationNetwork {
    suspend fun initialize(
        params: Map<String, Any>,
        context: Context,
        activityProvider: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit>

    /**
     * Takes the same params as initialize, so the answer can depend on them and not only on
     * whether initialize ran.
     */
    suspend fun isInitialized(params: Map<String, Any>, context: Context): Either<AdapterLoadError, Boolean>

    suspend fun createBannerAdapter(
        format: BannerSize,
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>,
    ): Either<AdapterLoadError, BannerAdapter>

    suspend fun createInterstitialAdapter(
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>,
    ): Either<AdapterLoadError, InterstitialAdapter>

    suspend fun createRewardedAdapter(
        params: Map<String, Any>,
        application: Application,
        activityProvider: WeakReference<Activity>,
    ): Either<AdapterLoadError, RewardedAdapter>
}
