package app.media.adapter;

import android.view.View;

public class CreationItemClickListener implements View.OnClickListener {
    public final FolderAdapter.CreationViewHolder holder;
    // adapter that owns the holder
    private final FolderAdapter adapter;

    public CreationItemClickListener(FolderAdapter.CreationViewHolder holder, FolderAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition() is read at click time, not captured at bind, so one listener keeps serving the
        // holder across rebinds.
        this.adapter.listener.onItemClick(this.holder.getAdapterPosition());
    }
}
