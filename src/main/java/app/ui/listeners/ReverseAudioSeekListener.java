package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

public class ReverseAudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ReverseAudio audio;
    public final TextView timeLabel;

    public ReverseAudioSeekListener(ReverseAudio activity, TextView label) {
        this.audio = activity;
        this.timeLabel = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        timeLabel.setVisibility(View.VISIBLE);

        // Rounds up to whole seconds, so 59001 ms shows 1:00.
        int sec = (int) Math.ceil(progress / 1000f);
        if (sec < 10) {
            timeLabel.setText("0:0" + sec);
        } else if (sec >= 10 && sec < 60) {
            timeLabel.setText("0:" + sec);
        } else if (sec >= 60) {
            // min holds the seconds left after whole minutes, e.g. 75 s shows 1:15.
            int min = sec % 60;
            if (min < 10) {
                timeLabel.setText(Integer.parseInt(String.valueOf(sec / 60)) + ":0" + min);
            } else {
                timeLabel.setText(Integer.parseInt(String.valueOf(sec / 60)) + ":" + min);
            }
        }

        // Keeps the label with the thumb. With max 2000, progress 500, width 600 and offset 30,
        // val is 135 and x is seekX + 165 - 8 - labelWidth/8.
        double percent = progress / (double) seekBar.getMax();
        int offset = seekBar.getThumbOffset();
        int seekWidth = seekBar.getWidth();
        int val = (int) Math.round(percent * (seekWidth - 2 * offset));
        int labelWidth = timeLabel.getWidth();
        timeLabel.setX(seekBar.getX() + offset + val
                - Math.round(percent * offset)
                - Math.round(percent * labelWidth / 2));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        timeLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek waits until the drag ends. Nothing happens while no player exists.
        if (audio.mediaPlayer != null) {
            audio.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
