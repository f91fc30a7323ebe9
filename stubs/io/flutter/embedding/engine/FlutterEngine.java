// Stand-in for the Flutter engine (not served anywhere; no Dart VM runs here): holds the Dart
// executor that carries channel calls and the registry of the plugins registered on it.
package io.flutter.embedding.engine;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.PluginRegistry;

/**
 * Built with no arguments here, where Flutter's engine needs a Context.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new FlutterPluginRegistry();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }
}
