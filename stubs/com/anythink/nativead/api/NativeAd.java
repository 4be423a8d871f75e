/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: one native ad: a plain view with a close control, put into its container.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

/**
 * Holds one filled ad and, in this stub, draws it into its container as a fixed light blue label
 * with a red Close control instead of any ad content; prepare reports an impression and revenue as
 * soon as it is called.
 */
public class NativeAd {
    private final Context context;
    private final ATAdInfo adInfo;
    private ATAdRevenueListener revenueListener;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private View adView;

    public NativeAd(Context context, ATAdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
    }

    public void setAdRevenueListener(ATAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setNativeEventListener(ATNativeEventExListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener dislikeListener) {
        this.dislikeListener = dislikeListener;
    }

    /** The stand-in's ads are templates, drawn by renderAdContainer. */
    public boolean isNativeExpress() {
        return true;
    }

    public void renderAdContainer(ATNativeAdView container, View selfRenderView) {
        attach(container);
    }

    public void prepare(ATNativeAdView container, ATNativePrepareExInfo prepareExInfo) {
        attach(container);
        eventListener.onAdImpressed(container, adInfo);
        revenueListener.onAdRevenuePaid(adInfo);
    }

    public void destory() {
        if (adView != null && adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    private void attach(ATNativeAdView container) {
        if (adView != null) {
            return;
        }
        LinearLayout view = new LinearLayout(context);
        view.setBackgroundColor(Color.rgb(187, 222, 251));
        TextView body = new TextView(context);
        body.setText("Native ad (stand-in)");
        body.setTextColor(Color.BLACK);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(198, 40, 40));
        close.setOnClickListener(v -> dislikeListener.onAdCloseButtonClick(container, adInfo));
        view.addView(body, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        view.addView(close);
        container.addView(view);
        adView = view;
    }
}
