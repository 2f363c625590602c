/*
 * Timer task that asks RemovePart to refresh its UI on each tick.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

import java.util.TimerTask;

public class RemovePartTimerTask extends TimerTask {
    public final RemovePart part;

    public RemovePartTimerTask(RemovePart activity) {
        this.part = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the UI thread.
        part.refreshUi();
    }
}
