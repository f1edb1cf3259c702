/*
 * Reads a string from the app's manifest meta-data for a given key. It returns null when the
 * context or key is null, when the package has no meta-data, or when the package lookup fails.
 */
package cn.bratarel.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 当前应用包信息工具类
 */
public class PackageUtil {
    /**
     * 获取应用配置文件的meta数据
     * 比如应用key，appId等
     */
    public static String getMetaValue(Context context, String metaKey) {
        if (context == null || metaKey == null) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is required, because without it applicationInfo.metaData is not filled
            // in and every lookup would return null.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundleMetaData = null;
            if (applicationInfo != null) {
                bundleMetaData = applicationInfo.metaData;
            }
            if (bundleMetaData != null) {
                // Bundle.getString returns null when the key is missing or its value is not a
                // string, for example a numeric meta-data value.
                resultData = bundleMetaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return resultData;
    }
}
