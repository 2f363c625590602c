/*
 * Updates the trim screen's progress through the static Trim.updateProgress. It only does so while
 * the screen's player exists and is playing.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimUiRefreshTask implements Runnable {
    public final Trim trim;

    public TrimUiRefreshTask(Trim trim) {
        this.trim = trim;
    }

    @Override
    public void run() {
        if (trim.mediaPlayer != null && trim.mediaPlayer.isPlaying()) {
            Trim.updateProgress(trim);
        }
    }
}
