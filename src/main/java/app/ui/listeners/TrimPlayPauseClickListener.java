/*
 * Passes each click on the trim screen's play/pause button straight to its togglePlayback method.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimPlayPauseClickListener implements View.OnClickListener {
    public final Trim activity;

    public TrimPlayPauseClickListener(Trim trim) {
        this.activity = trim;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayback();
    }
}
