package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

import java.util.TimerTask;

public class CompressProgressTask extends TimerTask {
    public final CompressAudio compressAudio;

    public CompressProgressTask(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void run() {
        // When scheduled on a Timer, this runs on the Timer's thread, so updateUi is called off
        // the UI thread.
        this.compressAudio.updateUi();
    }
}
