/*
 * Passes every progress value straight to SpeedEditor.setSpeedIndex, whether the user or code
 * moved the bar; touch start and stop do nothing.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final SpeedEditor speedEditor;

    public SpeedSeekBarListener(SpeedEditor editor) {
        this.speedEditor = editor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        speedEditor.setSpeedIndex(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
