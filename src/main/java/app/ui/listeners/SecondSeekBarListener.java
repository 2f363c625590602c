/*
 * Tracks the second track's volume slider on the mix screen: percentage2 follows every move, while
 * volume2 is updated only when the touch ends.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class SecondSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MixAudio activity;

    public SecondSeekBarListener(MixAudio mixAudio) {
        this.activity = mixAudio;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.percentage2.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is divided by 100, so 40 stores volume 0.4.
        activity.volume2 = seekBar.getProgress() / 100.0f;
    }
}
