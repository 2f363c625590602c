/*
 * When the dialog is dismissed, releases CompressAudio's player through releasePlayer, but only if
 * a player is present, so closing it without playback does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressSheetDismissListener implements DialogInterface.OnDismissListener {
    public final CompressAudio compressAudio;

    public CompressSheetDismissListener(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.compressAudio.mediaPlayer != null) {
            this.compressAudio.releasePlayer();
        }
    }
}
