// Stand-in for the Flutter embedding's messenger between Dart and Android (not served anywhere):
// a call sent on a channel name reaches the handler set for that name, and nothing else.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** What the Dart side does: sends a method call on a channel. */
    void send(String channel, MethodCall call, MethodChannel.Result result);
}
