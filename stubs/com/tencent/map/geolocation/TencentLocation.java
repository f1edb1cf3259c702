package com.tencent.map.geolocation;

import java.util.List;

/** Stand-in for the location SDK's fix with its address (see TencentLocationManager). */
public interface TencentLocation extends TencentPoi {
    String getProvince();

    String getCity();

    String getDistrict();

    List<TencentPoi> getPoiList();
}
