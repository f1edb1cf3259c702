/*
 * Answers the "getChannel" call with the value of the UMENG_CHANNEL meta-data entry, looked up
 * through PackageUtil with the stored context. Any other method gets a generic error.
 */
package cn.bratarel.app.plugin;

import android.content.Context;

import cn.bratarel.app.utils.PackageUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class PackageMethodCallHandler implements MethodChannel.MethodCallHandler {

    private Context mContext;


    PackageMethodCallHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        switch (call.method) {
            case "getChannel":
                getChannel(mContext, result);
                break;
            default:
                result.error("error_code", "error_message", null);
                break;
        }
    }



    private void getChannel(Context context, MethodChannel.Result result) {
        // The value goes to Dart unchanged, with no fallback applied here.
        String channel = PackageUtil.getMetaValue(context, "UMENG_CHANNEL");
        result.success(channel);
    }


}
