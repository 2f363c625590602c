package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

/**
 * Every click opens SplitAudio's player dialog.
 */
public class SplitAudioClickListener2 implements View.OnClickListener {
    private final SplitAudio splitAudio;

    public SplitAudioClickListener2(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void onClick(View v) {
        splitAudio.showPlayerDialog();
    }
}
