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

public final class ParticipantAdapter extends RecyclerView.Adapter{
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private ParticipantAdapter.OnItemClickListener listener;
    private final LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so edits to it change getItemCount, and the
     * adapter must be notified of them.
     */
    private final List<AhoyParticipant> participants;

    @Override
    public ParticipantAdapter.ParticipantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = this.inflater.inflate(R.layout.participant_container_layout, parent, false);
        return new ParticipantAdapter.ParticipantViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.participants.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParticipantAdapter.ParticipantViewHolder viewHolder = (ParticipantAdapter.ParticipantViewHolder)holder;
        AhoyParticipant participant = this.participants.get(position);
        // 0 and 8 are View.VISIBLE and View.GONE, so the image takes no space for a non-dominant
        // speaker.
        viewHolder.getDominantSpeakerImage().setVisibility(participant.isDominantSpeaker()?0:8);
        participant.getTrack().addRenderer(viewHolder.videoView);
    }

    public ParticipantAdapter(Context context, List<AhoyParticipant> data) {
        super();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        this.inflater = layoutInflater;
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
            // Clicks are ignored while no listener is set.
            if (ParticipantAdapter.this.listener != null) {
                ParticipantAdapter.OnItemClickListener clickListener = ParticipantAdapter.this.listener;
                clickListener.onItemClick(view, this.getAdapterPosition());
            }

        }

        public ParticipantViewHolder(View itemView) {
            super(itemView);
            // An id bound to another view type makes the cast throw. A missing id leaves the field
            // null.
            View foundView = itemView.findViewById(R.id.video_view);
            this.videoView = (VideoTextureView)foundView;
            foundView = itemView.findViewById(R.id.dominant_speaker_img);
            this.dominantSpeakerImage = (ImageView)foundView;
            itemView.setOnClickListener(this);
        }
    }
}
