/*
 * Forwards a tap on a whole GalleryAdapter row to the adapter's listener.onItemClick, reading the
 * holder's position at click time so one listener serves the holder across rebinds.
 */
package app.media.adapter;

import android.view.View;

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
        this.adapter.listener.onItemClick(this.holder.getAdapterPosition());
    }
}
