/*
 * Closes the dialog it was built with when the view is clicked. The reverse screen argument is not
 * stored.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

public class ReverseDialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public ReverseDialogDismissClickListener(ReverseAudio activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
