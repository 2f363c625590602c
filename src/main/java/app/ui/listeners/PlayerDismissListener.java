/*
 * When the player dialog is dismissed, stops RemovePart's playback, but only if a player exists.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class PlayerDismissListener implements DialogInterface.OnDismissListener {
    private final RemovePart removePart;

    public PlayerDismissListener(RemovePart removePart) {
        this.removePart = removePart;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Guards against a dismiss that happens before any player was created.
        if (removePart.player != null) {
            removePart.stopPlayback();
        }
    }
}
