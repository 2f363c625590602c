/*
 * Closes the save dialog on click. The SplitAudio argument is accepted but not stored.
 */
package app.ui.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class SplitAudioSaveCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public SplitAudioSaveCancelListener(SplitAudio splitAudio, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
