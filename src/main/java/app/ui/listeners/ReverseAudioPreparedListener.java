package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

/**
 * Starts playback as soon as any MediaPlayer it is set on finishes preparing; the ReverseAudio
 * argument is not kept.
 */
public class ReverseAudioPreparedListener implements MediaPlayer.OnPreparedListener {
    public ReverseAudioPreparedListener(ReverseAudio activity) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
