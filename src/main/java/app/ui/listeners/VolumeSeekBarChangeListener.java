/*
 * Shows the volume seek bar's value as decibels in RemovePart's textMax while it moves.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class VolumeSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final RemovePart part;

    public VolumeSeekBarChangeListener(RemovePart activity) {
        this.part = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is offset by 20, e.g. progress 0 shows -20db and 25 shows 5db.
        part.textMax.setText(String.valueOf(progress - 20) + "db");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
