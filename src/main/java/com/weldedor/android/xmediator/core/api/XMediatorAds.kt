/*
 * Forwards init, consent, user properties and the debugging suite to XMediatorSdk, and reads state
 * back from SdkState, so both entry points share one state.
 */
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.Interstitial
import com.drabenex.xmediator.core.api.Rewarded
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.initialization.SdkState
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.CoreFullscreenWrapper
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds

/**
 * The ads-first entry point. It shares the core's init, consent and user properties with
 * [XMediatorSdk] and holds the banners.
 */
object XMediatorAds {
    /**
     * A single BannerAds for the process. getBanner returns this same instance on every call.
     */
    private val banner = BannerAds()

    /** Auto-loading interstitials and rewarded ads: load(placementId) once, then show the best. */
    val interstitial = FullscreenAds(AutoLoadingAdFactory(CoreFullscreenWrapper.Factory(Interstitial::create), SdkState.notifiedEcpmService), SdkState.decisionEngine)
    /**
     * The interstitial and rewarded ads differ only in the core create function. SdkState's
     * notifiedEcpmService and decisionEngine are read once, when this object is first accessed.
     */
    val rewarded = FullscreenAds(AutoLoadingAdFactory(CoreFullscreenWrapper.Factory(Rewarded::create), SdkState.notifiedEcpmService), SdkState.decisionEngine)

    /**
     * An empty lambda is passed as initialize's last parameter.
     */
    fun startWith(activity: Activity, appKey: String, initSettings: InitSettings, initCallback: (InitResult) -> Unit) =
        XMediatorSdk.initialize(activity, appKey, initSettings, initCallback) {}

    /**
     * False before init completes, after a failed init, and while initResult is null.
     */
    fun isInitialized(): Boolean = SdkState.initResult is InitResult.Success

    fun getConsentInformation(): ConsentInformation = SdkState.consentInformation

    fun getUserProperties(): UserProperties = SdkState.userProperties

    fun setConsentInformation(consentInformation: ConsentInformation) = XMediatorSdk.setConsentInformation(consentInformation)

    fun setUserProperties(userProperties: UserProperties) = XMediatorSdk.setUserProperties(userProperties)

    fun openDebuggingSuite(context: Context) = XMediatorSdk.openDebuggingSuite(context)

    fun getBanner(): BannerAds = banner
}
