/*
 * Handles the "details" option of a per-file menu dialog. It shows FolderWiseFile's details for
 * the captured position, then dismisses that menu dialog.
 */
package app.ui.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class DetailsOptionListener implements View.OnClickListener {
    private final FolderWiseFile folderWiseFile;
    private final int position;
    private final AlertDialog dialog;

    public DetailsOptionListener(FolderWiseFile folderWiseFile, int position, AlertDialog dialog) {
        this.folderWiseFile = folderWiseFile;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The details view is requested before the menu dialog is dismissed.
        folderWiseFile.showDetails(position);
        dialog.dismiss();
    }
}
