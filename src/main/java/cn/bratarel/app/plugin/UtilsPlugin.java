/*
 * Opens the "/android/utils" method channel under the app's package name and installs a
 * UtilsMethodCallHandler that keeps the given context. The FlutterPlugin lifecycle callbacks are
 * empty, so the channel exists only after registerWith is called.
 */
package cn.bratarel.app.plugin;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class UtilsPlugin implements FlutterPlugin {

    public static void registerWith(Context context, FlutterEngine flutterEngine) {
        final MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), context.getPackageName() + "/android/utils");
        channel.setMethodCallHandler(new UtilsMethodCallHandler(context));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
