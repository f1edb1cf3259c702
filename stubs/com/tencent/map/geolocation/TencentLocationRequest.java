package com.tencent.map.geolocation;

/** Stand-in for the location SDK's request settings (see TencentLocationManager). */
public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_POI = 4;

    private boolean allowGPS;
    /** Below REQUEST_LEVEL_POI a fix comes without points of interest. */
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public void setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
    }

    /** No indoor positioning is done by the stand-in, so the mode changes nothing. */
    public void setIndoorLocationMode(boolean indoorLocationMode) {
    }

    public void setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
    }

    boolean isAllowGPS() {
        return allowGPS;
    }

    int getRequestLevel() {
        return requestLevel;
    }
}
