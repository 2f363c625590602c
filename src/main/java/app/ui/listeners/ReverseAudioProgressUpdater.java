package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

/**
 * Moves the seek bar to the player's position, but only while it is playing. A null or paused
 * player leaves the bar where it is.
 */
public class ReverseAudioProgressUpdater implements Runnable {
    public final ReverseAudio activity;

    public ReverseAudioProgressUpdater(ReverseAudio reverseAudio) {
        activity = reverseAudio;
    }

    @Override
    public void run() {
        MediaPlayer mediaPlayer = activity.mediaPlayer;
        if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
            activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
        }
    }
}
