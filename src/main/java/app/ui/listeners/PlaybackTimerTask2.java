package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

import java.util.TimerTask;

public class PlaybackTimerTask2 extends TimerTask {
    public final MixAudio mixAudio;

    public PlaybackTimerTask2(MixAudio mixAudio) {
        this.mixAudio = mixAudio;
    }

    @Override
    public void run() {
        // Runs on the Timer's own background thread, not on the main thread.
        MixAudio.callRefreshUi(mixAudio);
    }
}
