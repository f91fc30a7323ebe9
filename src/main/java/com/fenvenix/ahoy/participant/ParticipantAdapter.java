/*
 * Feeds a list of AhoyParticipant entries to a RecyclerView. The list is kept as passed in, not
 * copied, but the RecyclerView only redraws when notified of changes. Each view holder inflates
 * the participant container layout and looks up its video view and dominant-speaker image once.
 * Binding makes the track render into that video view and shows the image only for the dominant
 * speaker. Taps go to the optional click listener along with the item's position.
 */
package com.fenvenix.ahoy.participant;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.twilio.video.VideoTextureView;

import io.inthemoment.ahoy.app.R;

import java.util.List;

public final class ParticipantAdapter extends RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private ParticipantAdapter.OnItemClickListener listener;
    private final LayoutInflater inflater;
    private final List<AhoyParticipant> participants;

    @Override
    public ParticipantAdapter.ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the view layout params from the parent
        // without adding it; RecyclerView attaches the view itself.
        View view = this.inflater.inflate(R.layout.participant_container_layout, parent, false);
        return new ParticipantAdapter.ParticipantViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.participants.size();
    }

    @Override
    public void onBindViewHolder(ParticipantAdapter.ParticipantViewHolder viewHolder, int position) {
        AhoyParticipant participant = this.participants.get(position);
        // A non-dominant speaker's image is GONE, so it takes no space.
        viewHolder.getDominantSpeakerImage().setVisibility(participant.isDominantSpeaker() ? View.VISIBLE : View.GONE);
        participant.getTrack().addRenderer(viewHolder.videoView);
    }

    public ParticipantAdapter(Context context, List<AhoyParticipant> data) {
        this.inflater = LayoutInflater.from(context);
        this.participants = data;
    }

    public final class ParticipantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private VideoTextureView videoView;
        private ImageView dominantSpeakerImage;

        public final ImageView getDominantSpeakerImage() {
            return this.dominantSpeakerImage;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, a tap does nothing.
            if (ParticipantAdapter.this.listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was removed
                // before the tap was handled.
                ParticipantAdapter.this.listener.onItemClick(view, this.getAdapterPosition());
            }

        }

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            this.videoView = itemView.findViewById(R.id.video_view);
            this.dominantSpeakerImage = itemView.findViewById(R.id.dominant_speaker_img);
            itemView.setOnClickListener(this);
        }
    }
}
