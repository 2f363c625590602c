/*
 * Moves the mix screen's player seek bar to the playing position of one of its two media players.
 * durationMode decides which one: in longest mode it follows the player of the longer track, and
 * otherwise the shorter one. Each run makes one update, and if the chosen player is null or not
 * playing it returns without touching the bar.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class MixUiRefreshRunnable implements Runnable {
    public final MixAudio activity;

    public MixUiRefreshRunnable(MixAudio mixAudio) {
        this.activity = mixAudio;
    }

    @Override
    public void run() {
        try {
            // Any mode other than longest, shortest included, takes the shorter-track branch; a
            // null mode throws and is printed below.
            if (activity.durationMode.equals("longest")) {
                // When the durations are equal, this branch falls to mediaPlayer2, while the other
                // mode falls to mediaPlayer1.
                if (activity.firstDuration > activity.secondDuration) {
                    if (activity.mediaPlayer1 != null && activity.mediaPlayer1.isPlaying()) {
                        activity.playerSeekBar.setProgress(activity.mediaPlayer1.getCurrentPosition());
                    } else {
                        return;
                    }
                } else {
                    if (activity.mediaPlayer2 != null && activity.mediaPlayer2.isPlaying()) {
                        activity.playerSeekBar.setProgress(activity.mediaPlayer2.getCurrentPosition());
                    } else {
                        return;
                    }
                }
            } else {
                if (activity.firstDuration > activity.secondDuration) {
                    if (activity.mediaPlayer2 != null && activity.mediaPlayer2.isPlaying()) {
                        activity.playerSeekBar.setProgress(activity.mediaPlayer2.getCurrentPosition());
                    } else {
                        return;
                    }
                } else {
                    if (activity.mediaPlayer1 != null && activity.mediaPlayer1.isPlaying()) {
                        activity.playerSeekBar.setProgress(activity.mediaPlayer1.getCurrentPosition());
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
