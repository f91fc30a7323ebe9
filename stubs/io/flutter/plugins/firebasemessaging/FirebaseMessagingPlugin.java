// Stand-in for the firebase_messaging plugin (not served anywhere; Firebase is not reached):
// registering it publishes the plugin to the registry it is registered with.
package io.flutter.plugins.firebasemessaging;

import io.flutter.plugin.common.PluginRegistry;

public class FirebaseMessagingPlugin {
    public static void registerWith(PluginRegistry.Registrar registrar) {
        registrar.publish(new FirebaseMessagingPlugin());
    }
}
