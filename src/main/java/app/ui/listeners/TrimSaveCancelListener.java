/*
 * Closes the save dialog it was given and changes no trim state. The trim argument is not stored.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimSaveCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public TrimSaveCancelListener(Trim trim, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
