/*
 * Tests the location channel through the messenger. Each test runs init, gives the geocoder two
 * addresses, and simulates fixes or provider changes on the LocationManager shadow. It then checks
 * the calls Java sends back on tencent_location: locations with address and POI list, failures,
 * status updates, and what the single request reports when a provider or the network is missing.
 */
package cn.bratarel.tencent_location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import cn.bratarel.app.DartSide;

import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TencentLocationTest {
    private final DartSide dart = new DartSide();
    private final List<MethodCall> received = dart.listen("tencent_location");
    private ShadowLocationManager device;
    private ShadowGeocoder geocoder;

    @Before
    public void init() {
        device = shadowOf((LocationManager) dart.activity.getSystemService(Context.LOCATION_SERVICE));
        assertNull(dart.call("tencent_location", "init", null));
        // The location SDK stand-in geocodes with the Geocoder of the manager that init took.
        Map<?, ?> handlers = ReflectionHelpers.getField(dart.messenger, "javaHandlers");
        TencentLocationMethodCallHandler handler = (TencentLocationMethodCallHandler) handlers.get("tencent_location");
        geocoder = shadowOf((Geocoder) ReflectionHelpers.getField(handler.mLocationManager, "geocoder"));
        // Both addresses are listed; the fix's name, address and area fields come from the first
        // one, Tower.
        geocoder.setFromLocation(Arrays.asList(address("Tower", 31.24, 121.49), address("Bund", 31.23, 121.48)));
    }

    private static Address address(String name, double latitude, double longitude) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setAddressLine(0, name + " Road 1");
        address.setAdminArea("Shanghai");
        address.setLocality("Shanghai City");
        address.setSubLocality("Pudong");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    private void fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        device.simulateLocation(location);
        // Idling runs the location callback and the geocoding result that reach the handler
        // through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updatesReachTheDartSideUntilStopLocation() {
        assertNull(dart.call("tencent_location", "requestLocation", null));
        fix(LocationManager.GPS_PROVIDER, 31.2, 121.5);
        fix(LocationManager.GPS_PROVIDER, 31.3, 121.6);

        // Two fixes give two calls. The second keeps the fix's own coordinates (31.3, 121.6), not
        // Tower's (31.24, 121.49).
        assertEquals(2, received.size());
        assertEquals("onLocationChanged", received.get(1).method);
        Map<?, ?> location = (Map<?, ?>) received.get(1).arguments;
        assertEquals(121.6, location.get("longitude"));
        assertEquals(31.3, location.get("latitude"));
        assertEquals("Tower", location.get("name"));
        assertEquals("Tower Road 1", location.get("address"));
        assertEquals("Shanghai", location.get("province"));
        assertEquals("Shanghai City", location.get("city"));
        assertEquals("Pudong", location.get("district"));
        assertEquals(0, location.get("error"));
        List<?> pois = (List<?>) location.get("poiList");
        // Both geocoded addresses appear as POIs, in the geocoder's order, each with its own
        // coordinates.
        assertEquals(2, pois.size());
        Map<?, ?> bund = (Map<?, ?>) pois.get(1);
        assertEquals(Arrays.asList(121.48, 31.23, "Bund", "Bund Road 1", "Shanghai", "Shanghai City", "Pudong"),
                Arrays.asList(bund.get("longitude"), bund.get("latitude"), bund.get("name"), bund.get("address"),
                        bund.get("province"), bund.get("city"), bund.get("district")));

        // After stopLocation, a third fix sends nothing and the count stays at 2.
        assertNull(dart.call("tencent_location", "stopLocation", null));
        fix(LocationManager.GPS_PROVIDER, 31.4, 121.7);
        assertEquals(2, received.size());
    }

    @Test
    public void aGeocoderFailureGivesOnLocationFailed() {
        // With an error message set, the geocoder reports a failure. The Dart side then gets
        // onLocationFailed with no arguments instead of a location.
        geocoder.setErrorMessage("geocoder unavailable");
        dart.call("tencent_location", "requestLocation", null);
        fix(LocationManager.GPS_PROVIDER, 31.2, 121.5);

        assertEquals(1, received.size());
        assertEquals("onLocationFailed", received.get(0).method);
        assertNull(received.get(0).arguments);
    }

    @Test
    public void aProviderTurnedOffOrOnGivesOnStatusUpdate() {
        dart.call("tencent_location", "requestLocation", null);
        // Turning GPS off and back on gives two onStatusUpdate calls, status 0 and then 1. They
        // are delivered only once the main looper idles.
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        assertEquals("onStatusUpdate", received.get(0).method);
        Map<?, ?> off = (Map<?, ?>) received.get(0).arguments;
        assertEquals(LocationManager.GPS_PROVIDER, off.get("name"));
        assertEquals(0, off.get("status"));
        assertEquals(1, ((Map<?, ?>) received.get(1).arguments).get("status"));
    }

    @Test
    public void requestSingleLocationGivesOneFixOrSaysWhatIsMissing() {
        // Robolectric's device has a network, the GPS provider on and the network provider off.
        assertNull(dart.call("tencent_location", "requestSingleLocation", null));
        // The fix that follows adds nothing, so with the network provider off the single request
        // only reports onGPSStatusChange.
        assertEquals("onGPSStatusChange", received.get(0).method);
        assertEquals(false, ((Map<?, ?>) received.get(0).arguments).get("isOpen"));
        fix(LocationManager.GPS_PROVIDER, 31.2, 121.5);
        assertEquals(1, received.size());

        // With both providers on, exactly one onLocationChanged arrives after two fixes: a single
        // request is answered once.
        device.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        dart.call("tencent_location", "requestSingleLocation", null);
        fix(LocationManager.GPS_PROVIDER, 31.2, 121.5);
        fix(LocationManager.GPS_PROVIDER, 31.3, 121.6);
        assertEquals(2, received.size());
        assertEquals("onLocationChanged", received.get(1).method);

        ConnectivityManager connectivity = (ConnectivityManager) dart.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the reply is onNoNetworkConnect. The count 3 is the earlier two
        // calls plus this one, so the fix after it sends nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        dart.call("tencent_location", "requestSingleLocation", null);
        fix(LocationManager.GPS_PROVIDER, 31.2, 121.5);
        assertEquals(3, received.size());
        assertEquals("onNoNetworkConnect", received.get(2).method);
    }
}
