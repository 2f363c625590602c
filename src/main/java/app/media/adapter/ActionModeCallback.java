/*
 * Runs the contextual action bar for FileListAdapter's multi-select. Creating the mode turns
 * selectionMode on, stores the mode in the adapter's static actionMode and inflates the menu. The
 * delete item passes selectedPositions to mediaListener.onDeleteSelected. Destroying the mode
 * turns selection off, clears the positions and redraws every row.
 */
package app.media.adapter;

import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.beldarex.musiceditor.audioeditor.R;

public class ActionModeCallback implements ActionMode.Callback {
    public final FileListAdapter adapter;

    public ActionModeCallback(FileListAdapter fileListAdapter) {
        this.adapter = fileListAdapter;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Only the delete item is acted on, but true is returned for every item, so any click
        // counts as handled.
        if (item.getItemId() == R.id.delete) {
            this.adapter.mediaListener.onDeleteSelected(this.adapter.selectedPositions);
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        try {
            this.adapter.selectionMode = true;
            // Kept static so FileViewHolder.toggleSelection can retitle the bar and finish it when
            // the count reaches zero.
            FileListAdapter.actionMode = mode;
            mode.getMenuInflater().inflate(R.menu.action_menu, menu);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.adapter.selectionMode = false;
        mode.finish();
        // With the list emptied, the full redraw paints every row transparent, because
        // onBindViewHolder highlights only positions still held here.
        this.adapter.selectedPositions.clear();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }
}
