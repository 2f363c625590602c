package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the main thread, and updateProgressUi is called from
 * there.
 */
public class ReverseAudioTimerTask extends TimerTask {
    public final ReverseAudio activity;

    public ReverseAudioTimerTask(ReverseAudio reverseAudio) {
        activity = reverseAudio;
    }

    @Override
    public void run() {
        activity.updateProgressUi();
    }
}
