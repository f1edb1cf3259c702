/*
 * Checks each channel's registration by sending it an unknown method. The six plugins answer
 * error_code, the event channel answers listen with null, and the location channel answers
 * notImplemented.
 */
package cn.bratarel.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void registersEveryChannelWhichAnswersAnUnknownMethodInItsWay() {
        DartSide dart = new DartSide();
        for (String name : new String[]{"alipay", "download", "install", "package", "screen", "utils"}) {
            assertEquals(name, "error:error_code", dart.call(dart.app(name), "unknown", null));
        }
        assertEquals(null, dart.call(dart.app("alipay_event"), "listen", null));
        assertEquals(DartSide.NOT_IMPLEMENTED, dart.call("tencent_location", "unknown", null));
    }
}
