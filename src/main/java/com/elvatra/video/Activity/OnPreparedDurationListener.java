/*
 * Stores the prepared MediaPlayer's duration in milliseconds into the shared RingtoneSettings,
 * then pauses the player, so holders of that settings object can read the track length.
 */
package com.elvatra.video.Activity;

import android.media.MediaPlayer;
import model.RingtoneSettings;

public final class OnPreparedDurationListener implements MediaPlayer.OnPreparedListener {
    public final RingtoneSettings settings;

    public OnPreparedDurationListener(RingtoneSettings settings) {
        this.settings = settings;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        settings.durationMs = mediaPlayer.getDuration();
        mediaPlayer.pause();
    }
}
