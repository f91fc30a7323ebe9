// Stand-in for the registrant the Flutter tool generates: registers the app's one plugin,
// firebase_messaging, on the engine.
package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.firebasemessaging.FirebaseMessagingPlugin;

public final class GeneratedPluginRegistrant {
    public static void registerWith(FlutterEngine flutterEngine) {
        FirebaseMessagingPlugin.registerWith(flutterEngine.getPlugins()
                .registrarFor("io.flutter.plugins.firebasemessaging.FirebaseMessagingPlugin"));
    }
}
