/*
 * Shows the splash ad for the placement named in the intent, then hands over to the game activity
 * that SDKUtil names. It builds an ATSplashAd whose listener opens the game when the ad is
 * dismissed. If the ad is not ready when the screen is created, it opens the game at once instead
 * of leaving an empty container on screen.
 */
package com.calnezo.start.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.calnezo.start.R;
import com.calnezo.start.impl.ATSplashExListenerImpl;
import com.test.ad.demo.util.SDKUtil;

/**
 * 开屏广告展示页面
 * 展示 SplashActivity 已加载好的开屏广告，广告关闭或无法展示时进入游戏
 */
public class SplashAdShowActivity extends Activity {
    private static final String TAG = "SplashAdShowActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        ViewGroup container = findViewById(R.id.splash_ad_container);

        String placementId = getIntent().getStringExtra("placementId");
        Log.i(TAG, "onCreate: placementId: " + placementId);

        // 同一广告位的广告已由 SplashAdManager 加载，这里直接取来展示
        ATSplashAd splashAd = new ATSplashAd(this, placementId, new ATSplashExListenerImpl() {
            @Override
            public void onAdDismiss(ATAdInfo adInfo) {
                // Calling super keeps the dismissal logged before openGame finishes this screen.
                super.onAdDismiss(adInfo);
                openGame();
            }
        }, 5000);
        if (splashAd.isAdReady()) {
            splashAd.show(this, container);
        } else {
            Log.e(TAG, "onCreate: 开屏广告未准备好，直接进入游戏");
            openGame();
        }
    }

    /**
     * 进入游戏页面
     */
    private void openGame() {
        Intent intent = new Intent();
        // The class name comes from SDKUtil.getTargetActivity, which UtilTest expects to return
        // com.calnezo.game.GameActivity, and it is resolved inside this app's own package.
        intent.setComponent(new ComponentName(getPackageName(), SDKUtil.getTargetActivity(this)));
        startActivity(intent);
        // Finishing removes the ad screen from the back stack, so pressing back in the game does
        // not return to it.
        finish();
    }
}
