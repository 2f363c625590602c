package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread; updateUi is called from there.
 */
public class ConverterProgressTask extends TimerTask {
    public final AudioConverter converter;

    public ConverterProgressTask(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void run() {
        // Called on every Timer tick, off the main thread, so updateUi must move any view work
        // there itself.
        converter.updateUi();
    }
}
