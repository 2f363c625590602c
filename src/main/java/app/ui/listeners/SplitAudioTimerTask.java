/*
 * Each timer tick calls SplitAudio.updateProgressOnUi on the Timer's own background thread, not
 * the main thread. Any view updates must be moved to the UI thread inside that method.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

import java.util.TimerTask;

public class SplitAudioTimerTask extends TimerTask {

    private final SplitAudio splitAudio;

    public SplitAudioTimerTask(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void run() {
        splitAudio.updateProgressOnUi();
    }
}
