/*
 * Gives the app one shared entry point for ads. It starts the ad SDK through SDKUtil and passes
 * splash-ad initialization, loading and readiness checks straight to the SplashAdManager
 * singleton, keeping no ad state of its own.
 */
package com.calnezo.start;

import android.app.Activity;
import android.util.Log;

import com.test.ad.demo.util.SDKUtil;

/**
 * 广告总管理类
 * 负责初始化广告SDK，并把开屏广告的初始化、加载和就绪检查交给 SplashAdManager
 */
public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager instance;

    private AdManager() {
    }

    /**
     * Creates the single instance lazily; it is synchronized so two threads calling at once cannot
     * each build one.
     */
    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * 初始化广告SDK
     *
     * @param activity 当前页面
     */
    public void initWithActivitySDK(Activity activity) {
        Log.i(TAG, "initWithActivitySDK: 初始化广告SDK");
        SDKUtil.initSDK(activity);
    }

    /**
     * 初始化开屏广告
     */
    public void initSplashAd(Activity activity) {
        SplashAdManager.getInstance().initSplashAd(activity);
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd(Activity activity) {
        SplashAdManager.getInstance().loadSplashAd(activity);
    }

    /**
     * 开屏广告是否准备好
     */
    public boolean isSplashReady() {
        return SplashAdManager.getInstance().isAdReady();
    }
}
