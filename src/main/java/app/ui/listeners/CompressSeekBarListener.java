/*
 * Shows the seek bar position as an m:ss label that follows the thumb, and seeks CompressAudio's
 * player to that position, read as milliseconds, when the user releases the thumb.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final CompressAudio compressAudio;
    public final TextView timeLabel;

    public CompressSeekBarListener(CompressAudio compressAudio, TextView timeLabel) {
        this.compressAudio = compressAudio;
        this.timeLabel = timeLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.timeLabel.setVisibility(View.VISIBLE);
        // Progress is rounded up to whole seconds, so 1 ms shows as 0:01 and 59,001 ms as 1:00.
        int totalSeconds = (int) Math.ceil(progress / 1000.0f);
        if (totalSeconds < 10) {
            this.timeLabel.setText("0:0" + totalSeconds);
        } else if (totalSeconds < 10 || totalSeconds >= 60) {
            if (totalSeconds >= 60) {
                int sec = totalSeconds % 60;
                if (sec < 10) {
                    this.timeLabel.setText("" + Integer.parseInt(String.valueOf(totalSeconds / 60)) + ":0" + sec);
                } else {
                    this.timeLabel.setText("" + Integer.parseInt(String.valueOf(totalSeconds / 60)) + ":" + sec);
                }
            }
        } else {
            this.timeLabel.setText("0:" + totalSeconds);
        }
        // Move the time label along with the seek bar thumb
        double fraction = (double) progress / seekBar.getMax();
        int thumbOffset = seekBar.getThumbOffset();
        int seekBarWidth = seekBar.getWidth();
        // The thumb travels the width less one offset at each end; half progress on a 400 px bar
        // with a 20 px offset gives 180.
        int pixel = (int) Math.round((seekBarWidth - 2 * thumbOffset) * fraction);
        int labelWidth = this.timeLabel.getWidth();
        float thumbX = ((seekBar.getX() + thumbOffset) + pixel) - Math.round(thumbOffset * fraction);
        // Shifting by fraction times half the label width puts its left edge at the thumb at zero
        // and centres it at full progress.
        this.timeLabel.setX(thumbX - Math.round((fraction * labelWidth) / 2.0d));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.timeLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player is moved only on release and only if one exists.
        if (this.compressAudio.mediaPlayer != null) {
            this.compressAudio.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
