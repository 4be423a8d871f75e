/*
 * Runs the app's first screen, where a stored flag decides between a consent dialog on first
 * launch and a timed wait for a splash ad on later launches. On first launch the consent dialog
 * can open either bundled page in ProtocolActivity. Accepting goes straight to the target
 * activity, and rejecting opens a second dialog that either returns to consent or closes the
 * screen. Later launches start the AdManager singleton's SDK and splash ad, then poll its
 * readiness on the main-thread handler. They move on to SplashAdShowActivity or, on timeout, to
 * the target activity. Pending polls are removed in onDestroy, and quitting with the back key
 * takes two presses.
 */
package com.calnezo.start.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnezo.start.AdManager;
import com.calnezo.start.R;
import com.test.ad.demo.util.PlacementIdUtil;
import com.test.ad.demo.util.SDKUtil;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";

    // 退出时间间隔（毫秒）
    private static final long EXIT_INTERVAL = 2000;

    private AlertDialog privacyDialog;
    private AlertDialog finishDialog;
    /**
     * Main-looper handler, so the ad polls run on the UI thread; its queue is cleared in
     * onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Time of the last back press that showed the exit hint; zero means none yet, so the first
     * press always counts as the first of a pair.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        checkFirstStart();
    }

    /**
     * 检查是否首次启动
     */
    private void checkFirstStart() {
        SharedPreferences sp = getSharedPreferences("NB_FIRST_START", MODE_PRIVATE);
        // A missing key counts as first start; only the accept button writes false, so rejecting
        // and exiting leaves the consent dialog to show again on the next launch.
        boolean isFirst = sp.getBoolean("FIRST_START", true);
        if (isFirst) {
            showPrivacyDialog(sp);
        } else {
            sp.edit().putBoolean("FIRST_START", false).apply();
            // SDK start, splash setup and the load request come before showAd, so the ad can load
            // while the first readiness check waits.
            AdManager.getInstance().initWithActivitySDK(SplashActivity.this);
            AdManager.getInstance().initSplashAd(SplashActivity.this);
            AdManager.getInstance().loadSplashAd(SplashActivity.this);
            showAd();
        }

    }

    /**
     * 显示隐私政策对话框
     */
    private void showPrivacyDialog(SharedPreferences sp) {
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        // Not cancelable, so back or an outside tap cannot close it and the user has to pick
        // accept or reject.
        privacyDialog = new AlertDialog.Builder(this)
                .setView(popView)
                .setCancelable(false)
                .create();
        privacyDialog.show();
        // Both the window and its decor view are made transparent, so only the inflated layout's
        // own background shows.
        if (privacyDialog.getWindow() != null) {
            privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            privacyDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        }
        // 同意按钮
        popView.findViewById(R.id.but_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is stored before leaving so later launches take the ad path; this first
                // launch skips the ad and goes straight to the target activity.
                sp.edit().putBoolean("FIRST_START", false).apply();
                privacyDialog.dismiss();
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getPackageName(),
                        SDKUtil.getTargetActivity(SplashActivity.this)));
                startActivity(intent);
                finish();
            }
        });
        // 拒绝按钮
        popView.findViewById(R.id.but_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyDialog.dismiss();
                // The dismissed consent dialog stays in its field, so the finish dialog's return
                // button can show it again with its listeners still attached.
                showFinishDialog();
            }
        });
        // 用户协议点击事件
        TextView yongHuTextView = popView.findViewById(R.id.YongHu);
        yongHuTextView.setPaintFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        yongHuTextView.getPaint().setAntiAlias(true);
        yongHuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 and 1 match the type values ProtocolActivity reads; this activity is not
                // finished, so back from that page returns to the open dialog.
                openProtocolActivity(2);
            }
        });
        // 隐私政策点击事件
        TextView yinSiTextView = popView.findViewById(R.id.YinSi);
        yinSiTextView.setPaintFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        yinSiTextView.getPaint().setAntiAlias(true);
        yinSiTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProtocolActivity(1);
            }
        });
    }

    /**
     * 显示结束对话框
     */
    private void showFinishDialog() {
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_finish, null);
        finishDialog = new AlertDialog.Builder(this)
                .setView(popView)
                .setCancelable(false)
                .create();
        finishDialog.show();
        if (finishDialog.getWindow() != null) {
            finishDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            finishDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        }
        // 返回按钮
        popView.findViewById(R.id.but_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
                // privacyDialog is set at this point because this dialog is only reached from the
                // consent dialog's reject button.
                privacyDialog.show();
            }
        });
        // 退出按钮
        popView.findViewById(R.id.but_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * 打开协议页面
     */
    private void openProtocolActivity(int type) {
        Intent i = new Intent(this, ProtocolActivity.class);
        i.putExtra("type", type);
        startActivity(i);
    }

    private void showAd() {
        int waitInterval = 500; // 等待间隔时间，毫秒
        int maxWaitTimes = 5;  // 设置最大等待次数，防止无限等待
        // The first check runs at 500 ms and up to five reposts follow, at 1000 to 3000 ms. That
        // makes six readiness checks, and the fallback starts at about 3000 ms if the ad never
        // becomes ready.
        handler.postDelayed(new Runnable() {
            // The counter lives in the anonymous Runnable, so it persists across reposts of this
            // same instance; each call to showAd starts a new one at zero.
            int currentWaitTimes = 0;
            @Override
            public void run() {
                // 检查广告是否准备就绪
                boolean isReady = AdManager.getInstance().isSplashReady();
                // 如果广告准备就绪，显示广告
                if (isReady) {
                    Intent intent = new Intent(SplashActivity.this, SplashAdShowActivity.class);
                    // 获取开屏广告位ID
                    String placementId = PlacementIdUtil.getSplashPlacements(SplashActivity.this)
                            .get("All");
                    intent.putExtra("placementId", placementId);
                    startActivity(intent);
                    // Each exit path finishes the splash, so back from the next screen does not
                    // return here.
                    finish();
                } else {
                    // 广告未准备就绪，继续等待
                    if (currentWaitTimes < maxWaitTimes) {
                        currentWaitTimes++;
                        handler.postDelayed(this, waitInterval);
                    } else {
                        // 超过最大等待次数，直接启动主界面
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(getPackageName(),
                                SDKUtil.getTargetActivity(SplashActivity.this)));
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, waitInterval);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated or closed splash must not open the next screen too.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 处理返回键事件
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For example, a press at time t shows the hint; another press at t+1500 ms exits, while
        // one at t+2500 ms shows the hint again and restarts the window.
        if (currentTime - lastBackPressTime > EXIT_INTERVAL) {
            // 第一次按返回键
            lastBackPressTime = currentTime;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            // 第二次按返回键，退出程序
            finishAffinity(); // 完全退出应用
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

}
