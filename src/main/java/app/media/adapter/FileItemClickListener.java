/*
 * Handles a tap on a FileListAdapter row. While selection mode is on, the tap toggles that row's
 * selection; otherwise the position goes to mediaListener.onItemClick.
 */
package app.media.adapter;

import android.view.View;

public class FileItemClickListener implements View.OnClickListener {
    public final FileListAdapter.FileViewHolder holder;
    // adapter that owns the holder
    private final FileListAdapter adapter;

    public FileItemClickListener(FileListAdapter.FileViewHolder holder, FileListAdapter fileListAdapter) {
        this.holder = holder;
        this.adapter = fileListAdapter;
    }

    @Override
    public void onClick(View view) {
        // ActionModeCallback sets and clears selectionMode, so the same tap changes meaning while
        // the action bar is up.
        if (this.adapter.selectionMode) {
            this.holder.toggleSelection(this.holder.getAdapterPosition());
        } else {
            this.adapter.mediaListener.onItemClick(this.holder.getAdapterPosition());
        }
    }
}
