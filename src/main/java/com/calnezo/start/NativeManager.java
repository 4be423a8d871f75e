/*
 * Manages native ads for any number of placement IDs through one process-wide singleton. Three
 * maps keyed by placement ID hold the ATNative loader, the NativeAd currently shown, and the
 * container view. initNativeAd must be called first: it registers the loader and the container and
 * starts a request. The load callback checks readiness and calls showAd, which takes an ad,
 * destroys the one shown before, binds the new ad into the container and makes the container
 * visible. destroyAd drops a placement from all three maps, and destroyAllAds does this for each
 * registered placement.
 */
package com.calnezo.start;

import android.app.Activity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.calnezo.start.impl.ATAdSourceStatusListenerImpl;
import com.calnezo.start.impl.AdRevenueListenerImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 原生广告管理类
 * 负责处理原生广告的初始化、加载、显示和关闭
 */
public class NativeManager {
    private static final String TAG = "NativeManager";
    /**
     * Created lazily by getInstance and shared by all callers, so the maps below outlive any
     * single Activity.
     */
    private static NativeManager instance;

    // 存储原生广告和广告容器
    private final Map<String, ATNative> nativeAds = new HashMap<>();
    /**
     * Holds the ad bound to each placement's container, so showAd can destroy it before replacing
     * it and destroyAd can release it.
     */
    private final Map<String, NativeAd> activeNativeAds = new HashMap<>();
    /**
     * Containers registered in initNativeAd; showAd does nothing for a placement that has no entry
     * here.
     */
    private final Map<String, ATNativeView> adContainers = new HashMap<>();

    private NativeManager() {
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot create two
     * instances.
     */
    public static synchronized NativeManager getInstance() {
        if (instance == null) {
            instance = new NativeManager();
        }
        return instance;
    }

    /**
     * 初始化原生广告
     *
     * @param activity    页面上下文
     * @param placementId 广告位ID
     * @param adContainer 广告容器视图
     */
    public void initNativeAd(Activity activity, final String placementId, ATNativeView adContainer) {
        // A repeated init for the same placement is ignored, including its new activity and
        // container; the container registered first stays in use.
        if (nativeAds.containsKey(placementId)) {
            Log.d(TAG, "原生广告已初始化：" + placementId);
            return;
        }

        Log.d(TAG, "初始化原生广告：" + placementId);

        final ATNative atNative = new ATNative(activity, placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "原生广告加载成功：" + placementId);
                // A successful load shows the ad at once. isAdReady returns false if destroyAd
                // removed the placement before this callback arrived, so a destroyed placement is
                // not shown.
                if (isAdReady(placementId)) {
                    Log.i(TAG, "原生广告showAd：" + placementId);
                    showAd(placementId);
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // A failure is only logged; nothing retries, so another loadAd call is needed to
                // try again.
                Log.e(TAG, "原生广告加载失败：" + placementId + "，错误：" + adError.getFullErrorInfo());
            }
        });
        atNative.setAdSourceStatusListener(new ATAdSourceStatusListenerImpl());

        // 存储广告实例和容器
        nativeAds.put(placementId, atNative);
        // Both entries are stored before loadAd, because loadAd returns early without a loader in
        // nativeAds and the load callback's showAd needs the container.
        adContainers.put(placementId, adContainer);

        // 加载广告
        loadAd(activity, placementId, adContainer);
    }

    /**
     * 加载原生广告
     *
     * @param activity    页面上下文
     * @param placementId 广告位ID
     * @param adContainer 广告容器视图
     */
    public void loadAd(Activity activity, String placementId, ATNativeView adContainer) {
        ATNative atNative = nativeAds.get(placementId);
        if (atNative == null) {
            Log.e(TAG, "原生广告未初始化：" + placementId);
            return;
        }

        // 设置广告尺寸
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, activity.getResources().getDisplayMetrics());
        // The height above is 120dp converted to pixels (for example 360 px at density 3.0), and
        // the width is the full screen width in pixels.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        Log.d(TAG, "加载原生广告：" + placementId + " 宽度：" + width + " 高度：" + height);

        // 设置广告尺寸
        Map<String, Object> localExtra = new HashMap<>();
        // The sizes go in pixels under the keys key_width and key_height, and they are set before
        // makeAdRequest so that the request uses them.
        localExtra.put("key_width", width);
        localExtra.put("key_height", height);
        atNative.setLocalExtra(localExtra);

        // 开始加载广告
        atNative.makeAdRequest();
    }

    /**
     * 检查广告是否准备好
     *
     * @param placementId 广告位ID
     * @return 广告是否准备好
     */
    public boolean isAdReady(String placementId) {
        ATNative atNative = nativeAds.get(placementId);
        // An unknown or destroyed placement yields false instead of an exception.
        return atNative != null && atNative.checkAdStatus().isReady();
    }

    /**
     * 显示原生广告
     *
     * @param placementId 广告位ID
     */
    public void showAd(String placementId) {
        ATNative atNative = nativeAds.get(placementId);
        final ATNativeAdView container = adContainers.get(placementId);
        // Nothing happens if the placement was never initialized or if no ad is available.
        if (atNative != null && container != null) {
            NativeAd nativeAd = atNative.getNativeAd(getATShowConfig());
            if (nativeAd != null) {
                // The previous ad is destroyed before it is overwritten in the map, because once
                // replaced it could no longer be reached to release it.
                if (activeNativeAds.containsKey(placementId)) {
                    activeNativeAds.get(placementId).destory();
                }
                activeNativeAds.put(placementId, nativeAd);

                nativeAd.setAdRevenueListener(new AdRevenueListenerImpl());
                nativeAd.setNativeEventListener(new NativeEventListener());
                // Closing only hides the container; the ad stays in activeNativeAds, and a later
                // showAd makes the container visible again.
                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                        Log.d(TAG, "用户关闭广告：" + placementId);
                        // 隐藏广告容器
                        container.setVisibility(View.GONE);
                    }
                });

                // 清空并准备广告容器
                container.removeAllViews();

                // If construction or express rendering throws, the error is printed and prepare
                // still runs, with null info if the constructor was what failed.
                ATNativePrepareExInfo prepareExInfo = null;
                try {
                    prepareExInfo = new ATNativePrepareExInfo();
                    if (nativeAd.isNativeExpress()) {
                        // 模板渲染广告需调用渲染接口
                        nativeAd.renderAdContainer(container, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 绑定广告到容器
                nativeAd.prepare(container, prepareExInfo);

                // 显示广告容器
                container.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A new config is built for each show, with the same fixed scenario ID and custom extension
     * string.
     */
    private ATShowConfig getATShowConfig() {
        return new ATShowConfig.Builder()
                .scenarioId("NATIVE_AD_SCENARIO")
                .showCustomExt("NATIVE_AD_SHOW_CUSTOM_EXT").build();
    }

    /**
     * 销毁广告
     *
     * @param placementId 广告位ID
     */
    public void destroyAd(String placementId) {
        // After this a later initNativeAd for the placement starts over; the container is neither
        // hidden nor cleared here.
        if (activeNativeAds.containsKey(placementId)) {
            activeNativeAds.get(placementId).destory();
            activeNativeAds.remove(placementId);
        }

        if (nativeAds.containsKey(placementId)) {
            nativeAds.remove(placementId);
        }

        if (adContainers.containsKey(placementId)) {
            adContainers.remove(placementId);
        }
    }

    /**
     * 销毁所有广告
     */
    public void destroyAllAds() {
        // 遍历副本，destroyAd 会修改 nativeAds
        for (String placementId : new ArrayList<>(nativeAds.keySet())) {
            destroyAd(placementId);
        }
    }

    /**
     * 原生广告事件监听器
     */
    private static class NativeEventListener implements ATNativeEventExListener {
        /**
         * Each shown ad gets a new instance, and every callback here does nothing.
         */
        @Override
        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
        }

        @Override
        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo adInfo) {
        }

        @Override
        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
            // 视频开始播放
        }

        @Override
        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
            // 视频播放结束
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
            // 视频播放进度
        }

        @Override
        public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo adInfo, boolean success) {
            // Deeplink回调
        }
    }
}
