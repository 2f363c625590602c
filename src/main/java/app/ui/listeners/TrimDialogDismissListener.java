/*
 * Releases the trim screen's media player when its preview dialog is dismissed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimDialogDismissListener implements DialogInterface.OnDismissListener {
    public final Trim activity;

    public TrimDialogDismissListener(Trim trim) {
        this.activity = trim;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With no player there is nothing to release, so releasePlayer is not called.
        if (activity.mediaPlayer != null) {
            activity.releasePlayer();
        }
    }
}
