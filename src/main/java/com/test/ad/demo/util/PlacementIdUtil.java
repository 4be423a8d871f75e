/*
 * Reads the app credentials and the splash placement ids from the placementId.json asset. Each
 * getter reads and parses the whole file again through readConfig, so nothing is cached. A parse
 * failure yields an empty object, which makes getAppId and getAppKey return an empty string and
 * getSplashPlacements an empty map.
 */
package com.test.ad.demo.util;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 广告位配置工具类
 * 从 assets/placementId.json 读取应用ID、应用Key和开屏广告位
 */
public class PlacementIdUtil {

    private static final String TAG = "PlacementIdUtil";

    /**
     * 获取应用ID
     */
    public static String getAppId(Context context) {
        return readConfig(context).optString("appId");
    }

    /**
     * 获取应用Key
     */
    public static String getAppKey(Context context) {
        return readConfig(context).optString("appKey");
    }

    /**
     * 获取开屏广告位，键为渠道（"All" 为全部渠道），值为广告位ID
     */
    public static Map<String, String> getSplashPlacements(Context context) {
        Map<String, String> placements = new HashMap<>();
        JSONObject splash = readConfig(context).optJSONObject("splash");
        // A missing or non-object "splash" entry gives null here, and the method then returns an
        // empty map.
        if (splash != null) {
            Iterator<String> keys = splash.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives the text of non-string values, so a number 5 is stored as "5".
                placements.put(key, splash.optString(key));
            }
        }
        return placements;
    }

    /**
     * 读取 placementId.json，文件缺失或格式错误时返回空配置
     */
    private static JSONObject readConfig(Context context) {
        try {
            return new JSONObject(SDKUtil.readAssetFile(context, "placementId.json"));
        } catch (JSONException e) {
            Log.e(TAG, "placementId.json解析失败: " + e.getMessage());
            return new JSONObject();
        }
    }
}
