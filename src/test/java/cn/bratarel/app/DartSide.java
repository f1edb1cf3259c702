package cn.bratarel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Dart side for the tests and the start: starts MainActivity under Robolectric, calls its
 * channels through the Flutter stand-in's messenger and keeps what Java sends back.
 */
public class DartSide {
    public static final String NO_REPLY = "no reply";
    public static final String NOT_IMPLEMENTED = "notImplemented";

    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final BinaryMessenger messenger = activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();

    /** The app's channel "<package>/android/NAME". */
    public String app(String name) {
        return activity.getPackageName() + "/android/" + name;
    }

    /** The reply the call got at once: its value, "error:CODE", NOT_IMPLEMENTED or NO_REPLY. */
    public Object call(String channel, String method, Object arguments) {
        final Object[] reply = {NO_REPLY};
        messenger.send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error:" + errorCode;
            }

            @Override
            public void notImplemented() {
                reply[0] = NOT_IMPLEMENTED;
            }
        });
        return reply[0];
    }

    /** Each call that Java sends on the channel from now on. */
    public List<MethodCall> listen(String channel) {
        List<MethodCall> received = new ArrayList<>();
        messenger.setDartHandler(channel, (call, result) -> received.add(call));
        return received;
    }

    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Waits, five seconds at most, for another thread to post to the main looper, then runs it. */
    public static void awaitMainLooper() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 100 && looper.isIdle(); i++) {
            Thread.sleep(50);
        }
        looper.idle();
    }
}
