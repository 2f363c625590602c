package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the UI thread. Each tick hands off to updateProgressOnUi.
 */
public class SpeedEditorTimerTask extends TimerTask {
    public final SpeedEditor activity;

    public SpeedEditorTimerTask(SpeedEditor speedEditor) {
        this.activity = speedEditor;
    }

    @Override
    public void run() {
        activity.updateProgressOnUi();
    }
}
