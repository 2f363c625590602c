/*
 * Binds a view's click to SplitAudio.showPlayerDialog and keeps the activity passed at
 * construction.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

/**
 * Every click opens SplitAudio's player dialog.
 */
public class SplitAudioPlayClickListener implements View.OnClickListener {
    private final SplitAudio splitAudio;

    public SplitAudioPlayClickListener(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void onClick(View v) {
        splitAudio.showPlayerDialog();
    }
}
