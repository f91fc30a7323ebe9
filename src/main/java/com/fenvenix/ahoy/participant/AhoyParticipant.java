/*
 * Pairs a remote video track with a flag marking the dominant speaker. It compares and hashes by
 * both fields, so two wrappers of one track with different flags are unequal.
 */
package com.fenvenix.ahoy.participant;

import com.twilio.video.RemoteVideoTrack;

public final class AhoyParticipant {
    public final RemoteVideoTrack getTrack() {
        return this.track;
    }

    public final boolean isDominantSpeaker() {
        return this.dominantSpeaker;
    }

    private RemoteVideoTrack track;
    private boolean dominantSpeaker;

    public AhoyParticipant(RemoteVideoTrack track, boolean dominantSpeaker) {
        this.track = track;
        this.dominantSpeaker = dominantSpeaker;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AhoyParticipant) {
                AhoyParticipant participant = (AhoyParticipant) other;
                // Two null tracks count as equal; otherwise the track's own equals decides.
                boolean sameTrack = this.track == null ? participant.track == null : this.track.equals(participant.track);
                if (sameTrack && this.dominantSpeaker == participant.dominantSpeaker) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Example: a null track with the flag set hashes to 0 * 31 + 1 = 1; equal objects share a
        // hash because both methods use the same two fields.
        int result = (this.track != null ? this.track.hashCode() : 0) * 31;
        return result + (this.dominantSpeaker ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AhoyParticipant(track=" + this.track + ", isDominantSpeaker=" + this.dominantSpeaker + ")";
    }
}
