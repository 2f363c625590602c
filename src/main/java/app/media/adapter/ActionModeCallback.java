package app.media.adapter;

import android.view.Menu;
import android.view.MenuItem;

import com.beldarex.musiceditor.audioeditor.R;

public class ActionModeCallback implements a.b.i.g.a_2.a_3 {
    public final FileListAdapter gallery;

    public ActionModeCallback(FileListAdapter fileListAdapter) {
        this.gallery = fileListAdapter;
    }

    @Override
    public boolean a(a.b.i.g.a_2 mode, MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            FileListAdapter fileListAdapter = this.gallery;
            // Only the delete item acts. It passes the adapter's live selection list, not a copy.
            fileListAdapter.mediaListener.onDeleteSelected(fileListAdapter.selectedPositions);
        }
        return true;
    }

    @Override
    public boolean a(a.b.i.g.a_2 mode, Menu menu) {
        try {
            this.gallery.selectionMode = true;
            // Stored in the static field so toggleSelection can update the count. Inflation errors
            // are only logged, and true is still returned.
            FileListAdapter.actionMode = mode;
            mode.d().inflate(R.menu.action_menu, menu);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    @Override
    public void a(a.b.i.g.a_2 mode) {
        // Leaving the mode turns selectionMode off and clears every selected position.
        this.gallery.selectionMode = false;
        mode.a();
        this.gallery.selectedPositions.clear();
        this.gallery.a_5.a();
    }

    @Override
    public boolean b(a.b.i.g.a_2 mode, Menu menu) {
        return false;
    }
}
