/*
 * Logs each ad source's request attempt, fill and failure as the SDK reports them, and changes no
 * state.
 */
package com.calnezo.start.impl;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;

/**
 * 广告源状态监听，记录SDK报告的每个广告源的请求结果
 */
public class ATAdSourceStatusListenerImpl implements ATAdSourceStatusListener {
    private static final String TAG = "ATAdSourceStatus";

    @Override
    public void onAdSourceAttempt(ATAdInfo adInfo) {
        Log.i(TAG, "onAdSourceAttempt: " + adInfo);
    }

    @Override
    public void onAdSourceLoadFilled(ATAdInfo adInfo) {
        Log.i(TAG, "onAdSourceLoadFilled: " + adInfo);
    }

    @Override
    public void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError) {
        // Failures are logged at error level, with AdError's full error text appended to the ad
        // source info.
        Log.e(TAG, "onAdSourceLoadFail: " + adInfo + "，错误：" + adError.getFullErrorInfo());
    }
}
