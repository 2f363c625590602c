/*
 * Stops the speed editor's preview playback when the player dialog is dismissed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedEditorDismissListener implements DialogInterface.OnDismissListener {
    public final SpeedEditor activity;

    public SpeedEditorDismissListener(SpeedEditor speedEditor) {
        this.activity = speedEditor;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A dialog closed before any player exists dismisses without calling stopPlayer.
        if (activity.mediaPlayer != null) {
            activity.stopPlayer();
        }
    }
}
