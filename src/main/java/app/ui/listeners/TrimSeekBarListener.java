package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Trim trim;
    public final TextView timeLabel;

    public TrimSeekBarListener(Trim trim, TextView timeLabel) {
        this.trim = trim;
        this.timeLabel = timeLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        timeLabel.setVisibility(View.VISIBLE);
        // Progress is in milliseconds and is formatted for the floating label.
        timeLabel.setText(AudioUtils.formatElapsedTime(progress));

        // keep the label centered above the thumb
        double percent = progress / (double) seekBar.getMax();
        int offset = seekBar.getThumbOffset();
        int seekWidth = seekBar.getWidth();
        // The thumb travels the width minus both offsets. With 500 px, offset 20 and percent 0.5, thumbPos is
        // 230. The label shifts left by up to half its width.
        int thumbPos = (int) Math.round(percent * (seekWidth - offset * 2));
        int labelWidth = timeLabel.getWidth();
        float x = offset + seekBar.getX() + thumbPos - Math.round(percent * offset);
        timeLabel.setX(x - Math.round(labelWidth * percent / 2.0d));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        timeLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (trim.mediaPlayer != null) {
            // Seeks through the activity only on release, and only when a player exists.
            trim.seekTo(seekBar.getProgress());
        }
    }
}
