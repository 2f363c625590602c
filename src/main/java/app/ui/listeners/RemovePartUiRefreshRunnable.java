/*
 * Advances RemovePart's playback display while its player plays, using the update that matches the
 * chosen feature.
 */
package app.ui.listeners;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class RemovePartUiRefreshRunnable implements Runnable {
    public final RemovePart part;

    public RemovePartUiRefreshRunnable(RemovePart activity) {
        this.part = activity;
    }

    @Override
    public void run() {
        // A missing or paused player skips the update, so the bars stay where they stopped.
        if (part.player != null && part.player.isPlaying()) {
            if (part.feature.equals(AudioUtils.EXTRA_REMOVE)) {
                RemovePart.updateSeekbarProgress(part);
            } else if (part.feature.equals(AudioUtils.EXTRA_MUTE)) {
                part.updateVolumeAndSeekbar();
            } else {
                part.updatePlayerSeekbar();
            }
        }
    }
}
