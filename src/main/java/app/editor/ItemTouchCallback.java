package app.editor;

import a.b.i.h.a.h;
import a.b.i.h.a.k;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import app.adapter.SongListAdapter;

/**
 * Drag and swipe handling for the song list. The listener must be a SongListAdapter, because it is
 * cast to one.
 */
public class ItemTouchCallback extends h.a_2 {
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
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.x source, RecyclerView.x target) {
        int from = source.c();
        int to = target.c();
        // Only the first move records the start, so the net change can be compared when the drag
        // ends.
        if (fromPosition == -1) {
            fromPosition = from;
        }
        toPosition = to;
        ((SongListAdapter) listener).a(source.c(), target.c());

        return true;
    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        // drag up/down, swipe left/right
        return h.a_2.c(3, 12);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        ((k) k.a_5).a(viewHolder.b);
        // The adapter's a_5 is notified only when the row ended somewhere other than where it
        // started, so a drag back to the same spot causes no update.
        if (fromPosition != -1 && toPosition != -1 && fromPosition != toPosition) {
            ((SongListAdapter) listener).a_5.a();
        }
        // Both positions are cleared so the next drag starts fresh.
        toPosition = -1;
        fromPosition = -1;
    }

    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.x viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // fade the row out while it is swiped
        if (actionState == 1) {
            // Alpha falls linearly with distance. Example: on a 1000 px wide list, a 250 px swipe
            // gives alpha 0.75.
            viewHolder.b.setAlpha(1 - Math.abs(dX) / (float) recyclerView.getWidth());
        }
        ((k) k.a_5).a(c, recyclerView, viewHolder.b, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Returning false turns off drag on long press.
     */
    @Override
    public boolean c() {
        return false;
    }
}
