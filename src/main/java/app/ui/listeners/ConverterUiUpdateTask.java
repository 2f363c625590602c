/*
 * Copies the converter player's current position, in milliseconds, into the seek bar. It does
 * nothing when there is no player or the player is not playing.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterUiUpdateTask implements Runnable {
    public final AudioConverter converter;

    public ConverterUiUpdateTask(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void run() {
        if (converter.mediaPlayer != null && converter.mediaPlayer.isPlaying()) {
            converter.seekBar.setProgress(converter.mediaPlayer.getCurrentPosition());
        }
    }
}
