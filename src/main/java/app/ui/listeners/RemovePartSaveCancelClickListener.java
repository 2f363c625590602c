/*
 * Closes the save-name dialog without saving when cancel is clicked; the RemovePart argument is
 * not kept.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class RemovePartSaveCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public RemovePartSaveCancelClickListener(RemovePart activity, AlertDialog dlg) {
        // Only the dialog is stored, since cancel changes no activity state.
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
