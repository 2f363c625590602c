package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

/**
 * Every click goes to SplitAudio.togglePlayback, whichever view was clicked.
 */
public class SplitAudioPlayPauseClickListener implements View.OnClickListener {

    private final SplitAudio splitAudio;

    public SplitAudioPlayPauseClickListener(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void onClick(View v) {
        splitAudio.togglePlayback();
    }
}
