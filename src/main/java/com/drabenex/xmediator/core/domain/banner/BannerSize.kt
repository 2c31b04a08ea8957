package com.drabenex.xmediator.core.domain.banner

/**
 * The banner format asked of a network: Phone 320x50, Tablet 728x90, Mrec 300x250.
 */
enum class BannerSize {
    Phone,
    Tablet,
    Mrec,
}
