package app.media.adapter;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;

/**
 * Row tap handler for SongListAdapter. adapter.listener is read at click time, so if it is
 * replaced later, the new listener is called.
 */
public class SongItemClickListener implements View.OnClickListener {
    public final SongListAdapter.ViewHolder holder;
    // adapter that owns the holder
    private final SongListAdapter adapter;

    public SongItemClickListener(SongListAdapter.ViewHolder holder, SongListAdapter songListAdapter) {
        this.holder = holder;
        this.adapter = songListAdapter;
    }

    @Override
    public void onClick(View view) {
        SongClickListener songClickListener = this.adapter.listener;
        SongListAdapter.ViewHolder viewHolder = this.holder;
        // Only reports the value of getAdapterPosition() to onItemClick. The list itself is not changed here.
        songClickListener.onItemClick(viewHolder.getAdapterPosition());
    }
}
