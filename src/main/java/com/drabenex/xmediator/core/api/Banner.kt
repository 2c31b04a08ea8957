package com.drabenex.xmediator.core.api

object Banner {
    /**
     * A banner's format: Phone 320x50, Tablet 728x90, Mrec 300x250.
     */
    enum class Size {
        Phone,
        Tablet,
        Mrec,
    }
}
