/*
 * Drives the converter's seek bar. While the bar moves, it shows the position as m:ss in a
 * floating label placed over the thumb. Only when the touch ends does it seek mediaPlayer, so
 * dragging alone does not change playback.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioConverter converter;
    public final TextView timeLabel;

    public ConverterSeekBarListener(AudioConverter converter, TextView timeLabel) {
        this.converter = converter;
        this.timeLabel = timeLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int position, boolean fromTouch) {
        timeLabel.setVisibility(View.VISIBLE);

        // Progress is in milliseconds and rounded up to whole seconds: 75400 gives 76, shown as
        // 1:16; 5000 gives 0:05.
        int startSeconds = (int) Math.ceil(position / 1000f);
        if (startSeconds < 10) {
            timeLabel.setText("0:0" + startSeconds);
        } else if (startSeconds >= 10 && startSeconds < 60) {
            timeLabel.setText("0:" + startSeconds);
        } else if (startSeconds >= 60) {
            int remainingSeconds = startSeconds % 60;
            if (remainingSeconds < 10) {
                timeLabel.setText("" + Integer.parseInt(String.valueOf(startSeconds / 60)) + ":0" + remainingSeconds);
            } else {
                timeLabel.setText("" + Integer.parseInt(String.valueOf(startSeconds / 60)) + ":" + remainingSeconds);
            }
        }

        // keep the label centred above the thumb
        double percent = position / (double) seekBar.getMax();
        int offset = seekBar.getThumbOffset();
        // The usable track excludes the thumb offset at both ends; a width of 1000 with offset 20
        // leaves 960, so at 50% pixel is 480.
        double width = seekBar.getWidth() - 2 * offset;
        int pixel = (int) Math.round(width * percent);

        // The label is pulled left by up to half its own width as the bar fills; at 50% with a 100
        // px label, X is seekBar.x + 20 + 480 - 10 - 25.
        timeLabel.setX(seekBar.getX() + offset + pixel -
                Math.round(offset * percent) -
                Math.round(timeLabel.getWidth() * percent / 2));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        timeLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeking uses the bar's value directly, so the bar's max must be in the player's
        // milliseconds.
        if (converter.mediaPlayer != null) {
            converter.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
