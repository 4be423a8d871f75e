/*
 * Starts the AnyThink ad SDK at most once per process, unless today's date is in a comma-separated
 * block list in the assets file placementId.json. It also reads activity class names from the
 * app's manifest meta-data. initSDK first calls shouldBlockSDKInitialization, which reads the file
 * through readAssetFile. A missing file, bad JSON or any other error in that check allows
 * initialization. The app id and key come from PlacementIdUtil.
 */
package com.test.ad.demo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATSDK;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil {

    /**
     * Once true, later initSDK calls return early; it is never reset.
     */
    public static boolean isInitialized;

    /**
     * 初始化SDK
     * @param context 应用程序上下文
     */
    public static void initSDK(Context context) {
        //根据SDK配置决定是否阻止初始化
        if (shouldBlockSDKInitialization(context)) {
            // Returning before the flag is set means a blocked call leaves the SDK uninitialized,
            // so a later call on an unlisted day can still initialize.
            return;
        }

        if (isInitialized) {
            return;
        }
        // Set before the SDK calls run, so a second call can't re-enter even if one of those calls
        // fails.
        isInitialized = true;

        //网络调试日志
        ATSDK.setNetworkLogDebug(false);
        //集成检查
        ATSDK.integrationChecking(context.getApplicationContext());

        ATSDK.setPersonalizedAdStatus(1);

        ATSDK.init(context, PlacementIdUtil.getAppId(context), PlacementIdUtil.getAppKey(context));
    }

    /**
     * 获取目标Activity（广告跳转的Activity）
     * @param activity 当前Activity
     * @return 目标Activity类名
     */
    public static String getTargetActivity(Activity activity){
        try {
            // GET_META_DATA fills metaData from the manifest's application meta-data entries;
            // metaData is null when none are declared.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // getString gives null when the key is absent, so null is returned both for a
                // missing entry and for a lookup failure.
                return appInfo.metaData.getString("TARGET_ACTIVITY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取主Activity（应用启动页面）
     * @param activity 当前Activity
     * @return 主Activity类名
     */
    public static String getMainActivity(Activity activity){
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Same lookup as getTargetActivity, under the key MAIN_ACTIVITY.
                return appInfo.metaData.getString("MAIN_ACTIVITY");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 检查SDK是否应该被阻止初始化（当前日期是否在阻止列表内）
     * @param context 应用程序上下文
     * @return true表示需要阻止初始化，false表示允许初始化
     */
    private static boolean shouldBlockSDKInitialization(Context context) {
        try {
            Log.d("SDKUtil", "开始检查是否需要阻止SDK初始化");
            
            // 读取placementId.json文件内容
            String jsonContent = readAssetFile(context, "placementId.json");
            // readAssetFile returns an empty string for a missing or unreadable file, so this
            // branch covers both cases.
            if (TextUtils.isEmpty(jsonContent)) {
                Log.w("SDKUtil", "placementId.json文件为空或不存在，允许初始化");
                return false;
            }

            Log.d("SDKUtil", "读取到placementId.json内容: " + jsonContent);

            // 解析JSON
            JSONObject jsonObject = new JSONObject(jsonContent);

            // 获取date/All配置下的日期列表
            JSONObject dateObject = jsonObject.getJSONObject("date");
            // Expects a "date" object whose "All" entry is a string of yyyyMMdd dates separated by
            // commas. If either key is missing, a JSONException is thrown and initialization is
            // allowed.
            String allDateList = dateObject.getString("All").trim();
            
            Log.d("SDKUtil", "解析到目标日期列表: " + allDateList);

            // 获取当前日期
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Formatted in the device's default time zone, so the blocked day follows local time.
            String currentDate = sdf.format(new Date());
            Log.d("SDKUtil", "当前日期: " + currentDate);

            // 检查当前日期是否在逗号分隔的阻止列表中
            String[] dateArray = allDateList.split(",");
            // Each entry is trimmed, so spaces after commas still match. An empty list splits into
            // one empty string, which never equals an eight-digit date.
            for (String date : dateArray) {
                if (currentDate.equals(date.trim())) {
                    Log.w("SDKUtil", "当前日期 " + currentDate + " 在阻止列表中，阻止SDK初始化");
                    return true;
                }
            }
            
            Log.d("SDKUtil", "当前日期不在阻止列表中，允许SDK初始化");
            return false;

        } catch (JSONException e) {
            Log.e("SDKUtil", "JSON解析失败: " + e.getMessage());
        } catch (Exception e) {
            Log.e("SDKUtil", "发生未知错误: " + e.getMessage(), e);
        }
        
        // 异常情况下，默认允许初始化
        Log.d("SDKUtil", "因异常情况，默认允许SDK初始化");
        // Fails open: every error path ends here and allows initialization.
        return false;
    }

    /**
     * 从assets目录读取文件内容
     */
    static String readAssetFile(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            // Decoded with the platform default charset. Lines are joined with no separators,
            // which JSON parsing tolerates.
            InputStream inputStream = context.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            // An I/O error is only logged, so whatever was read so far, possibly nothing, is
            // returned.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }
}
