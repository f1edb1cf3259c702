/*
 * Answers "getDpi" with the display's vertical physical density, taken from the stored context's
 * resources. Other methods get a generic error.
 */
package cn.bratarel.app.plugin;

import android.content.Context;
import android.util.DisplayMetrics;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class ScreenMethodCallHandler implements MethodChannel.MethodCallHandler {

    private Context mContext;


    ScreenMethodCallHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        switch (call.method) {
            case "getDpi":
                getDpi(mContext, result);
                break;
            default:
                result.error("error_code", "error_message", null);
                break;
        }
    }


    private void getDpi(Context context, MethodChannel.Result result) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // ydpi is a float, so it is widened to double before going back over the channel. It
        // measures pixels per inch along the y axis only.
        result.success((double) dm.ydpi);
    }


}
