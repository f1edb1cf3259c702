/*
 * Dispatches calls from the Flutter channel to the Tencent location manager. init creates the
 * manager and request; after that, requestLocation starts continuous updates,
 * requestSingleLocation asks for one fresh fix, and stopLocation removes the listener. Location
 * results arrive later through the listener passed in, not through the Result object, which is
 * completed with null as soon as each call is issued. init must run first, since the other three
 * calls use the manager and request fields it sets.
 */
package cn.bratarel.tencent_location;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 腾讯定位 flutter 插件的方法调用处理
 */
public class TencentLocationMethodCallHandler implements MethodChannel.MethodCallHandler {

    Context mContext;
    /**
     * Set only by init; the plugin also reads it on detach to remove updates.
     */
    TencentLocationManager mLocationManager;
    TencentLocationRequest mRequest;
    TencentLocationListener mLocationListener;
    MethodChannel mMethodChannel;

    TencentLocationMethodCallHandler(Context mContext, TencentLocationListener mLocationListener, MethodChannel mMethodChannel) {
        this.mContext = mContext;
        this.mLocationListener = mLocationListener;
        this.mMethodChannel = mMethodChannel;
    }

    /**
     * call插件调用方法统一入口
     * 判断call里面方法名字，给call绑定相应的事件处理
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (call.method.equals("init")) {
            init();
            result.success(null);
        } else if (call.method.equals("requestLocation")) {
            requestLocation();
            result.success(null);
        } else if (call.method.equals("stopLocation")) {
            stopLocation();
            result.success(null);
        } else if (call.method.equals("requestSingleLocation")) {
            requestSingleLocation();
            result.success(null);
        } else {
            // Unknown method names are reported as not implemented, which surfaces on the Dart
            // side as a MissingPluginException.
            result.notImplemented();
        }

    }

    /**
     * 初始化SDK
     * 该方法用来获取定位管理器，配置定位请求内容
     */
    private void init() {
        mLocationManager = TencentLocationManager.getInstance(mContext);
        mRequest = TencentLocationRequest.create();
        //设置为true，获取位置时带回GPS定位结果
        mRequest.setAllowGPS(true);
        //允许室内定位
        mRequest.setIndoorLocationMode(true);
        //定位结果包含地址信息
        mRequest.setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI);
    }

    private void requestLocation() {
        mLocationManager.requestLocationUpdates(mRequest, mLocationListener);
    }

    private void requestSingleLocation() {
        // The network check comes before the GPS check, so when both are off only
        // onNoNetworkConnect is sent.
        if (!isNetworkConnected(mContext)) {
            mMethodChannel.invokeMethod("onNoNetworkConnect", null);
            return;
        }

        // Only isOpen false is ever sent from here, after which no location is requested.
        if (!isGPSOPen()) {
            Map<String, Object> data = new HashMap<>();
            data.put("isOpen", false);
            mMethodChannel.invokeMethod("onGPSStatusChange", data);
            return;
        }


        // Passing the main looper delivers the callback on the main thread, where the listener's
        // invokeMethod calls must run.
        mLocationManager.requestSingleFreshLocation(mRequest, mLocationListener, Looper.getMainLooper());

    }

    /**
     * 判断GPS是否开启
     */
    private boolean isGPSOPen() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Both providers must be on: with only GPS or only network enabled, this reports false.
        return isGpsEnable && isNetEnable;
    }

    /**
     * 判断网络是否连接
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null result means no active network, which counts as not connected.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private void stopLocation() {
        mLocationManager.removeUpdates(mLocationListener);

    }


}
