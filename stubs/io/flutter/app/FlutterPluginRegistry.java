// Stand-in for the Flutter embedding's plugin registry: keeps, by plugin key, what each plugin
// registered there published.
package io.flutter.app;

import io.flutter.plugin.common.PluginRegistry;

import java.util.HashMap;
import java.util.Map;

public class FlutterPluginRegistry implements PluginRegistry {
    private final Map<String, Object> published = new HashMap<>();

    @Override
    public Registrar registrarFor(String pluginKey) {
        if (published.containsKey(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        published.put(pluginKey, null);
        return value -> published.put(pluginKey, value);
    }

    @Override
    public Object valuePublishedByPlugin(String pluginKey) {
        return published.get(pluginKey);
    }
}
