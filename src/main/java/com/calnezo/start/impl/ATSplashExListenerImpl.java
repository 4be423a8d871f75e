/*
 * Logs splash ad loading, showing and dismissal at info level and load failures at error level;
 * SplashAdShowActivity subclasses it to add its own behaviour on top of this logging.
 */
package com.calnezo.start.impl;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashExListener;

/**
 * 开屏广告监听，记录SDK报告的加载、展示和关闭
 */
public class ATSplashExListenerImpl implements ATSplashExListener {
    private static final String TAG = "ATSplashExListener";

    @Override
    public void onAdLoaded(boolean isTimeout) {
        // isTimeout is only written to the log; nothing in this class acts on it.
        Log.i(TAG, "onAdLoaded: 开屏广告加载成功，是否超时：" + isTimeout);
    }

    @Override
    public void onNoAdError(AdError adError) {
        Log.e(TAG, "onNoAdError: 开屏广告加载失败：" + adError.getFullErrorInfo());
    }

    @Override
    public void onAdShow(ATAdInfo adInfo) {
        Log.i(TAG, "onAdShow: " + adInfo);
    }

    @Override
    public void onAdDismiss(ATAdInfo adInfo) {
        Log.i(TAG, "onAdDismiss: " + adInfo);
    }
}
