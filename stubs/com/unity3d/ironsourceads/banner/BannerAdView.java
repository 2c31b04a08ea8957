/*
 * Stand-in for the ironSource ad network SDK, an ad service that can't be reached here. Written
 * from the project's calls: a loaded banner, a view of its size that reports
 * a click on it until it is destroyed.
 */
package com.unity3d.ironsourceads.banner;

import android.content.Context;
import android.view.View;

import com.unity3d.ironsourceads.AdInfo;
import com.unity3d.ironsourceads.AdSize;

public class BannerAdView extends View {

    private final AdInfo adInfo;
    private BannerAdViewListener listener;

    BannerAdView(Context context, AdInfo adInfo, AdSize size) {
        super(context);
        this.adInfo = adInfo;
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.getWidth() * density));
        setMinimumHeight(Math.round(size.getHeight() * density));
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onBannerAdClicked(this);
            }
        });
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setListener(BannerAdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    void notifyShown() {
        if (listener != null) {
            listener.onBannerAdShown(this);
        }
    }
}
