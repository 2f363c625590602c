/*
 * Starts multi-select on a long press of a FileListAdapter row. When selection mode is off, it
 * starts the support action mode with the adapter's actionCallback, then selects the pressed row.
 */
package app.media.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class FileLongClickListener implements View.OnLongClickListener {
    public final FileListAdapter.FileViewHolder holder;
    // adapter that owns the holder
    private final FileListAdapter adapter;

    public FileLongClickListener(FileListAdapter.FileViewHolder holder, FileListAdapter fileListAdapter) {
        this.holder = holder;
        this.adapter = fileListAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!this.adapter.selectionMode) {
            // enter selection mode through the hosting activity
            ((AppCompatActivity) view.getContext()).startSupportActionMode(this.adapter.actionCallback);
            this.holder.toggleSelection(this.holder.getAdapterPosition());
            return true;
        }
        // A long press in selection mode changes nothing, but returning true consumes it, so the
        // row's click listener does not fire too.
        return true;
    }
}
