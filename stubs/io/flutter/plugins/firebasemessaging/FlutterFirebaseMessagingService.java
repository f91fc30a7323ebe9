// Stand-in for the firebase_messaging plugin's service (not served anywhere; no messages arrive):
// when it starts its background work it hands a registry of its own to the app's registrant.
package io.flutter.plugins.firebasemessaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Flutter's service extends Firebase's messaging service and so receives messages; this one
 * extends a plain Service.
 */
public class FlutterFirebaseMessagingService extends Service {
    private static PluginRegistry.PluginRegistrantCallback pluginRegistrantCallback;
    private PluginRegistry backgroundRegistry;

    public static void setPluginRegistrant(PluginRegistry.PluginRegistrantCallback callback) {
        pluginRegistrantCallback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        backgroundRegistry = new FlutterPluginRegistry();
        if (pluginRegistrantCallback != null) {
            pluginRegistrantCallback.registerWith(backgroundRegistry);
        }
    }

    public PluginRegistry getPluginRegistry() {
        return backgroundRegistry;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
