package app.media.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
    public final SongListAdapter.ViewHolder holder;
    public final SongListAdapter helper;

    public DragTouchListener(SongListAdapter helper, SongListAdapter.ViewHolder holder) {
        this.helper = helper;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN, so a drag starts as soon as the finger touches this view.
        if (!(event.getActionMasked() != 0)) {
            // start dragging the touched row
            a.b.i.h.a.h touchHelper = this.helper.touchHelper;
            RecyclerView.ViewHolder viewHolder = this.holder;
            // Both checks only log and skip the drag rather than throwing.
            if (!touchHelper.m.d(touchHelper.r, viewHolder)) {
                Log.e("ItemTouchHelper", "Start drag has been called but dragging is not enabled");
            } else if (viewHolder.itemView.getParent() != touchHelper.r) {
                Log.e("ItemTouchHelper", "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.");
            } else {
                touchHelper.a();
                touchHelper.i = 0.0f;
                touchHelper.h_3 = 0.0f;
                touchHelper.c(viewHolder, 2);
            }
            // Returns false in every case, so the event is not consumed.
            return false;
        }
        return false;
    }
}
