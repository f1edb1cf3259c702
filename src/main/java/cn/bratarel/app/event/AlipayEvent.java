package cn.bratarel.app.event;

import io.flutter.plugin.common.EventChannel;

/**
 * Keeps the sink of the Dart side's listener on the alipay_event channel, through which pay
 * results reach it; null while nobody listens.
 */
public class AlipayEvent implements EventChannel.StreamHandler {
    public static final Companion Companion = new Companion();

    private static EventChannel.EventSink events;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        AlipayEvent.events = events;
    }

    @Override
    public void onCancel(Object arguments) {
        events = null;
    }

    public static final class Companion {
        public EventChannel.EventSink getEvents() {
            return events;
        }
    }
}
