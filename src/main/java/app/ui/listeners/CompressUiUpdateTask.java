/*
 * Moves CompressAudio's seek bar to the player's current position in milliseconds, skipping the
 * update when there is no player or it is not playing.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressUiUpdateTask implements Runnable {
    public final CompressAudio compressAudio;

    public CompressUiUpdateTask(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void run() {
        if (this.compressAudio.mediaPlayer != null && this.compressAudio.mediaPlayer.isPlaying()) {
            this.compressAudio.seekBar.setProgress(this.compressAudio.mediaPlayer.getCurrentPosition());
        }
    }
}
