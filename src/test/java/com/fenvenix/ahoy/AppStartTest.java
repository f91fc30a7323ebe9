/*
 * Robolectric checks of app startup and of the Dart method channel. They cover the application
 * class, plugin registration in the messaging service and in MainActivity, and how the video-chat
 * channel answers method names. The channel tests go through Phone.dartCall, which opens a new
 * MainActivity for each call and records the answer in Phone.reply.
 */
package com.fenvenix.ahoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.flutter.plugins.firebasemessaging.FirebaseMessagingPlugin;
import io.flutter.plugins.firebasemessaging.FlutterFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The messaging plugin's fully qualified class name, used as the key for both registry
     * lookups.
     */
    private static final String MESSAGING_KEY = "io.flutter.plugins.firebasemessaging.FirebaseMessagingPlugin";

    @Test
    public void appStartHandsItselfToTheMessagingServiceWhichRegistersThePluginInItsOwnRegistry() {
        // The running application must be the app's own Application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);

        FlutterFirebaseMessagingService service =
                Robolectric.buildService(FlutterFirebaseMessagingService.class).create().get();

        assertTrue(service.getPluginRegistry().valuePublishedByPlugin(MESSAGING_KEY) instanceof FirebaseMessagingPlugin);
    }

    @Test
    public void showVideoChatStartsTheVideoScreenWithRoomNameAndToken() {
        // The returned Intent is the next activity that MainActivity started; room name and token
        // must arrive as extras under the same keys the call used.
        Intent started = Phone.dartCall("moment.channel.videoChat", "showVideoChat", "lobby", "token-1");

        assertEquals(MultiPartyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("lobby", started.getStringExtra("roomName"));
        assertEquals("token-1", started.getStringExtra("accessToken"));
        assertEquals("success", Phone.reply);
    }

    @Test
    public void mainActivityRegistersTheGeneratedPlugins() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(main.getFlutterEngine().getPlugins().valuePublishedByPlugin(MESSAGING_KEY) instanceof FirebaseMessagingPlugin);
    }

    @Test
    public void anotherMethodNameIsNotImplementedAndAnotherChannelStartsNothing() {
        // Method names match case-sensitively, so the capitalised name starts nothing and gets
        // notImplemented. A different channel starts nothing either; its reply is not checked.
        assertNull(Phone.dartCall("moment.channel.videoChat", "ShowVideoChat", "lobby", "token-1"));
        assertEquals("notImplemented", Phone.reply);
        assertNull(Phone.dartCall("moment.channel.other", "showVideoChat", "lobby", "token-1"));
    }
}
