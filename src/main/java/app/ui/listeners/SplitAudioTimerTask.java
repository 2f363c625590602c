package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, not the UI thread, and forwards each tick.
 */
public class SplitAudioTimerTask extends TimerTask {

    private final SplitAudio audio;

    public SplitAudioTimerTask(SplitAudio audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        audio.updateProgressOnUi();
    }
}
