/*
 * Robolectric checks of the participant grid. ParticipantAdapter must attach each participant's
 * track to its tile and show the dominant-speaker icon only for the flagged participant.
 * SpanningGridLayoutManager must split the grid's inner area evenly among the rows or columns of
 * tiles, so that nothing scrolls. CountingTrack stands in for the WebRTC track so that attached
 * renderers can be counted.
 */
package com.fenvenix.ahoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvenix.ahoy.participant.AhoyParticipant;
import com.fenvenix.ahoy.participant.ParticipantAdapter;
import com.twilio.video.RemoteVideoTrack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tvi.webrtc.VideoRenderer;
import tvi.webrtc.VideoTrack;

@RunWith(RobolectricTestRunner.class)
public class ParticipantGridTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** A WebRTC track that counts the renderers added to it. */
    private static final class CountingTrack extends VideoTrack {
        int renderers;

        /**
         * Replaces the real attach with a counter, so each bind shows up as one increment.
         */
        @Override
        public void addRenderer(VideoRenderer renderer) {
            renderers++;
        }
    }

    @Test
    public void bindingRendersEachTrackIntoItsTileAndMarksOnlyTheDominantSpeaker() {
        CountingTrack speaking = new CountingTrack();
        CountingTrack quiet = new CountingTrack();
        List<AhoyParticipant> items = new ArrayList<>();
        // The boolean marks the dominant speaker; only the first participant is flagged.
        items.add(new AhoyParticipant(new RemoteVideoTrack(speaking), true));
        items.add(new AhoyParticipant(new RemoteVideoTrack(quiet), false));
        ParticipantAdapter adapter = new ParticipantAdapter(app, items);

        // Each holder gets a fresh FrameLayout parent and is bound to one position, the way
        // RecyclerView would do it.
        ParticipantAdapter.ParticipantViewHolder first = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(first, 0);
        ParticipantAdapter.ParticipantViewHolder second = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals(View.VISIBLE, first.getDominantSpeakerImage().getVisibility());
        assertEquals(View.GONE, second.getDominantSpeakerImage().getVisibility());
        // One renderer per track shows that each bind attached exactly one renderer, and only to
        // its own track.
        assertEquals(1, speaking.renderers);
        assertEquals(1, quiet.renderers);
    }

    /**
     * Builds a real RecyclerView with the given number of tiles and uneven padding (left 10, top
     * 20, right 30, bottom 40), then measures and lays it out at exactly 400x600. It checks that
     * neither direction scrolls and returns the layout manager's default params, which the tests
     * expect to carry the tile size.
     */
    private RecyclerView.LayoutParams tileParams(int orientation, int tiles) {
        List<AhoyParticipant> items = new ArrayList<>();
        for (int i = 0; i < tiles; i++) {
            items.add(new AhoyParticipant(new RemoteVideoTrack(new VideoTrack()), false));
        }
        RecyclerView grid = new RecyclerView(app);
        grid.setPadding(10, 20, 30, 40);
        // 2 is the span count: it gives columns when vertical and rows when horizontal.
        SpanningGridLayoutManager layoutManager = new SpanningGridLayoutManager(app, 2, orientation, false);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(new ParticipantAdapter(app, items));
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 600);
        assertFalse(layoutManager.canScrollHorizontally());
        assertFalse(layoutManager.canScrollVertically());
        return layoutManager.generateDefaultLayoutParams();
    }

    @Test
    public void tilesShareTheAreaInsideThePaddingAlongTheOrientation() {
        // Vertical, 5 tiles in 2 columns: 3 rows share 600 - 20 - 40 = 540 px.
        assertEquals(180, tileParams(RecyclerView.VERTICAL, 5).height);
        // Horizontal, 3 tiles in 2 rows: 2 columns share 400 - 10 - 30 = 360 px.
        assertEquals(180, tileParams(RecyclerView.HORIZONTAL, 3).width);
    }
}
