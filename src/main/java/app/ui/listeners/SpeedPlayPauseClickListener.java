/*
 * Forwards each click on the speed editor's play/pause button to its togglePlayback method, and no
 * state is kept here.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedPlayPauseClickListener implements View.OnClickListener {
    public final SpeedEditor activity;

    public SpeedPlayPauseClickListener(SpeedEditor speedEditor) {
        this.activity = speedEditor;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayback();
    }
}
