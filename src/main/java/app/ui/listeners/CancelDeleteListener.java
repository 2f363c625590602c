/*
 * Closes FolderWiseFile's deleteDialog when the view is clicked, with no deletion; deleteDialog
 * must already be set on the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class CancelDeleteListener implements View.OnClickListener {
    private final FolderWiseFile folderWiseFile;

    public CancelDeleteListener(FolderWiseFile folderWiseFile) {
        this.folderWiseFile = folderWiseFile;
    }

    @Override
    public void onClick(View v) {
        folderWiseFile.deleteDialog.dismiss();
    }
}
