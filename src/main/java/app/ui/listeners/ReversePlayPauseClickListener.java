/*
 * Passes every click on its view to ReverseAudio's togglePlayback; the listener keeps no state of
 * its own.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

public class ReversePlayPauseClickListener implements View.OnClickListener {
    public final ReverseAudio activity;

    public ReversePlayPauseClickListener(ReverseAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.togglePlayback();
    }
}
