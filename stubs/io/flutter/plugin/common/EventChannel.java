package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's EventChannel. As in Flutter, the stream handler's onListen runs when the
 * Dart side sends "listen" on the channel and onCancel when it sends "cancel"; each event the sink
 * is given reaches the Dart side's handler as a "success" call.
 */
public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, (call, result) -> {
            if (call.method.equals("listen")) {
                handler.onListen(call.arguments, event -> messenger.sendToDart(name, new MethodCall("success", event)));
            } else if (call.method.equals("cancel")) {
                handler.onCancel(call.arguments);
            } else {
                result.notImplemented();
                return;
            }
            result.success(null);
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}
