package app.media.adapter;

import android.view.MotionEvent;
import android.view.View;

public class DragTouchListener implements View.OnTouchListener {
    public final SongListAdapter.ViewHolder holder;
    public final SongListAdapter adapter;

    public DragTouchListener(SongListAdapter adapter, SongListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A drag starts as soon as the finger touches this view.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // start dragging the touched row
            this.adapter.touchHelper.startDrag(this.holder);
            // Returns false in every case, so the event is not consumed.
            return false;
        }
        return false;
    }
}
