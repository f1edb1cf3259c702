/*
 * Prints replies and events instead of asserting them. Dart-side handlers print what Java sends, a
 * table of calls is sent in order, a simulated GPS fix then reaches the location listener, and the
 * download is awaited before its file is checked.
 */
package cn.bratarel.app;

import static cn.bratarel.app.DartSide.args;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity under Robolectric with the Flutter stand-in, plays the Dart side
 * once on each channel with sample input and prints each reply and event. Surefire's default
 * pattern leaves it out of the tests; run it with mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        DartSide dart = new DartSide();
        for (String channel : new String[]{dart.app("alipay_event"), "tencent_location"}) {
            // Each call Java sends on these two channels is printed: pay results on one, location
            // callbacks on the other.
            dart.messenger.setDartHandler(channel, (call, result) ->
                    System.out.println("event on " + channel + ": " + call.method + " " + call.arguments));
        }
        File cache = dart.activity.getCacheDir();
        File sample = new File(cache, "sample.txt");
        // A local file gives startDownload a file: URL, which URL.openStream reads without any
        // network.
        Files.write(sample.toPath(), "sample download".getBytes());
        String copy = cache + "/sample.copy";
        // Order matters: listen comes before pay, so AlipayEvent holds a sink when the pay result
        // is posted.
        Object[][] calls = {
                {dart.app("alipay_event"), "listen", null},
                {dart.app("alipay"), "pay", args("orderInfo", "app_id=sample&total_amount=0.01")},
                {dart.app("alipay"), "isAlipayInstalled", null},
                {dart.app("download"), "startDownload", args("url", sample.toURI().toString(), "path", copy)},
                {dart.app("download"), "saveLauncher", args("data", "GIF89a".getBytes(), "type", "gif")},
                {dart.app("install"), "installApk", args("path", cache + "/app.apk")},
                {dart.app("package"), "getChannel", null},
                {dart.app("screen"), "getDpi", null},
                {dart.app("utils"), "getRamMemory", null},
                {"tencent_location", "init", null},
                {"tencent_location", "requestSingleLocation", null},
                {"tencent_location", "requestLocation", null},
        };
        for (Object[] call : calls) {
            Object reply = dart.call((String) call[0], (String) call[1], call[2]);
            System.out.println(call[0] + " " + call[1] + " " + call[2] + " -> " + reply);
        }
        // Waits for the pay result posted from the background thread and delivers it.
        DartSide.awaitMainLooper();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // Idling the main looper hands this fix to any location listener registered by the
        // requests above, along with its geocoding.
        shadowOf((LocationManager) dart.activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("tencent_location stopLocation -> " + dart.call("tencent_location", "stopLocation", null));

        // The copy appears only after the download has finished and been renamed, so this polls
        // for up to 5 s before asking isFileExist.
        for (int i = 0; i < 100 && !new File(copy).exists(); i++) {
            Thread.sleep(50);
        }
        System.out.println("download isFileExist " + copy + " -> " + dart.call(dart.app("download"), "isFileExist", args("path", copy)));
    }
}
