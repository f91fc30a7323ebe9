// Stand-in for the Flutter embedding's plugin registry interface (not served anywhere).
package io.flutter.plugin.common;

public interface PluginRegistry {
    /** Registers a plugin under its key; a key can be taken once. */
    Registrar registrarFor(String pluginKey);

    /** What the plugin registered under this key published, or null. */
    Object valuePublishedByPlugin(String pluginKey);

    interface Registrar {
        /** Publishes a value for the plugin, readable through valuePublishedByPlugin. */
        void publish(Object value);
    }

    interface PluginRegistrantCallback {
        void registerWith(PluginRegistry registry);
    }
}
