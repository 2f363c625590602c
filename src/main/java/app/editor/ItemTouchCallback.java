package app.editor;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import app.media.adapter.SongListAdapter;
import app.model.AudioItem;

/**
 * Drag and swipe handling for the song list. The listener must be a SongListAdapter, because it is
 * cast to one.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    public MoveListener listener;
    /**
     * A value of -1 means no drag is in progress. fromPosition keeps the first position of the
     * drag, while toPosition follows each move.
     */
    public int fromPosition = -1;
    public int toPosition = -1;

    public ItemTouchCallback(MoveListener listener) {
        this.listener = listener;
    }

    public interface MoveListener {
        void moveItem(int from, int to);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Only the first move records the start, so the net change can be compared when the drag
        // ends.
        if (fromPosition == -1) {
            fromPosition = from;
        }
        toPosition = to;
        listener.moveItem(source.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up/down, swipe left/right
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        getDefaultUIUtil().clearView(viewHolder.itemView);
        // The adapter is notified only when the row ended somewhere other than where it
        // started, so a drag back to the same spot causes no update.
        if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
            ((SongListAdapter) listener).notifyDataSetChanged();
        }
        // Both positions are cleared so the next drag starts fresh.
        toPosition = -1;
        fromPosition = -1;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // fade the row out while it is swiped
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with distance. Example: on a 1000 px wide list, a 250 px swipe
            // gives alpha 0.75.
            viewHolder.itemView.setAlpha(1 - Math.abs(dX) / recyclerView.getWidth());
        }
        getDefaultUIUtil().onDraw(c, recyclerView, viewHolder.itemView, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * A swiped row leaves the list. The screen is told the new count and whether the row was
     * playing.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        SongListAdapter adapter = (SongListAdapter) listener;
        int position = viewHolder.getAdapterPosition();
        AudioItem item = adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.listener.onItemChecked(adapter.items.size(), item.playing);
    }

    /**
     * Returning false turns off drag on long press.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
