/*
 * Opens RemovePart's player dialog on click once a range has been chosen.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class PlayClickListener implements View.OnClickListener {
    public final RemovePart part;

    public PlayClickListener(RemovePart activity) {
        this.part = activity;
    }

    @Override
    public void onClick(View v) {
        // A 0 to 0 range counts as no selection, so the click is ignored.
        if (part.startPosition == 0 && part.endPosition == 0) {
            return;
        }
        part.showPlayerDialog();
    }
}
