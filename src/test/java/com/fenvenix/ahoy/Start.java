/*
 * Plays one whole call as a script. The system properties room and token, defaulting to ahoy and
 * token-1, choose the room and the first screen's token. The permission grant reaches the screen
 * through onRequestPermissionsResult, and fixed waits let the delayed join and the second phone
 * happen before the first screen's views are read, printed and drawn.
 */
package com.fenvenix.ahoy;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.inthemoment.ahoy.app.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's start command (not part of the test suite): the app starts under Robolectric as a
 * phone would, the Dart side asks for the video chat, the user grants camera and microphone, and
 * a second phone joins the same room. Prints what the first screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        String roomName = System.getProperty("room", "ahoy");
        Phone.cameras(true);
        System.out.println("App started: " + RuntimeEnvironment.getApplication().getClass().getName());

        MultiPartyActivity screen = Phone.videoScreen(roomName, System.getProperty("token", "token-1")).get();
        System.out.println();
        // The screen is expected to ask for permissions when it starts; if it asked for nothing,
        // request is null.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        System.out.println("Asked for: " + String.join(", ", request.requestedPermissions) + "; granted");
        // Permissions are granted on the shadow application before the result is delivered, so any
        // check the screen makes afterwards finds them granted.
        Phone.grantCameraAndMicrophone();
        // Two GRANTED entries, one for each permission the screen requests.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // 500 ms covers the screen's delay before joining the room.
        Phone.wait(500);

        System.out.println("A second phone joins room " + roomName);
        // The second screen joins the same room with its own token; it is not kept, since only the
        // first screen is printed.
        Phone.videoScreen(roomName, "token-2");
        Phone.wait(1000);

        TextView status = screen.findViewById(R.id.videoStatusText);
        RecyclerView grid = screen.findViewById(R.id.videos_grid);
        FloatingActionButton main = screen.findViewById(R.id.connect_action_fab);
        System.out.println("Video screen, room " + screen.getIntent().getStringExtra("roomName") + ":");
        System.out.println("  status text: \"" + status.getText() + "\"" + shown(status));
        // The main button's icon shows the state: the end-call drawable means the screen has
        // joined.
        System.out.println("  main button: " + (shadowOf(main.getDrawable()).getCreatedFromResId()
                == R.drawable.ic_call_end_white_24px ? "end call (joined)" : "connect"));
        System.out.println("  switch camera button" + shown(screen.findViewById(R.id.switch_camera_action_fab))
                + ", video button" + shown(screen.findViewById(R.id.local_video_action_fab))
                + ", mute button" + shown(screen.findViewById(R.id.mute_action_fab))
                + ", reconnecting bar" + shown(screen.findViewById(R.id.reconnecting_progress_bar)));
        System.out.println("  participants in the grid: " + grid.getChildCount());

        // Drawing real pixels needs the class's NATIVE graphics mode. The qualifiers fix a 360x640
        // dp screen at xhdpi, which is 720x1280 px.
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist;
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/video-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/video-screen.png");
    }

    /**
     * Anything but VISIBLE, whether GONE or INVISIBLE, counts as hidden; the leading space lets
     * the result follow a label directly.
     */
    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? " shown" : " hidden";
    }
}
