package app.media.adapter;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;

public class GalleryPlayClickListener implements View.OnClickListener {
    public final FileListAdapter.GalleryViewHolder holder;
    // adapter that owns the holder
    private final FileListAdapter adapter;

    public GalleryPlayClickListener(FileListAdapter.GalleryViewHolder holder, FileListAdapter fileListAdapter) {
        this.holder = holder;
        this.adapter = fileListAdapter;
    }

    @Override
    public void onClick(View view) {
        // The play button reports to selectListener, not mediaListener, with the item's song flag.
        // Both items and getAdapterPosition() are read at click time.
        boolean song = this.adapter.items.get(this.holder.getAdapterPosition()).isAudio;
        SongClickListener songClickListener = this.adapter.selectListener;
        FileListAdapter.GalleryViewHolder galleryViewHolder = this.holder;
        songClickListener.onItemSelected(galleryViewHolder.getAdapterPosition(), song);
    }
}
