/*
 * Stand-in for the ad SDK (com.anythink.*, an ad service that no registry here serves),
 * written from this app's calls to it: the SDK entry point. It records init and decides whether a request fills.
 */
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.function.Consumer;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;
    private static String appId;
    private static String appKey;

    public static void setNetworkLogDebug(boolean debug) {
        Log.i(TAG, "setNetworkLogDebug: " + debug);
    }

    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking: " + context.getPackageName());
    }

    public static void setPersonalizedAdStatus(int status) {
        Log.i(TAG, "setPersonalizedAdStatus: " + status);
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        initialized = true;
        Log.i(TAG, "init: appId=" + appId + " appKey=" + appKey);
    }

    /**
     * Sends an ad request for the placement. On the main looper, filled gets the ad's info when it
     * fills, which needs init and a placement id; else failed gets why.
     */
    public static void request(String placementId, ATAdSourceStatusListener statusListener,
                               Consumer<ATAdInfo> filled, Consumer<AdError> failed) {
        MAIN.post(() -> {
            ATAdInfo info = new ATAdInfo(placementId);
            if (statusListener != null) {
                statusListener.onAdSourceAttempt(info);
            }
            String why = !initialized ? "SDK not initialized: ATSDK.init was not called"
                    : TextUtils.isEmpty(placementId) ? "placement id is empty" : null;
            if (why != null) {
                AdError error = new AdError(why);
                if (statusListener != null) {
                    statusListener.onAdSourceLoadFail(info, error);
                }
                failed.accept(error);
            } else {
                if (statusListener != null) {
                    statusListener.onAdSourceLoadFilled(info);
                }
                filled.accept(info);
            }
        });
    }
}
