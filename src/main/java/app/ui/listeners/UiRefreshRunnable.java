package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

/**
 * Moves the player dialog's seek bar to the position of whichever player sets the mix length.
 */
public class UiRefreshRunnable implements Runnable {
    public final MixAudio activity;

    public UiRefreshRunnable(MixAudio audio) {
        this.activity = audio;
    }

    @Override
    public void run() {
        try {
            // In "longest" mode the longer track drives the bar; in any other mode the shorter one
            // does. With equal durations, the second player drives "longest" and the first drives
            // "shortest".
            if (activity.durationMode.equals("longest")) {
                if (activity.firstDuration > activity.secondDuration) {
                    if (activity.firstPlayer != null && activity.firstPlayer.isPlaying()) {
                        activity.dialogSeekBar.setProgress(activity.firstPlayer.getCurrentPosition());
                    } else {
                        // When the driving player is null or paused, the bar is left where it is.
                        return;
                    }
                } else {
                    if (activity.secondPlayer != null && activity.secondPlayer.isPlaying()) {
                        activity.dialogSeekBar.setProgress(activity.secondPlayer.getCurrentPosition());
                    } else {
                        return;
                    }
                }
            } else {
                if (activity.firstDuration > activity.secondDuration) {
                    if (activity.secondPlayer != null && activity.secondPlayer.isPlaying()) {
                        activity.dialogSeekBar.setProgress(activity.secondPlayer.getCurrentPosition());
                    } else {
                        return;
                    }
                } else {
                    if (activity.firstPlayer != null && activity.firstPlayer.isPlaying()) {
                        activity.dialogSeekBar.setProgress(activity.firstPlayer.getCurrentPosition());
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so one failed tick does not crash the screen.
            e.printStackTrace();
        }
    }
}
