// Stand-in for the Flutter engine's Dart executor (not served anywhere): no Dart code runs here;
// it is the messenger that carries method calls from the Dart side to the channel handlers.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        // With no handler for the channel, the result is never answered; in Flutter an unhandled
        // call gets an empty reply, which the Dart side sees as a missing plugin.
        if (handler != null) {
            handler.onMethodCall(call, result);
        }
    }
}
