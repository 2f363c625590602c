/*
 * When the mix preview dialog is dismissed, releases the mix screen's players if either field is
 * still set. If both fields are null it does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class MixDismissListener implements DialogInterface.OnDismissListener {
    public final MixAudio mixAudio;

    public MixDismissListener(MixAudio mixAudio) {
        this.mixAudio = mixAudio;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mixAudio.mediaPlayer1 != null || mixAudio.mediaPlayer2 != null) {
            mixAudio.releasePlayers();
        }
    }
}
