package app.ui.listeners;

import android.widget.SeekBar;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

/**
 * Touch start and stop need no handling, because every change already updates both fields.
 */
public class SplitAudioSplitSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final SplitAudio splitAudio;

    public SplitAudioSplitSeekListener(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    /**
     * Runs for user drags and programmatic updates alike. Progress is in milliseconds, so 2500
     * becomes a splitTime of 2.5.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        splitAudio.splitTimeView.setText(AudioUtils.formatElapsedTime(progress));
        // The 1000f divisor keeps the fraction, whereas integer division would turn 2500 into 2.
        splitAudio.splitTime = progress / 1000f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
