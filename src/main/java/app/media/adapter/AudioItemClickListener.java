package app.media.adapter;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;

public class AudioItemClickListener implements View.OnClickListener {
    public final GalleryAdapter.AudioViewHolder holder;
    // adapter that owns the holder
    private final GalleryAdapter adapter;

    public AudioItemClickListener(GalleryAdapter.AudioViewHolder holder, GalleryAdapter galleryAdapter) {
        this.holder = holder;
        this.adapter = galleryAdapter;
    }

    @Override
    public void onClick(View view) {
        SongClickListener songClickListener = this.adapter.listener;
        GalleryAdapter.AudioViewHolder audioViewHolder = this.holder;
        // Taps on the row itself go to onItemClick. The play button has its own listener and
        // reports onItemSelected instead.
        songClickListener.onItemClick(audioViewHolder.getAdapterPosition());
    }
}
