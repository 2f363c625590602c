/*
 * Copies the speed editor player's current position, in milliseconds, onto the dialog seek bar
 * once per run, and only while it is playing; it does not reschedule itself.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedEditorProgressTask implements Runnable {
    public final SpeedEditor activity;

    public SpeedEditorProgressTask(SpeedEditor speedEditor) {
        this.activity = speedEditor;
    }

    @Override
    public void run() {
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            activity.dialogSeekBar.setProgress(activity.mediaPlayer.getCurrentPosition());
        }
    }
}
