/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: a native ad placement. It requests an ad and holds it until getNativeAd hands it out.
 */
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATShowConfig;

import java.util.Map;

public class ATNative {
    private static final String TAG = "ATNative";
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private ATAdSourceStatusListener statusListener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        Log.i(TAG, "setLocalExtra: " + localExtra);
    }

    public void makeAdRequest() {
        ATSDK.request(placementId, statusListener, info -> {
            loaded = new NativeAd(context, info);
            listener.onNativeAdLoaded();
        }, listener::onNativeAdLoadFail);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded != null);
    }

    public NativeAd getNativeAd(ATShowConfig showConfig) {
        Log.i(TAG, "getNativeAd: " + showConfig);
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
