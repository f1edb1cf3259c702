/*
 * Turns each location or status callback from the Tencent location SDK into a method call sent
 * back to Flutter over the shared channel. A successful fix becomes a map with coordinates,
 * address parts, the error code and reason, and a list of nearby points of interest. A nonzero
 * error instead sends onLocationFailed with no arguments. Status changes are forwarded as a small
 * map of name, status and description.
 */
package cn.bratarel.tencent_location;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentPoi;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentLocationListenerEvent implements TencentLocationListener {

    MethodChannel methodChannel;

    TencentLocationListenerEvent(MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        // Any nonzero code ends here, so for failures the Dart side receives neither the code nor
        // the reason.
        if (error != 0) {
            methodChannel.invokeMethod("onLocationFailed", null);
            return;
        }
        Map<String, Object> result = new HashMap<>();
        result.put("longitude", location.getLongitude()); // 经度
        result.put("latitude", location.getLatitude()); // 纬度
        result.put("name", location.getName());
        result.put("address", location.getAddress());
        result.put("province", location.getProvince());
        result.put("city", location.getCity());
        result.put("district", location.getDistrict());

        result.put("error", error);
        result.put("reason", reason);

        // The poiList key is always set on success; an empty SDK list gives an empty list here
        // rather than a missing key.
        List<Map<String, Object>> poiList = new ArrayList<>();
        List<TencentPoi> poiLists = location.getPoiList();
        for (int i = 0; i < poiLists.size(); i++) {
            Map<String, Object> poi = new HashMap<>();
            TencentPoi tencentPoi = poiLists.get(i);
            poi.put("longitude", tencentPoi.getLongitude());
            poi.put("latitude", tencentPoi.getLatitude());
            poi.put("name", tencentPoi.getName());
            poi.put("address", tencentPoi.getAddress());
            // Only coordinates, name and address come from the POI itself; province, city and
            // district are copied from the overall fix, so every entry shares them.
            poi.put("province", location.getProvince());
            poi.put("city", location.getCity());
            poi.put("district", location.getDistrict());

            poiList.add(poi);
        }
        result.put("poiList", poiList);
        methodChannel.invokeMethod("onLocationChanged", result);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        // Status is passed on as the SDK's raw integer code, with no mapping to names.
        Map<String, Object> data = new HashMap<>();
        data.put("name", name);
        data.put("status", status);
        data.put("desc", desc);
        methodChannel.invokeMethod("onStatusUpdate", data);
    }

}
