/*
 * Registers the "/android/install" method channel, prefixed with the app's package name, on the
 * engine's binary messenger. Its calls go to an InstallApkMethodCallHandler holding the given
 * context. The FlutterPlugin callbacks are empty, so callers must invoke registerWith themselves.
 */
package cn.bratarel.app.plugin;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class InstallApkPlugin implements FlutterPlugin {

    public static void registerWith(Context context, FlutterEngine flutterEngine) {
        final MethodChannel channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                context.getPackageName() + "/android/install");
        channel.setMethodCallHandler(new InstallApkMethodCallHandler(context));
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {

    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {

    }
}
