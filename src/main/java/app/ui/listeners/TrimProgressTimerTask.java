/*
 * Calls Trim.refreshUi each time a Timer fires it, on the Timer's thread rather than the UI
 * thread.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.Trim;

import java.util.TimerTask;

public class TrimProgressTimerTask extends TimerTask {
    public final Trim trim;

    public TrimProgressTimerTask(Trim trim) { this.trim = trim; }

    @Override
    public void run() {
        this.trim.refreshUi();
    }
}
