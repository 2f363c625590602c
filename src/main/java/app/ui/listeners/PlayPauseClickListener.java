/*
 * Forwards each click to RemovePart.togglePlayback, which decides between play and pause.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class PlayPauseClickListener implements View.OnClickListener {
    private final RemovePart removePart;

    public PlayPauseClickListener(RemovePart removePart) {
        this.removePart = removePart;
    }

    @Override
    public void onClick(View v) {
        removePart.togglePlayback();
    }
}
