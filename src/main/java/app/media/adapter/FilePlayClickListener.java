package app.media.adapter;

import android.view.View;

/**
 * Play-button handler for FileListAdapter rows. It reads the adapter's items and selectListener at
 * click time, not when the row was bound.
 */
public class FilePlayClickListener implements View.OnClickListener {
    public final FileListAdapter.FileViewHolder holder;
    // adapter that owns the holder
    private final FileListAdapter adapter;

    public FilePlayClickListener(FileListAdapter.FileViewHolder holder, FileListAdapter fileListAdapter) {
        this.holder = holder;
        this.adapter = fileListAdapter;
    }

    @Override
    public void onClick(View view) {
        // The play button reports to selectListener, not mediaListener, with the item's song flag.
        // Both items and getAdapterPosition() are read at click time.
        boolean song = this.adapter.items.get(this.holder.getAdapterPosition()).isAudio;
        this.adapter.selectListener.onItemSelected(this.holder.getAdapterPosition(), song);
    }
}
