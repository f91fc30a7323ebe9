// Stand-in for the Flutter embedding's method channel (not served anywhere): a named channel on a
// messenger; its handler receives the method calls sent on that name.
package io.flutter.plugin.common;

public final class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The reply to the Dart side's call. */
    public interface Result {
        void success(Object result);

        /**
         * Flutter's Result also has error for failing a call; this one has no way to report one.
         */
        void notImplemented();
    }
}
