package app.media.adapter;

import android.view.View;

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
            this.adapter.listener.onItemSelected(this.holder.getAdapterPosition(), song);
            return;
        }
        this.adapter.listener.onItemSelected(this.holder.getAdapterPosition(), song);
    }
}
