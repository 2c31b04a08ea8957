package com.weldedor.android.xmediator.unityproxy.banner

import android.view.View
import android.view.ViewGroup

/**
 * Registered on the activity's root view: whenever the hierarchy is laid out again, the banner is
 * brought back in front of its siblings, so views the game adds later do not cover it. A banner
 * already in front stays as it is (bringing it forward lays the hierarchy out again).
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
        val parent = bannerView.parent as? ViewGroup ?: return
        if (parent.indexOfChild(bannerView) != parent.childCount - 1) {
            bannerView.bringToFront()
        }
    }
}
