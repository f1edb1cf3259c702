package com.tencent.map.geolocation;

/** Stand-in for the location SDK's point of interest (see TencentLocationManager). */
public interface TencentPoi {
    double getLongitude();

    double getLatitude();

    String getName();

    String getAddress();
}
