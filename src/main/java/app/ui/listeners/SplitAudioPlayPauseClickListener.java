/*
 * Keeps the SplitAudio it was built with so a play/pause control can be wired to it. Whether
 * playback starts or pauses is left entirely to togglePlayback.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

/**
 * Every click goes to SplitAudio.togglePlayback, whichever view was clicked.
 */
public class SplitAudioPlayPauseClickListener implements View.OnClickListener {

    private final SplitAudio audio;

    public SplitAudioPlayPauseClickListener(SplitAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        audio.togglePlayback();
    }
}
