/*
 * Registers the plugin with the Flutter engine. On attach it creates the tencent_location channel,
 * a listener that posts SDK results back over it, and a handler that receives Dart calls. On
 * detach it unhooks the handler and stops any location updates.
 */
package cn.bratarel.tencent_location;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * 腾讯地图 flutter 插件
 */
public class TencentLocationPlugin implements FlutterPlugin {
    private MethodChannel channel;
    private TencentLocationMethodCallHandler handler;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "tencent_location");
        TencentLocationListenerEvent listenerEvent = new TencentLocationListenerEvent(channel);
        handler = new TencentLocationMethodCallHandler(flutterPluginBinding.getApplicationContext(), listenerEvent, channel);
        channel.setMethodCallHandler(handler);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Location updates that were already requested are removed with the handler.
        channel.setMethodCallHandler(null);
        // The manager stays null when init was never called, so in that case there are no updates
        // to remove.
        if (handler.mLocationManager != null) {
            handler.mLocationManager.removeUpdates(handler.mLocationListener);
        }
    }
}
