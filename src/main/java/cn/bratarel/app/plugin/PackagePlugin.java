/*
 * Opens the "/android/package" method channel under the app's package name and installs a
 * PackageMethodCallHandler that keeps the given context. The FlutterPlugin lifecycle callbacks do
 * nothing, so registerWith is the only way the channel gets set up.
 */
package cn.bratarel.app.plugin;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class PackagePlugin implements FlutterPlugin {

    public static void registerWith(Context context, FlutterEngine flutterEngine) {
        final MethodChannel channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), context.getPackageName() + "/android/package");
        channel.setMethodCallHandler(new PackageMethodCallHandler(context));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
