package cn.bratarel.app.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import cn.bratarel.app.event.AlipayEvent;

import com.alipay.sdk.app.PayTask;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.List;
import java.util.Map;

public class AlipayMethodCallHandler implements MethodChannel.MethodCallHandler {
    private Context mContext;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Shared by all instances and bound to the looper of the thread that first initializes this
     * class, so handleMessage runs on that thread. Only SDK_PAY_FLAG messages are acted on, and
     * when no events sink is set the payment result is dropped.
     */
    private static Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    if (AlipayEvent.Companion.getEvents() != null) {
                        AlipayEvent.Companion.getEvents().success(msg.obj);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    AlipayMethodCallHandler(Context mContext) {
        this.mContext = mContext;
    }


    public static void pay(Context mContext, String orderInfo) {
        payV2(mContext, orderInfo);
    }

    public static void isAlipayInstalled(Context mContext, MethodChannel.Result result) {
        PackageManager pm = mContext.getPackageManager();
        if (pm == null) {
            result.error("-1", "can't find packageManager", null);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("alipays://");
        intent.setData(uri);
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        boolean avilable = activities != null && activities.size() > 0;
        result.success(avilable);
    }


    /**
     * 支付宝支付：在后台线程调用 PayTask，结果通过 mHandler 回传
     */
    public static void payV2(final Context context, final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // The context must be an Activity; any other context makes this cast throw on the
                // worker thread.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("支付结果", result.toString());

                Message msg = new Message();
                msg.what = AlipayMethodCallHandler.SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            // This branch never answers result; Dart learns the outcome from the events sink.
            case "pay":
                String orderInfo = call.argument("orderInfo");
                pay(mContext, orderInfo);
                break;
            case "isAlipayInstalled":
                isAlipayInstalled(mContext, result);
                break;
            default:
                result.error("error_code", "error_message", null);
                break;
        }
    }


}
