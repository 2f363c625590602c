/*
 * Copies SplitAudio's media playback position into dialogSeekBar each time it runs, but only while
 * the player exists and is playing.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class SplitAudioProgressUpdater implements Runnable {
    private final SplitAudio splitAudio;

    public SplitAudioProgressUpdater(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void run() {
        if (splitAudio.mediaPlayer != null && splitAudio.mediaPlayer.isPlaying()) {
            splitAudio.dialogSeekBar.setProgress(splitAudio.mediaPlayer.getCurrentPosition());
        }
    }
}
