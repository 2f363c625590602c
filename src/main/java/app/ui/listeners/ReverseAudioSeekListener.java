/*
 * Shows the elapsed time above a seek bar's thumb while it moves and seeks ReverseAudio's player
 * when the user lets go; the label follows the thumb along the bar.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

public class ReverseAudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ReverseAudio activity;
    public final TextView timeLabel;

    public ReverseAudioSeekListener(ReverseAudio activity, TextView label) {
        this.activity = activity;
        this.timeLabel = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        timeLabel.setVisibility(View.VISIBLE);

        // Progress is in milliseconds, rounded up to whole seconds: 1001 ms shows 0:02, 9500 ms
        // shows 0:10.
        int sec = (int) Math.ceil(progress / 1000f);
        if (sec < 10) {
            timeLabel.setText("0:0" + sec);
        } else if (sec >= 10 && sec < 60) {
            timeLabel.setText("0:" + sec);
        } else if (sec >= 60) {
            // secOfMinute holds the seconds left after whole minutes, e.g. 75 s shows 1:15.
            int secOfMinute = sec % 60;
            if (secOfMinute < 10) {
                timeLabel.setText(sec / 60 + ":0" + secOfMinute);
            } else {
                timeLabel.setText(sec / 60 + ":" + secOfMinute);
            }
        }

        // The thumb travels the bar width minus one thumb offset at each end; e.g. width 500,
        // offset 20 and progress at half of max give val = 0.5 × 460 = 230.
        double fraction = progress / (double) seekBar.getMax();
        int offset = seekBar.getThumbOffset();
        int seekWidth = seekBar.getWidth();
        int val = (int) Math.round(fraction * (seekWidth - 2 * offset));
        int labelWidth = timeLabel.getWidth();
        // With those numbers and a 60 px label, x is bar x + 20 + 230 − 10 − 15 = bar x + 225,
        // pulling the label back further as progress grows.
        timeLabel.setX(seekBar.getX() + offset + val
                - Math.round(fraction * offset)
                - Math.round(fraction * labelWidth / 2));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        timeLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only on release, not on each change, and only when a player exists.
        if (activity.mediaPlayer != null) {
            activity.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
