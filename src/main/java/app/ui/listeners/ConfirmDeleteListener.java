/*
 * Runs the confirmed delete for FolderWiseFile. It deletes either a batch of selected row indexes
 * or one position. It then ends any contextual action mode, refreshes the adapter and updates the
 * empty view. A position of -1 together with a non-null list marks a batch delete.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;
import app.media.adapter.FileListAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ConfirmDeleteListener implements View.OnClickListener {
    private final FolderWiseFile folderWiseFile;
    /**
     * Raw list of row indexes; each element is cast to Integer when deleted, and it is sorted in
     * place, so the caller's list is reordered.
     */
    private final ArrayList selected;
    private final int position;

    public ConfirmDeleteListener(FolderWiseFile folderWiseFile, ArrayList selected, int position) {
        this.folderWiseFile = folderWiseFile;
        this.selected = selected;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (selected != null && position == -1) {
            // delete from the highest index down so earlier removals don't shift later ones
            Collections.sort(selected);
            // Example: selected [2, 7, 4] sorts to [2, 4, 7] and reverses to [7, 4, 2], so index 7
            // goes first.
            Collections.reverse(selected);
            for (int i = 0; i < selected.size(); i++) {
                folderWiseFile.deleteFile((Integer) selected.get(i));
            }
        } else {
            folderWiseFile.deleteFile(position);
        }
        if (FileListAdapter.actionMode != null) {
            FileListAdapter.actionMode.finish();
        }
        // The adapter is refreshed only once, after every deleteFile call, rather than once per
        // removed row.
        folderWiseFile.adapter.notifyDataSetChanged();
        FolderWiseFile.updateEmptyView(folderWiseFile);
    }
}
