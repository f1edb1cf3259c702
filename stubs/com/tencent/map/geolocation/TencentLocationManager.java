package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Tencent's location SDK, a device and server SDK that no registry serves. It does
 * the device's work with Android's own services: fixes come from LocationManager (the GPS provider
 * when the request allows GPS, else the network provider), and names, addresses and points of
 * interest from Geocoder.
 */
public class TencentLocationManager {
    private static final int STATUS_DISABLED = 0;
    private static final int STATUS_ENABLED = 1;
    private static final int ERROR_GEOCODER = 1;
    private static final int MAX_ADDRESSES = 10;

    private final LocationManager locationManager;
    private final Geocoder geocoder;
    private final Map<TencentLocationListener, LocationListener> updates = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.geocoder = new Geocoder(context);
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context);
    }

    public void requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        removeUpdates(listener);
        LocationListener forwarder = forwarder(request, listener);
        updates.put(listener, forwarder);
        locationManager.requestLocationUpdates(provider(request), 0, 0, forwarder, Looper.getMainLooper());
    }

    public void requestSingleFreshLocation(TencentLocationRequest request, TencentLocationListener listener, Looper looper) {
        locationManager.requestSingleUpdate(provider(request), forwarder(request, listener), looper);
    }

    public void removeUpdates(TencentLocationListener listener) {
        LocationListener forwarder = updates.remove(listener);
        if (forwarder != null) {
            locationManager.removeUpdates(forwarder);
        }
    }

    private static String provider(TencentLocationRequest request) {
        return request.isAllowGPS() ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    private LocationListener forwarder(final TencentLocationRequest request, final TencentLocationListener listener) {
        return new LocationListener() {
            @Override
            public void onLocationChanged(final Location fix) {
                geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), MAX_ADDRESSES,
                        new Geocoder.GeocodeListener() {
                            @Override
                            public void onGeocode(List<Address> addresses) {
                                List<TencentPoi> pois = new ArrayList<>();
                                if (request.getRequestLevel() >= TencentLocationRequest.REQUEST_LEVEL_POI) {
                                    for (Address address : addresses) {
                                        pois.add(new Place(address.getLongitude(), address.getLatitude(), address, Collections.emptyList()));
                                    }
                                }
                                Address first = addresses.isEmpty() ? null : addresses.get(0);
                                listener.onLocationChanged(new Place(fix.getLongitude(), fix.getLatitude(), first, pois), 0, "OK");
                            }

                            @Override
                            public void onError(String errorMessage) {
                                Place place = new Place(fix.getLongitude(), fix.getLatitude(), null, Collections.emptyList());
                                listener.onLocationChanged(place, ERROR_GEOCODER, errorMessage);
                            }
                        });
            }

            @Override
            public void onProviderEnabled(String provider) {
                listener.onStatusUpdate(provider, STATUS_ENABLED, provider + " enabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                listener.onStatusUpdate(provider, STATUS_DISABLED, provider + " disabled");
            }
        };
    }

    /** A fix or a point of interest, with what the geocoder gave for it. */
    private static final class Place implements TencentLocation {
        private final double longitude;
        private final double latitude;
        private final Address address;
        private final List<TencentPoi> pois;

        Place(double longitude, double latitude, Address address, List<TencentPoi> pois) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.address = address;
            this.pois = pois;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public String getName() {
            return address == null ? null : address.getFeatureName();
        }

        @Override
        public String getAddress() {
            return address == null ? null : address.getAddressLine(0);
        }

        @Override
        public String getProvince() {
            return address == null ? null : address.getAdminArea();
        }

        @Override
        public String getCity() {
            return address == null ? null : address.getLocality();
        }

        @Override
        public String getDistrict() {
            return address == null ? null : address.getSubLocality();
        }

        @Override
        public List<TencentPoi> getPoiList() {
            return pois;
        }
    }
}
