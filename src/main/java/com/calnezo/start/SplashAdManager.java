/*
 * Keeps one splash ad, for the placement that PlacementIdUtil maps to "All", in a process-wide
 * singleton. initSplashAd must run before loadSplashAd. It sizes the ad to 85% of the screen along
 * the width in landscape or the height in portrait and creates the ATSplashAd. A later
 * loadSplashAd enters the ad scenario and sends the request, and load results go to
 * ATSplashExListenerImpl. Calling initSplashAd again replaces the previous ad object.
 */
package com.calnezo.start;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.anythink.splashad.api.ATSplashAd;
import com.calnezo.start.impl.ATAdSourceStatusListenerImpl;
import com.calnezo.start.impl.ATSplashExListenerImpl;
import com.test.ad.demo.util.PlacementIdUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告管理类
 * 负责处理开屏广告的初始化、加载和显示
 */
public class SplashAdManager {
    private static final String TAG = "SplashAdManager";
    private static SplashAdManager instance;
    /**
     * Null until initSplashAd runs; isAdReady and loadSplashAd check it before use.
     */
    private ATSplashAd mSplashAd;

    private SplashAdManager() {
    }

    public static synchronized SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /**
     * 初始化开屏广告
     *
     * @param context 上下文对象
     */
    public void initSplashAd(Context context) {
        Log.i(TAG, "initSplashAd: 开始初始化开屏广告");

        // 根据屏幕方向动态设置广告容器宽高
        int width;
        int height;
        int orientation = context.getResources().getConfiguration().orientation;

        // Example: a portrait screen of 1080x2400 gives 1080x2040, and a landscape screen of
        // 2400x1080 gives 2040x1080; the int cast truncates any fraction.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏：宽度取85%
            width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85); // 宽度占85%
            height = context.getResources().getDisplayMetrics().heightPixels;
        } else {
            // 竖屏：高度取85%
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.85); // 高度占85%
        }

        Log.i(TAG, "initSplashAd: 屏幕方向: " + (orientation == Configuration.ORIENTATION_LANDSCAPE ? "横屏" : "竖屏"));
        Log.i(TAG, "initSplashAd: 广告尺寸: " + width + "x" + height);

        // 开屏容器宽高，单位px
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", width);
        localMap.put("key_height", height);

        // 获取placementId
        String placementId = PlacementIdUtil.getSplashPlacements(context).get("All");
        Log.i(TAG, "initSplashAd: 获取到placementId: " + placementId);

        // 开屏加载超时时间，单位ms
        mSplashAd = new ATSplashAd(context, placementId, new ATSplashExListenerImpl(), 5000);
        Log.i(TAG, "initSplashAd: ATSplashAd创建成功");

        // The local extra is set before loadAd is called, so the pixel sizes apply to the request.
        mSplashAd.setLocalExtra(localMap);

        // 设置广告源状态监听
        mSplashAd.setAdSourceStatusListener(new ATAdSourceStatusListenerImpl());
        Log.i(TAG, "initSplashAd: 开屏广告初始化完成");
    }

    /**
     * 检查广告是否准备好
     *
     * @return 广告是否已准备好
     */
    public boolean isAdReady() {
        Log.i(TAG, "isAdReady: 检查开屏广告是否准备好");
        Log.i(TAG, "isAdReady: mSplashAd是否为null: " + (mSplashAd == null));

        // Returns false until initSplashAd has created the ad.
        if (mSplashAd != null) {
            boolean adReady = mSplashAd.isAdReady();
            Log.i(TAG, "isAdReady: mSplashAd.isAdReady() = " + adReady);
            return adReady;
        }

        Log.i(TAG, "isAdReady: mSplashAd为null，返回false");
        return false;
    }

    /**
     * 加载开屏广告
     *
     * @param context 上下文对象
     */
    public void loadSplashAd(Context context) {
        Log.i(TAG, "loadSplashAd: 开始加载开屏广告");
        // Without a prior initSplashAd this only logs an error and sends no request.
        if (mSplashAd != null) {
            // 获取placementId
            String placementId = PlacementIdUtil.getSplashPlacements(context).get("All");
            Log.i(TAG, "loadSplashAd: 使用placementId: " + placementId);
            // The scenario is entered under "splash_ad_show_1" before the request is sent.
            ATSplashAd.entryAdScenario(placementId, "splash_ad_show_1");
            mSplashAd.loadAd(); // 拉取开屏广告
            Log.i(TAG, "loadSplashAd: 开屏广告加载请求已发送");
        } else {
            Log.e(TAG, "loadSplashAd: mSplashAd为null，无法加载广告");
        }
    }
}
