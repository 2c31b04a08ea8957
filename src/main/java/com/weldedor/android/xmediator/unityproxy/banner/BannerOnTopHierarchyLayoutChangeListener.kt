package com.weldedor.android.xmediator.unityproxy.banner

import android.view.View

/**
 * Registered on the activity's root view: whenever the hierarchy is laid out again, the banner is
 * brought back in front of its siblings, so views the game adds later do not cover it.
 */
internal class BannerOnTopHierarchyLayoutChangeListener(
    private val bannerView: View
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        bannerView.bringToFront()
    }
}
