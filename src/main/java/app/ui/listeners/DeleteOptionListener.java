package app.ui.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class DeleteOptionListener implements View.OnClickListener {
    private final FolderWiseFile folderWiseFile;
    private final int position;
    private final AlertDialog dialog;

    public DeleteOptionListener(FolderWiseFile folderWiseFile, int position, AlertDialog dialog) {
        this.folderWiseFile = folderWiseFile;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * Asks FolderWiseFile to confirm deleting the single item at the captured position, with null
     * as the second argument, then closes this dialog.
     */
    @Override
    public void onClick(View v) {
        folderWiseFile.showDeleteDialog(position, null);
        dialog.dismiss();
    }
}
