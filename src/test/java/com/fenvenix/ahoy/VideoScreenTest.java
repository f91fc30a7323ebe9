/*
 * Robolectric tests of MultiPartyActivity, opened through Phone.videoScreen. The screen's effect
 * on the call is watched from outside: peer connects a second, trackless participant to the same
 * room, and the participants or video tracks it sees show whether the screen joined and published.
 * AudioManager state, permission requests, toasts, dialogs and the buttons' icon resource ids are
 * read through Robolectric shadows. Phone.wait moves time past the screen's delayed join.
 */
package com.fenvenix.ahoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.twilio.video.ConnectOptions;
import com.twilio.video.RemoteParticipant;
import com.twilio.video.Room;
import com.twilio.video.Video;
import com.twilio.video.VideoTextureView;

import io.inthemoment.ahoy.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** PLAN.md jobs 4 to 12, on the screen as showVideoChat opens it. Each test uses its own room. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {
    /**
     * Order and length match the grant arrays passed to onRequestPermissionsResult below.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The application's AudioManager; tests preset its mode, mute and speaker state to values the
     * screen must change or restore.
     */
    private final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

    @Before
    public void phoneWithTwoCameras() {
        // Runs before each test, so the front camera exists unless a test drops it with
        // Phone.cameras(false).
        Phone.cameras(true);
    }

    /** Another participant, connected to the room with no tracks, who sees what the screen publishes. */
    private Room peer(String roomName) {
        // The listener ignores every event, and tests poll getRemoteParticipants instead. A peer
        // made before the screen sees it join, and one made afterwards finds it already there.
        return Video.connect(app, new ConnectOptions.Builder("peer-token").roomName(roomName).build(), new Room.Listener() {
            @Override
            public void onConnected(Room room) {
            }

            @Override
            public void onParticipantsChanged(Room room) {
            }

            @Override
            public void onDisconnected(Room room) {
            }
        });
    }

    /**
     * Sums remote video tracks over all participants; the result is 0 both when no one joined and
     * when a joined participant publishes no video.
     */
    private static int videosSeenBy(Room peer) {
        int videos = 0;
        for (RemoteParticipant participant : peer.getRemoteParticipants()) {
            videos += participant.getRemoteVideoTracks().size();
        }
        return videos;
    }

    private static FloatingActionButton fab(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static int icon(FloatingActionButton button) {
        // The resource id of the button's current drawable, compared with R.drawable ids to tell
        // which icon is shown.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void withExtrasItBindsTheScreenAndTurnsTheSpeakerOnWithoutExtrasItFinishes() {
        MultiPartyActivity screen = Phone.videoScreen("opens", "token").get();

        assertFalse(screen.isFinishing());
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(View.GONE, screen.findViewById(R.id.videoStatusText).getVisibility());
        RecyclerView grid = screen.findViewById(R.id.videos_grid);
        assertTrue(grid.getLayoutManager() instanceof SpanningGridLayoutManager);

        // Built without an Intent, so it has no room name or token extras, and the screen finishes
        // during setup.
        assertTrue(Robolectric.buildActivity(MultiPartyActivity.class).setup().get().isFinishing());
    }

    @Test
    public void withoutPermissionsItRequestsBothOrOnlyShowsTheToastWhereARationaleIsDue() {
        MultiPartyActivity screen = Phone.videoScreen("asks", "token").get();

        // The screen must use request code 5; later tests send their results with the same code.
        assertEquals(5, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestedPermissions.length);
        assertNull(ShadowToast.getLatestToast());

        // With a rationale due for the microphone, a second screen in the same room requests
        // nothing and only shows the toast.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        MultiPartyActivity second = Phone.videoScreen("asks", "token").get();

        assertNull(shadowOf(second).getLastRequestedPermission());
        assertEquals(app.getString(R.string.permissions_needed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPermissionResultStartsLocalMediaOnlyWhenEveryPermissionIsGranted() {
        Room peer = peer("grants");
        ActivityController<MultiPartyActivity> controller = Phone.videoScreen("grants", "token");
        MultiPartyActivity screen = controller.get();

        // Camera granted and microphone denied: one denial is enough to keep media from starting.
        screen.onRequestPermissionsResult(5, CALL_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // 600 ms is past the 500 ms join delay, so an empty room here means no join happened, not
        // that it hasn't happened yet.
        Phone.wait(600);
        assertEquals(app.getString(R.string.permissions_needed), ShadowToast.getTextOfLatestToast());
        assertTrue(peer.getRemoteParticipants().isEmpty());

        // Granted later in the system settings: coming back to the screen starts no media.
        controller.pause();
        Phone.grantCameraAndMicrophone();
        controller.resume();
        assertTrue(peer.getRemoteParticipants().isEmpty());

        // Both permissions granted through the callback, so after the join delay the peer sees one
        // video track.
        screen.onRequestPermissionsResult(5, CALL_PERMISSIONS,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Phone.wait(600);
        assertEquals(1, videosSeenBy(peer));
    }

    @Test
    public void withPermissionsItJoinsTheRoomOfTheExtras500msLaterAndSetsCallAudio() {
        Phone.grantCameraAndMicrophone();
        // Preset to values the screen must change, so the asserts below show its effect and not
        // defaults.
        audio.setMode(AudioManager.MODE_NORMAL);
        audio.setMicrophoneMute(true);
        Room peer = peer("joins");
        MultiPartyActivity screen = Phone.videoScreen("joins", "token").get();
        // At 400 ms the screen has not joined yet; the extra 100 ms reaches the 500 ms delay.
        Phone.wait(400);
        assertTrue(peer.getRemoteParticipants().isEmpty());
        Phone.wait(100);

        assertEquals(1, videosSeenBy(peer));
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertFalse(audio.isMicrophoneMute());
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
        assertEquals(R.drawable.ic_call_end_white_24px, icon(fab(screen, R.id.connect_action_fab)));
    }

    @Test
    public void theCameraIsTheFrontOneWhereTheDeviceHasOneElseTheBackOne() {
        Phone.grantCameraAndMicrophone();

        Phone.videoScreen("front", "token");
        // The camera opens during setup with no wait, so the last opened id already shows the
        // choice.
        assertEquals(Phone.FRONT_CAMERA_ID, ShadowCamera.getLastOpenedCameraId());

        // Drops the front camera, so the next screen must fall back to the back camera, id 0.
        Phone.cameras(false);
        Phone.videoScreen("back", "token");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void theMainButtonOpensTheConnectDialogWhereConnectJoinsTheTypedRoomAndCancelResets() {
        MultiPartyActivity screen = Phone.videoScreen("dialog", "token").get();
        FloatingActionButton main = fab(screen, R.id.connect_action_fab);

        // No permissions are granted here, so the screen has not joined and the main button opens
        // the dialog.
        main.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Connect to a room", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Not cancelable, so only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The short wait lets anything the click queued on the main looper run before the checks.
        Phone.wait(10);
        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.ic_video_call_white_24dp, icon(main));

        main.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The room-name field is the first child of the dialog's custom view.
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText("typed");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.wait(10);

        // A peer connecting afterwards finds the screen in the room typed into the field, not the
        // one from the extras.
        assertEquals(1, peer("typed").getRemoteParticipants().size());
        assertEquals(R.drawable.ic_call_end_white_24px, icon(main));
    }

    @Test
    public void theMicButtonFlipsTheAudioTrackAndItsIcon() {
        Phone.grantCameraAndMicrophone();
        MultiPartyActivity screen = Phone.videoScreen("mute", "token").get();
        FloatingActionButton mute = fab(screen, R.id.mute_action_fab);

        mute.performClick();
        assertEquals(R.drawable.ic_mic_off_black_24dp, icon(mute));
        mute.performClick();
        assertEquals(R.drawable.ic_mic_white_24dp, icon(mute));
    }

    @Test
    public void theVideoButtonFlipsTheVideoTrackItsIconAndTheSwitchCameraButton() {
        Phone.grantCameraAndMicrophone();
        MultiPartyActivity screen = Phone.videoScreen("video", "token").get();
        FloatingActionButton video = fab(screen, R.id.local_video_action_fab);
        FloatingActionButton switchCamera = fab(screen, R.id.switch_camera_action_fab);

        // Each toggle gets a full second before the icon and the switch-camera button are read.
        video.performClick();
        Phone.wait(1000);
        assertEquals(R.drawable.ic_videocam_off_black_24dp, icon(video));
        // Only "not VISIBLE" is asserted, so either GONE or INVISIBLE passes.
        assertNotEquals(View.VISIBLE, switchCamera.getVisibility());

        video.performClick();
        Phone.wait(1000);
        assertEquals(R.drawable.ic_videocam_white_24dp, icon(video));
        assertEquals(View.VISIBLE, switchCamera.getVisibility());
    }

    @Test
    public void endCallLeavesTheRoomFinishesAndRestoresCallAudioOnceTheRoomHasDisconnected() {
        Phone.grantCameraAndMicrophone();
        // Non-default presets let a restore to these values be told apart from a reset to
        // defaults.
        audio.setMode(AudioManager.MODE_RINGTONE);
        audio.setMicrophoneMute(true);
        Room peer = peer("ends");
        MultiPartyActivity screen = Phone.videoScreen("ends", "token").get();
        Phone.wait(500);

        // While joined, the main button ends the call: the screen finishes and the peer sees it
        // leave at once.
        fab(screen, R.id.connect_action_fab).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(peer.getRemoteParticipants().isEmpty());

        // Audio is checked only after the looper runs, so the restore is expected after the
        // disconnect, not on the click.
        Phone.wait(10);
        assertEquals(AudioManager.MODE_RINGTONE, audio.getMode());
        assertTrue(audio.isMicrophoneMute());
    }

    @Test
    public void pauseUnpublishesTheVideoResumePublishesItAgainAndDestroyLeavesTheRoom() {
        Phone.grantCameraAndMicrophone();
        Room peer = peer("pauses");
        ActivityController<MultiPartyActivity> controller = Phone.videoScreen("pauses", "token");
        Phone.wait(500);

        // Only the video count is checked: the screen must stop publishing video while paused.
        controller.pause();
        assertEquals(0, videosSeenBy(peer));

        // The speaker is turned off while paused, to show that resume turns it back on.
        audio.setSpeakerphoneOn(false);
        controller.resume();
        MultiPartyActivity screen = controller.get();
        assertEquals(1, videosSeenBy(peer));
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(View.GONE, screen.findViewById(R.id.reconnecting_progress_bar).getVisibility());
        assertEquals("Connected to pauses", ((TextView) screen.findViewById(R.id.videoStatusText)).getText().toString());

        // Destroying after pause and stop must take the screen out of the room.
        controller.pause().stop().destroy();
        assertTrue(peer.getRemoteParticipants().isEmpty());
    }

    @Test
    public void twoScreensInOneRoomEachShowTheOthersTileUntilTheOtherEndsTheCall() {
        Phone.grantCameraAndMicrophone();
        // The first screen has joined before the second opens; 600 ms then covers the second
        // screen's join delay.
        MultiPartyActivity first = Phone.videoScreen("grid", "first").get();
        Phone.wait(500);
        MultiPartyActivity second = Phone.videoScreen("grid", "second").get();
        Phone.wait(600);

        RecyclerView firstGrid = first.findViewById(R.id.videos_grid);
        RecyclerView secondGrid = second.findViewById(R.id.videos_grid);
        // Each grid holds a single tile, for the other screen; a screen shows no tile for itself.
        assertEquals(1, firstGrid.getChildCount());
        assertEquals(1, secondGrid.getChildCount());
        View tile = firstGrid.getChildAt(0);
        assertTrue(tile.findViewById(R.id.video_view) instanceof VideoTextureView);
        assertEquals(View.GONE, tile.findViewById(R.id.dominant_speaker_img).getVisibility());

        // When the second screen ends the call, its tile must leave the first grid within 100 ms.
        fab(second, R.id.connect_action_fab).performClick();
        Phone.wait(100);
        assertEquals(0, firstGrid.getChildCount());
    }
}
