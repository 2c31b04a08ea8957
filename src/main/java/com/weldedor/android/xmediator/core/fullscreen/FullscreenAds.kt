/*
 * Holds one AutoLoadingFullscreen per placement id, in a concurrent map. load() creates and starts
 * an instance the first time a placement is requested. show() either picks the candidate with the
 * highest ecpm or targets one placement, and returns an Either of ShowError or Unit. Toggles in
 * XMediatorToggles loosen the ready checks, redirect per-placement calls to the any-placement
 * versions, and decide whether repeated loads reload. Cap checks go straight to DecisionEngine.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.capping.domain.engine.DecisionEngine
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

class FullscreenAds<T>(
    private val autoLoadingAdFactory: AutoLoadingAdFactory<T>,
    private val decisionEngine: DecisionEngine
) {

    private val fullscreens = ConcurrentHashMap<String, AutoLoadingFullscreen<T>>()

    /**
     * This returns null both for an unknown placement and for one whose ad is not ready.
     */
    fun loadedAd(placementId: String): AutoLoadingFullscreen<T>? {
        return fullscreens[placementId]?.let {
            if (it.isReady) {
                it
            } else {
                null
            }
        }
    }

    fun show(
        activity: Activity,
        adSpace: String? = null
    ): Either<ShowError, Unit> {
        if (fullscreens.isEmpty()) {
            return error(ShowError.NotRequested)
        }

        // Without the ready check, prefer loaded ads and fall back to any ad
        val candidates = if (!XMediatorToggles.simplifiedNoReadyCheckOnShow) {
            fullscreens.values.filter { it.isReady }
        } else {
            // For example, if placements A and B are still loading and neither has a loadResult,
            // both become candidates. If only A has loaded, only A is a candidate.
            fullscreens.values.filter { it.loadResult != null }.ifEmpty { fullscreens.values.toList() }
        }

        // On equal ecpm, the first instance in map iteration order wins. With no candidates the
        // result is Loading.
        return candidates.maxByOrNull { it.ecpm }
            ?.let {
                it.show(
                    activity = activity,
                    adSpace = adSpace
                )
                success(Unit)
            } ?: error(ShowError.Loading)
    }

    /**
     * When the workaround toggle is on, placementId is ignored and the best ad from any placement
     * is shown.
     */
    fun show(placementId: String, activity: Activity, adSpace: String? = null): Either<ShowError, Unit> {
        if (XMediatorToggles.isSimplifiedAdRepoWorkaroundEnabled) {
            XMediatorLogger.debug(Category("SI-DEBUG")) { "Forcing show any for placementId $placementId" }
            return show(activity, adSpace)
        }
        val autoLoadingFullscreen = fullscreens[placementId]
        return if (autoLoadingFullscreen == null) {
            error(ShowError.NotRequested)
        } else {
            // With the ready check disabled, a placement that is still loading is asked to show
            // anyway, and the wrapper reports any failure through onFailedToShow.
            if (XMediatorToggles.simplifiedNoReadyCheckOnShow || autoLoadingFullscreen.isReady) {
                autoLoadingFullscreen.show(activity, adSpace)
                success(Unit)
            } else {
                error(ShowError.Loading)
            }
        }
    }

    /**
     * The return value is true when a new instance was created. For a placement that already
     * exists, it only reports whether the manual reloading toggle is on, and that toggle also
     * decides whether load() is called.
     */
    fun load(placementId: String): Boolean = if (fullscreens.containsKey(placementId)) {
        if (XMediatorToggles.isFullscreenAdsManualReloadingEnabled) {
            fullscreens[placementId]?.load()
        }

        XMediatorToggles.isFullscreenAdsManualReloadingEnabled
    } else {
        autoLoadingAdFactory.create(
            placementId = placementId
        ).also {
            it.load()
            fullscreens[placementId] = it
        }
        true
    }

    /**
     * This is true if any placement has a ready ad.
     */
    val isReady: Boolean
        get() = fullscreens.values.any {
            it.isReady
        }

    fun isReady(placementId: String): Boolean {
        if (XMediatorToggles.isSimplifiedAdRepoWorkaroundEnabled) {
            XMediatorLogger.debug(Category("SI-DEBUG")) { "Forcing isReady any for placementId $placementId" }
            return isReady
        }
        // An unknown placement counts as not ready.
        return fullscreens[placementId]?.isReady == true
    }

    /**
     * The space counts as capped when the engine returns any capping for this ad type and space.
     */
    fun isCapped(adType: AdType, adSpace: String): Boolean = decisionEngine.evaluate(
        adType,
        adSpace
    ).cappings.isNotEmpty()
}
