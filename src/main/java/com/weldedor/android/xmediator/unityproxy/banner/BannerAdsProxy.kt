/*
 * Creates, positions and shows or hides XMediatorAds banner views inside a Unity activity, driven
 * by integer size and position codes. Every public call except isReady is posted to the
 * main-thread executor because it touches views. A create call records the activity, creates the
 * banner and adds its view to the activity's content while hidden; show and setPosition later
 * assign FrameLayout params and make the view visible. Layout params come either from a top/bottom
 * code or from dp coordinates. In both cases the margins keep the banner clear of system bars and
 * display cutouts, using getSafeInsets on the activity stored by create.
 */
package com.weldedor.android.xmediator.unityproxy.banner

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

import com.drabenex.android.xmediator.unityproxy.executors.BackgroundThreadExecutor
import com.drabenex.android.xmediator.unityproxy.executors.MainThreadExecutor
import com.drabenex.xmediator.core.api.Banner
import com.weldedor.android.xmediator.core.api.XMediatorAds

import java.lang.ref.WeakReference
import java.util.concurrent.Executor

import kotlin.math.max

object BannerAdsProxy {

    private var mainThreadExecutor: Executor = MainThreadExecutor
    private var backgroundThreadExecutor: Executor = BackgroundThreadExecutor
    /**
     * Set by either create overload and read by getSafeInsets, so create must run before any
     * positioning call, because reading a lateinit before it is set throws. It is held weakly;
     * once the activity is gone, the insets fall back to zero.
     */
    private lateinit var activityRef: WeakReference<Activity>

    /**
     * Codes accepted in the size and position arguments: size codes map to Banner.Size in
     * mapToBannerSize, and position codes choose the vertical gravity in getLayoutParams.
     */
    private const val SIZE_PHONE = 0
    private const val SIZE_TABLET = 1
    private const val SIZE_MREC = 2
    private const val POSITION_TOP = 0
    private const val POSITION_BOTTOM = 1

    @JvmStatic
    fun addListener(listener: UnityBannerAdsListener) {
        runAsyncOnMainThread {
            // Wraps the Unity listener so that its callbacks run on the background executor and
            // receive DTOs.
            XMediatorAds.getBanner().addListener(BannerAdsBackgroundListener(listener, backgroundThreadExecutor))
        }
    }

    @JvmStatic
    fun create(activity: Activity, placementId: String, size: Int, position: Int) {
        runAsyncOnMainThread {
            activityRef = WeakReference(activity)
            val bannerAds = XMediatorAds.getBanner()
            bannerAds.create(placementId, mapToBannerSize(size))
            // attachBanner adds the view hidden, so nothing appears until show or setPosition
            // runs.
            attachBanner(activity, placementId, position)
        }
    }

    @JvmStatic
    fun create(activity: Activity, placementId: String, size: Int, x: Int, y: Int) {
        runAsyncOnMainThread {
            activityRef = WeakReference(activity)
            val bannerAds = XMediatorAds.getBanner()
            bannerAds.create(placementId, mapToBannerSize(size))
            attachBanner(activity, placementId, x, y)
        }
    }

    @JvmStatic
    fun hide(placementId: String) {
        runAsyncOnMainThread {
            // Only visibility changes here. The view keeps its parent and layout params, so a
            // later plain show reuses the last position.
            XMediatorAds.getBanner().getView(placementId)?.let { it.visibility = View.GONE }
        }
    }

    @JvmStatic
    fun isReady(placementId: String): Boolean {
        // Unlike the other calls, this runs on the caller's thread and returns the SDK's answer
        // directly.
        return XMediatorAds.getBanner().isReady(placementId)
    }

    @JvmStatic
    fun load(placementId: String) {
        runAsyncOnMainThread {
            XMediatorAds.getBanner().load(placementId)
        }
    }

    @JvmStatic
    fun show(placementId: String) {
        runAsyncOnMainThread {
            makeBannerVisible(placementId)
        }
    }

    @JvmStatic
    fun show(placementId: String, position: Int) {
        runAsyncOnMainThread {
            // setPosition queues its own task through the same executor and also marks the view
            // visible.
            setPosition(placementId, position)
            makeBannerVisible(placementId)
        }
    }

    @JvmStatic
    fun show(placementId: String, x: Int, y: Int) {
        runAsyncOnMainThread {
            setPosition(placementId, x, y)
            makeBannerVisible(placementId)
        }
    }

    @JvmStatic
    fun setAdSpace(placementId: String, adSpace: String?) {
        runAsyncOnMainThread {
            XMediatorAds.getBanner().setAdSpace(placementId, adSpace)
        }
    }

    @JvmStatic
    fun setPosition(placementId: String, position: Int) {
        runAsyncOnMainThread {
            XMediatorAds.getBanner().getView(placementId)?.let {
                // Replaces the whole layout params, so this overrides any earlier coordinate
                // placement. Any code other than POSITION_BOTTOM anchors the banner to the top.
                it.layoutParams = getLayoutParams(position)
                it.visibility = View.VISIBLE
            }
        }
    }

    @JvmStatic
    fun setPosition(placementId: String, x: Int, y: Int) {
        runAsyncOnMainThread {
            XMediatorAds.getBanner().getView(placementId)?.let {
                it.layoutParams = getLayoutParamsCustom(x, y)
                it.visibility = View.VISIBLE
            }
        }
    }

    private fun makeBannerVisible(placementId: String) {
        XMediatorAds.getBanner().getView(placementId)?.let { it.visibility = View.VISIBLE }
    }

    /**
     * Any unrecognised size code falls back to Banner.Size.Phone instead of failing.
     */
    private fun mapToBannerSize(size: Int): Banner.Size {
        return when (size) {
            SIZE_PHONE -> Banner.Size.Phone
            SIZE_TABLET -> Banner.Size.Tablet
            SIZE_MREC -> Banner.Size.Mrec
            else -> Banner.Size.Phone
        }
    }

    private fun attachBanner(activity: Activity, placementId: String, position: Int) {
        val bannerView = XMediatorAds.getBanner().getView(placementId)
        if (bannerView != null) {
            bannerView.visibility = View.GONE
            // Only the first attach for a view adds it and registers the layout listener. A
            // repeated create on a view that already has a parent only hides it again and keeps
            // its old params.
            if (bannerView.parent == null) {
                activity.addContentView(bannerView, getLayoutParams(position))

                // A listener that checks when the view hierarchy changes to ensure we continue to be on top of the hierarchy.
                val rootView = activity.window.decorView.rootView
                rootView.addOnLayoutChangeListener(BannerOnTopHierarchyLayoutChangeListener(bannerView))
            }
        }
    }

    private fun getLayoutParams(position: Int): FrameLayout.LayoutParams {
        val safeInsets = getSafeInsets()
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val topOrBottom = if (position == POSITION_BOTTOM) Gravity.BOTTOM else Gravity.TOP
        val centerHorizontal = Gravity.CENTER_HORIZONTAL
        lp.gravity = topOrBottom or centerHorizontal

        when {
            // On API 35 and above, only the anchored edge gets its inset. With a top inset of 80
            // and a bottom inset of 48, a bottom banner gets bottomMargin 48 and topMargin 0;
            // older versions set both 80 and 48.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM -> {
                if (position == POSITION_BOTTOM) {
                    lp.bottomMargin = safeInsets.bottom
                    lp.topMargin = 0
                } else {
                    lp.topMargin = safeInsets.top
                    lp.bottomMargin = 0
                }
                lp.leftMargin = safeInsets.left
                lp.rightMargin = safeInsets.right
            }
            else -> {
                lp.topMargin = safeInsets.top
                lp.leftMargin = safeInsets.left
                lp.rightMargin = safeInsets.right
                lp.bottomMargin = safeInsets.bottom
            }
        }
        return lp
    }

    private fun attachBanner(activity: Activity, placementId: String, x: Int, y: Int) {
        val bannerView = XMediatorAds.getBanner().getView(placementId)
        if (bannerView != null) {
            bannerView.visibility = View.GONE
            // If the banner view does not have a parent view group yet, add it to the hierarchy.
            if (bannerView.parent == null) {
                activity.addContentView(bannerView, getLayoutParamsCustom(x, y))

                // A listener that checks when the view hierarchy changes to ensure we continue to be on top of the hierarchy.
                val rootView = activity.window.decorView.rootView
                rootView.addOnLayoutChangeListener(BannerOnTopHierarchyLayoutChangeListener(bannerView))
            }
        }
    }

    private fun getLayoutParamsCustom(x: Int, y: Int): FrameLayout.LayoutParams {
        val safeInsets = getSafeInsets()
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.TOP or Gravity.LEFT

        // x and y are in dp and are scaled by the system display density, so at density 2.0, x =
        // 10 gives 20 px.
        val dxInPx = toPx(x).toInt()
        val dyInPx = toPx(y).toInt()

        // Each offset is clamped to at least the inset on its edge. For example, y = 5 at density
        // 2.0 gives 10 px, but a top inset of 60 raises the top margin to 60.
        lp.leftMargin = if (dxInPx < safeInsets.left) safeInsets.left else dxInPx
        lp.topMargin = if (dyInPx < safeInsets.top) safeInsets.top else dyInPx

        // If the banner stays inside the safe area we should keep the right and bottom margins.
        lp.rightMargin = safeInsets.right
        lp.bottomMargin = safeInsets.bottom
        return lp
    }

    private fun getSafeInsets(): Insets {
        // The display cutout used below needs Android P, so older versions get zero insets and
        // banners are placed without safe margins.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return Insets()
        }
        val activity = activityRef.get() ?: return Insets()
        val window = activity.window
        // rootWindowInsets is null while the decor view is not attached to a window, which also
        // yields zero insets.
        val rootWindowInsets = window.decorView.rootWindowInsets ?: return Insets()
        val insetsSafe = Insets()
        // Combine the system bar insets with the status bar (top) and navigation bar (left, bottom, right) insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val insetsSystemBars = rootWindowInsets.getInsets(
                WindowInsets.Type.systemBars()
            )
            val insetsNavigationBars =
                rootWindowInsets.getInsets(WindowInsets.Type.navigationBars())
            val insetsStatusBars = rootWindowInsets.getInsets(WindowInsets.Type.statusBars())
            // Each edge takes the larger of the two readings. For example, bars reporting 63 on
            // top and a cutout safeInsetTop of 80 end as 80 after the cutout step.
            insetsSafe.top = max(insetsSystemBars.top, insetsStatusBars.top)
            insetsSafe.left = max(insetsSystemBars.left, insetsNavigationBars.left)
            insetsSafe.bottom = max(insetsSystemBars.bottom, insetsNavigationBars.bottom)
            insetsSafe.right = max(insetsSystemBars.right, insetsNavigationBars.right)
        }
        // Make sure the display cutout's safe areas are covered as well.
        val displayCutout = rootWindowInsets.displayCutout
        if (displayCutout != null) {
            insetsSafe.top = max(insetsSafe.top, displayCutout.safeInsetTop)
            insetsSafe.left = max(insetsSafe.left, displayCutout.safeInsetLeft)
            insetsSafe.bottom = max(insetsSafe.bottom, displayCutout.safeInsetBottom)
            insetsSafe.right = max(insetsSafe.right, displayCutout.safeInsetRight)
        }
        return insetsSafe
    }

    private fun toPx(dp: Int): Float {
        // Uses the system-wide density from Resources.getSystem(), not the activity's own
        // resources.
        val metrics = Resources.getSystem().displayMetrics
        return dp * metrics.density
    }

    /**
     * Mutable so that getSafeInsets can raise edges in place. All edges default to 0, which is
     * what the early returns hand back.
     */
    private data class Insets(
        var top: Int = 0,
        var bottom: Int = 0,
        var left: Int = 0,
        var right: Int = 0
    )

    /**
     * Queues the block and returns at once, so callers of the public methods never wait for the
     * view changes.
     */
    private fun runAsyncOnMainThread(function: () -> Unit) = mainThreadExecutor.execute(function)
}
