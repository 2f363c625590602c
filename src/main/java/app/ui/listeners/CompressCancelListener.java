/*
 * Closes the compress dialog when its cancel button is clicked, leaving the activity untouched.
 */
package app.ui.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressCancelListener implements View.OnClickListener {
    /**
     * The dialog this button dismisses.
     */
    public final AlertDialog dialog;

    public CompressCancelListener(CompressAudio compressAudio, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
