/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: a splash ad. A filled ad is held per placement until shown; shown, it counts down and closes.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.ATSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds filled ads in a static map keyed by placement id, and show draws a fixed yellow label that
 * counts down three seconds and then closes, or closes at once on a tap.
 */
public class ATSplashAd {
    private static final String TAG = "ATSplashAd";
    private static final int COUNTDOWN_SECONDS = 3;
    /** Filled ads by placement id, so that any ATSplashAd of that placement can show it. */
    private static final Map<String, ATAdInfo> LOADED = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashExListener listener;
    private ATAdSourceStatusListener statusListener;

    /**
     * This stub ignores context and fetchAdTimeout, and loadAd always passes false to onAdLoaded,
     * so a load never reports a timeout.
     */
    public ATSplashAd(Context context, String placementId, ATSplashExListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i(TAG, "entryAdScenario: " + placementId + " " + scenarioId);
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        Log.i(TAG, "setLocalExtra: " + localExtra);
    }

    public void setAdSourceStatusListener(ATAdSourceStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void loadAd() {
        ATSDK.request(placementId, statusListener, info -> {
            LOADED.put(placementId, info);
            listener.onAdLoaded(false);
        }, listener::onNoAdError);
    }

    public boolean isAdReady() {
        return LOADED.containsKey(placementId);
    }

    public void show(Activity activity, ViewGroup container) {
        ATAdInfo info = LOADED.remove(placementId);
        if (info == null) {
            Log.e(TAG, "show: no ad loaded for " + placementId);
            return;
        }
        TextView ad = new TextView(activity);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        ad.setTextColor(Color.BLACK);
        ad.setTextSize(24);
        ad.setGravity(Gravity.CENTER);
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Runnable close = () -> {
            if (ad.getParent() != null) {
                container.removeView(ad);
                listener.onAdDismiss(info);
            }
        };
        // The whole ad is its skip control.
        ad.setOnClickListener(v -> close.run());
        listener.onAdShow(info);
        handler.post(new Runnable() {
            int left = COUNTDOWN_SECONDS;

            @Override
            public void run() {
                if (left == 0) {
                    close.run();
                } else if (ad.getParent() != null) {
                    ad.setText("Splash ad (stand-in)\nTap to skip · " + left--);
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }
}
