/*
 * Runs on the Timer's background thread each time it fires and calls the mix screen's refreshUi
 * from there.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

import java.util.TimerTask;

public class MixTimerTask extends TimerTask {
    public final MixAudio mixAudio;

    public MixTimerTask(MixAudio mixAudio) {
        this.mixAudio = mixAudio;
    }

    @Override
    public void run() {
        mixAudio.refreshUi();
    }
}
