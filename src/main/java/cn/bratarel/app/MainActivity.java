/*
 * Connects the app's native code to the Flutter engine. When the engine is configured, six plugin
 * classes register their method channels with this activity as context. An event channel is then
 * opened for pay results, and the location plugin is added through the engine's plugin registry.
 */
package cn.bratarel.app;

import androidx.annotation.NonNull;

import cn.bratarel.app.event.AlipayEvent;
import cn.bratarel.app.plugin.AlipayPlugin;
import cn.bratarel.app.plugin.DownloadPlugin;
import cn.bratarel.app.plugin.InstallApkPlugin;
import cn.bratarel.app.plugin.PackagePlugin;
import cn.bratarel.app.plugin.ScreenPlugin;
import cn.bratarel.app.plugin.UtilsPlugin;
import cn.bratarel.tencent_location.TencentLocationPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;

/**
 * Registers every channel of the app on the engine.
 */
public class MainActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        AlipayPlugin.registerWith(this, flutterEngine);
        DownloadPlugin.registerWith(this, flutterEngine);
        InstallApkPlugin.registerWith(this, flutterEngine);
        PackagePlugin.registerWith(this, flutterEngine);
        ScreenPlugin.registerWith(this, flutterEngine);
        UtilsPlugin.registerWith(this, flutterEngine);
        // The name carries the package-name prefix that DartSide.app also builds. AlipayEvent
        // keeps the listener's sink in a static field, and pay results are sent through that sink.
        new EventChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), getPackageName() + "/android/alipay_event")
                .setStreamHandler(new AlipayEvent());
        flutterEngine.getPlugins().add(new TencentLocationPlugin());
    }
}
