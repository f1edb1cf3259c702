/*
 * Drives each app channel as the Dart side would and checks both the replies and what the calls
 * leave behind: events on the pay channel, Alipay detection through the package manager, files the
 * download channel writes, the intent the install channel starts, and values taken from the
 * display and /proc/meminfo. JUnit makes a new instance for each test, so each test also gets a
 * new activity through the dart field.
 */
package cn.bratarel.app;

import static cn.bratarel.app.DartSide.args;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppChannelsTest {
    private final DartSide dart = new DartSide();

    @Test
    public void payAnswersOnTheEventChannelWhileTheDartSideListens() throws Exception {
        List<MethodCall> events = dart.listen(dart.app("alipay_event"));
        // Sending "listen" makes AlipayEvent keep a sink; the handler set on the line above only
        // records what comes back.
        dart.call(dart.app("alipay_event"), "listen", null);

        // pay gives no immediate reply. Its result arrives later from another thread, so
        // awaitMainLooper waits for that post and runs it. The status 6001 is the value PayTask's
        // payV2 returns.
        assertEquals(DartSide.NO_REPLY, dart.call(dart.app("alipay"), "pay", args("orderInfo", "order=1")));
        DartSide.awaitMainLooper();
        assertEquals(1, events.size());
        assertEquals("6001", ((Map<?, ?>) events.get(0).arguments).get("resultStatus"));

        // After cancel the sink is null, so the second pay sends no event and the count stays at
        // 1.
        dart.call(dart.app("alipay_event"), "cancel", null);
        dart.call(dart.app("alipay"), "pay", args("orderInfo", "order=2"));
        DartSide.awaitMainLooper();
        assertEquals(1, events.size());
    }

    @Test
    public void isAlipayInstalledWhenAnActivityHandlesAlipays() {
        assertEquals(false, dart.call(dart.app("alipay"), "isAlipayInstalled", null));

        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "alipay";
        shadowOf(dart.activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), alipay);
        assertEquals(true, dart.call(dart.app("alipay"), "isAlipayInstalled", null));
    }

    @Test
    public void startDownloadWritesWhatTheServerServed() throws Exception {
        byte[] body = "an apk's bytes".getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free port, which is read back when the url is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        File file = new File(dart.activity.getCacheDir(), "app.apk");
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            Object reply = dart.call(dart.app("download"), "startDownload", args("url", url, "path", file.getPath()));
            assertEquals(DartSide.NO_REPLY, reply);
            // The download runs on its own thread and renames the .part file to path only when it
            // is complete. So the file existing means all its bytes are there. Polling gives up
            // after 100 × 50 ms = 5 s.
            for (int i = 0; i < 100 && !file.exists(); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Stopping in finally frees the port even when the call or the wait throws.
            server.stop(0);
        }
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void isFileExistTellsWhetherThePathHoldsAFile() throws Exception {
        File file = File.createTempFile("exists", null, dart.activity.getCacheDir());
        assertEquals(true, dart.call(dart.app("download"), "isFileExist", args("path", file.getPath())));
        assertEquals(false, dart.call(dart.app("download"), "isFileExist", args("path", file.getPath() + ".missing")));
    }

    @Test
    public void saveLauncherKeepsGifBytesAndReencodesOtherImagesAsPng() throws Exception {
        byte[] gif = "GIF89a bytes".getBytes(StandardCharsets.UTF_8);
        Object gifPath = dart.call(dart.app("download"), "saveLauncher", args("data", gif, "type", "gif"));
        assertEquals(dart.activity.getCacheDir().getPath() + "/launcher.gif", gifPath);
        assertArrayEquals(gif, Files.readAllBytes(new File((String) gifPath).toPath()));

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A real JPEG is needed here, so that the channel can decode it and encode it again.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        Object jpgPath = dart.call(dart.app("download"), "saveLauncher", args("data", jpeg.toByteArray(), "type", "jpg"));
        assertEquals(dart.activity.getCacheDir().getPath() + "/launcher.jpg", jpgPath);
        byte[] written = Files.readAllBytes(new File((String) jpgPath).toPath());
        // The first four bytes are the PNG signature, so the image was encoded again as PNG even
        // though the file name keeps .jpg.
        assertEquals("\u0089PNG", new String(written, 0, 4, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void installApkStartsTheSystemInstaller() {
        File apk = new File(dart.activity.getCacheDir(), "app.apk");
        // The APK does not need to exist, because the intent only carries its file Uri.
        assertEquals(null, dart.call(dart.app("install"), "installApk", args("path", apk.getPath())));

        Intent intent = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.fromFile(apk), intent.getData());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void getChannelReadsTheManifest() {
        assertEquals("oppo", dart.call(dart.app("package"), "getChannel", null));
    }

    @Test
    public void getDpiRepliesTheDisplaysYdpi() {
        double ydpi = dart.activity.getResources().getDisplayMetrics().ydpi;
        // Both values are compared as Objects, so the reply must be a Double with the same value
        // as ydpi widened from float; a Float reply would fail.
        assertEquals(ydpi, dart.call(dart.app("screen"), "getDpi", null));
    }

    @Test
    public void getRamMemoryRepliesMemTotalInKilobytes() throws Exception {
        // The first line of /proc/meminfo has the form "MemTotal: 16314216 kB". Splitting it on
        // whitespace puts the number at index 1, and the reply's long value must equal it.
        String memTotal = Files.readAllLines(new File("/proc/meminfo").toPath()).get(0);
        Object reply = dart.call(dart.app("utils"), "getRamMemory", null);
        assertTrue((Double) reply > 0);
        assertEquals(memTotal.split("\\s+")[1], String.valueOf(((Double) reply).longValue()));
    }
}
