/*
 * Answers "getRamMemory" with the device's total memory in kilobytes as read from /proc/meminfo,
 * or 0 when that cannot be read. Other methods get a generic error.
 */
package cn.bratarel.app.plugin;

import android.content.Context;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.BufferedReader;
import java.io.FileReader;

public class UtilsMethodCallHandler implements MethodChannel.MethodCallHandler {
    Context mContext;

    UtilsMethodCallHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getRamMemory":
                double totalMem = getRamMemory(mContext);
                result.success(totalMem);
                break;
            default:
                result.error("error_code", "error_message", null);
                break;
        }
    }

    public double getRamMemory(Context context) {
        double result = 0;
        try (FileReader fr = new FileReader("/proc/meminfo");
             BufferedReader br = new BufferedReader(fr, 8192)) {
            // Only the first line is read, which on Linux is the MemTotal line. For example,
            // "MemTotal:  3809288 kB" splits into MemTotal:, 3809288 and kB, so fields[1] yields
            // 3809288.0. An empty file, a missing field or a non-numeric value lands in the catch
            // and gives 0.
            String strMemInfo = br.readLine();
            String[] fields = strMemInfo.split("\\s+");
            result = Double.valueOf(fields[1]);
        } catch (Exception e) {
            result = 0;
        }

        return result;
    }
}
