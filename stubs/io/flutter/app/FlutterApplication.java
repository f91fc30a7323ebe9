// Stand-in for the Flutter embedding's application class (not served anywhere): a plain Android
// Application; the Flutter engine itself is not run here.
package io.flutter.app;

/**
 * Flutter's class starts loading the engine in onCreate; this one adds nothing to Application.
 */
public class FlutterApplication extends android.app.Application {
}
