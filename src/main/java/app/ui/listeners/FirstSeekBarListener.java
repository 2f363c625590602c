/*
 * Tracks the first track's volume slider on the mix screen: the percentage label follows every
 * move, while volume1 is written only when the touch ends.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class FirstSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MixAudio activity;

    public FirstSeekBarListener(MixAudio mixAudio) {
        this.activity = mixAudio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.percentage.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is divided by 100, so 75 stores volume 0.75.
        activity.volume1 = seekBar.getProgress() / 100.0f;
    }
}
