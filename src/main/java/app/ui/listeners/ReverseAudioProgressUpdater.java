package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

/**
 * Copies the player's current position, in milliseconds, onto the seek bar, but only while
 * mediaPlayer exists and is playing, so a paused or stopped player leaves the bar where it was.
 */
public class ReverseAudioProgressUpdater implements Runnable {
    public final ReverseAudio activity;

    public ReverseAudioProgressUpdater(ReverseAudio reverseAudio) {
        activity = reverseAudio;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.seekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
        }
    }
}
