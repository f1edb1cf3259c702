package cn.bratarel.tencent_location;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * 腾讯地图 flutter 插件
 */
public class TencentLocationPlugin implements FlutterPlugin {
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "tencent_location");
        // The listener and the handler share this channel, so location results come back on the
        // channel Dart calls into.
        TencentLocationListenerEvent listenerEvent = new TencentLocationListenerEvent(channel);
        channel.setMethodCallHandler(new TencentLocationMethodCallHandler(flutterPluginBinding.getApplicationContext(), listenerEvent, channel));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is cleared here, and location updates that were already requested are
        // not removed.
        channel.setMethodCallHandler(null);
    }
}
