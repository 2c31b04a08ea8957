package com.drabenex.xmediator.core.api

import android.app.Activity
import android.os.Looper
import backend.ConfigBackend
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * Starts the SDK for the ads tests from a config in src/test/resources/ads, served by the back-end
 * stand-in. The SDK stand-ins let only the first plug-in class claim them in this JVM, so the
 * claim is released before each init and after each test.
 */
object AdsTestSdk {

    fun initialize(activity: Activity, appKey: String) {
        val folder = File(AdsTestSdk::class.java.getResource("/ads/$appKey.json")!!.toURI()).parentFile
        val backend = ConfigBackend.start(folder)
        try {
            System.setProperty(XMediatorSdk.BACKEND_URL_PROPERTY, backend.baseUrl())
            releaseSdkClaim()
            var result: InitResult? = null
            XMediatorSdk.initialize(activity, appKey, InitSettings(), { result = it }, {})
            idleUntil { result != null }
            assertEquals(InitResult.Success, result)
        } finally {
            backend.stop()
        }
    }

    fun releaseSdkClaim() {
        IronSourceSdkInitChecker::class.java.getDeclaredField("initializationClass")
            .apply { isAccessible = true }
            .set(null, null)
    }

    /** Runs the main looper until [condition] holds; init and loads also wait on other threads. */
    fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
