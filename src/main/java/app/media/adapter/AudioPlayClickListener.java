package app.media.adapter;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;

public class AudioPlayClickListener implements View.OnClickListener {
    public final GalleryAdapter.AudioViewHolder holder;
    // adapter that owns the holder
    private final GalleryAdapter adapter;

    public AudioPlayClickListener(GalleryAdapter.AudioViewHolder holder, GalleryAdapter galleryAdapter) {
        this.holder = holder;
        this.adapter = galleryAdapter;
    }

    @Override
    public void onClick(View view) {
        // Both branches make the same call: getAdapterPosition() plus the clicked item's song flag, read at click
        // time.
        boolean song = this.adapter.items.get(this.holder.getAdapterPosition()).isAudio;
        if (song) {
            SongClickListener songClickListener = this.adapter.listener;
            GalleryAdapter.AudioViewHolder audioViewHolder = this.holder;
            songClickListener.onItemSelected(audioViewHolder.getAdapterPosition(), song);
            return;
        }
        SongClickListener songClickListener = this.adapter.listener;
        GalleryAdapter.AudioViewHolder audioViewHolder = this.holder;
        songClickListener.onItemSelected(audioViewHolder.getAdapterPosition(), song);
    }
}
