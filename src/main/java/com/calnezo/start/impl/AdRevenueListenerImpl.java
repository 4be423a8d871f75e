/*
 * Writes each paid-revenue event the SDK reports, with its ad info, to the info log and does
 * nothing else.
 */
package com.calnezo.start.impl;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdRevenueListener;

/**
 * 广告收益监听，记录SDK报告的展示收益
 */
public class AdRevenueListenerImpl implements ATAdRevenueListener {
    private static final String TAG = "AdRevenueListener";

    @Override
    public void onAdRevenuePaid(ATAdInfo adInfo) {
        Log.i(TAG, "onAdRevenuePaid: " + adInfo);
    }
}
