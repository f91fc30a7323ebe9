// Stand-in for the Flutter embedding's activity (not served anywhere; no Flutter UI is drawn):
// on create it makes an engine and hands it to b(FlutterEngine), where the app configures it.
package g.b.c.a;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class d_2 extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        b(flutterEngine);
    }

    /** Configures the engine; the app's activity overrides it. */
    public void b(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }
}
