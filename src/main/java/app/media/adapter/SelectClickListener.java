package app.media.adapter;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {
    public final SongListAdapter.ViewHolder holder;
    // adapter that owns the holder
    private final SongListAdapter adapter;

    public SelectClickListener(SongListAdapter.ViewHolder holder, SongListAdapter listAdapter) {
        this.holder = holder;
        this.adapter = listAdapter;
    }

    @Override
    public void onClick(View view) {
        // Both branches pass getAdapterPosition() and the item's song flag to onItemSelected. The flag is read from
        // items at click time.
        boolean song = this.adapter.items.get(this.holder.getAdapterPosition()).isAudio;
        if (song) {
            this.adapter.listener.onItemSelected(this.holder.getAdapterPosition(), song);
            return;
        }
        this.adapter.listener.onItemSelected(this.holder.getAdapterPosition(), song);
    }
}
