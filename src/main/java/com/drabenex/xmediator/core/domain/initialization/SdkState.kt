package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.capping.domain.engine.DecisionEngine
import com.drabenex.xmediator.core.domain.initialization.entities.SdkConfig
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.weldedor.android.xmediator.core.domain.context.NotifiedEcpmService
import kotlinx.coroutines.CompletableDeferred
import java.lang.ref.WeakReference

/**
 * What the core knows at run time: the host, the config of the last init, the networks it started
 * and what the host told it about the user. Each init starts from a fresh state, except for the
 * consent and user properties, which the host may set before init. It also holds the keys that
 * the core adds to every params map it hands a network.
 */
object SdkState {
    const val USER_ID_KEY = "adapter_user_id"
    const val USER_CUSTOM_PROPERTIES_KEY = "adapter_user_custom_properties"
    const val HAS_USER_CONSENT_KEY = "consent_has_user_consent"
    const val IS_CHILD_DIRECTED_KEY = "consent_is_child_directed"
    const val DO_NOT_SELL_KEY = "consent_do_not_sell"
    const val VERBOSE_KEY = "verbose"
    const val AD_SPACE_KEY = "adapter_ad_space"

    @Volatile var application: Application? = null
        internal set

    @Volatile var activity: WeakReference<Activity> = WeakReference(null)
        internal set

    @Volatile var appKey: String? = null
        internal set

    @Volatile var config: SdkConfig? = null
        internal set

    @Volatile var initResult: InitResult? = null
        internal set

    /** The networks whose init succeeded, by their config name. */
    @Volatile var networks: Map<String, MediationNetwork> = emptyMap()
        internal set

    @Volatile var mediationResults: List<MediationResult> = emptyList()
        internal set

    @Volatile var consentInformation: ConsentInformation = ConsentInformation()
        internal set

    @Volatile var userProperties: UserProperties = UserProperties()
        internal set

    val notifiedEcpmService = NotifiedEcpmService()

    /** Counts the impressions shown and answers whether an ad type is capped in an ad space. */
    val decisionEngine = DecisionEngine()

    @Volatile private var initDone = CompletableDeferred<Boolean>()

    /**
     * [base] plus what the core knows about the user; a consent value that is unknown is left out.
     */
    fun paramsFor(base: Map<String, Any>): Map<String, Any> {
        val consent = consentInformation
        val user = userProperties
        return base + listOfNotNull(
            consent.hasUserConsent?.let { HAS_USER_CONSENT_KEY to it },
            consent.isChildDirected?.let { IS_CHILD_DIRECTED_KEY to it },
            consent.doNotSell?.let { DO_NOT_SELL_KEY to it },
            user.userId?.let { USER_ID_KEY to it },
            USER_CUSTOM_PROPERTIES_KEY to user.customProperties,
        )
    }

    /**
     * Suspends until the running (or next) init has finished; true when it succeeded.
     */
    suspend fun awaitInit(): Boolean = initDone.await()

    internal fun startInit(activity: Activity, appKey: String) {
        if (initDone.isCompleted) initDone = CompletableDeferred()
        application = activity.application
        this.activity = WeakReference(activity)
        this.appKey = appKey
        config = null
        initResult = null
        networks = emptyMap()
        mediationResults = emptyList()
    }

    internal fun finishInit(result: InitResult) {
        initResult = result
        initDone.complete(result is InitResult.Success)
    }
}
