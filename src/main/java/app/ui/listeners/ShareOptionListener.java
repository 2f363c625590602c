/*
 * Shares the file at the captured list position through FolderWiseFile.shareFile, then dismisses
 * the option dialog.
 */
package app.ui.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class ShareOptionListener implements View.OnClickListener {
    private final FolderWiseFile folderWiseFile;
    private final int position;
    private final AlertDialog dialog;

    public ShareOptionListener(FolderWiseFile folderWiseFile, int position, AlertDialog dialog) {
        this.folderWiseFile = folderWiseFile;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // position must still index audioFiles; the stored index is used, not a file reference.
        folderWiseFile.shareFile(folderWiseFile.audioFiles.get(position).path);
        dialog.dismiss();
    }
}
