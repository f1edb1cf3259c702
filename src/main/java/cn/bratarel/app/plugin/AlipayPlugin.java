/*
 * Exposes the Alipay handler to Dart by opening a method channel named after the app's package
 * plus "/android/alipay" on the given engine. Only registerWith sets up the channel, because the
 * FlutterPlugin lifecycle callbacks do nothing.
 */
package cn.bratarel.app.plugin;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class AlipayPlugin implements FlutterPlugin {

    public static void registerWith(Context context, FlutterEngine flutterEngine) {
        final MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), context.getPackageName() + "/android/alipay");
        channel.setMethodCallHandler(new AlipayMethodCallHandler(context));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
