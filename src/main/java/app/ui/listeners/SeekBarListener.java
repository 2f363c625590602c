/*
 * Shows the elapsed time beside the thumb of FolderWiseFile's seek bar as it moves, and seeks the
 * player to where the drag ends.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FolderWiseFile folder;
    public final TextView timeLabel;

    public SeekBarListener(FolderWiseFile activity, TextView label) {
        this.folder = activity;
        this.timeLabel = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        timeLabel.setVisibility(View.VISIBLE);

        // Milliseconds round up to seconds: 59001 ms becomes 60 and shows 1:00.
        int sec = (int) Math.ceil(progress / 1000f);
        if (sec < 10) {
            timeLabel.setText("0:0" + sec);
        } else if (sec >= 10 && sec < 60) {
            timeLabel.setText("0:" + sec);
        } else if (sec >= 60) {
            // secInMinute holds the seconds left after whole minutes: 125 s shows 2:05.
            int secInMinute = sec % 60;
            if (secInMinute < 10) {
                timeLabel.setText(sec / 60 + ":0" + secInMinute);
            } else {
                timeLabel.setText(sec / 60 + ":" + secInMinute);
            }
        }

        // Example: progress 250 of max 1000 on a 420 px bar with thumb offset 10 gives val =
        // round(0.25 × 400) = 100.
        double percent = progress / (double) seekBar.getMax();
        int offset = seekBar.getThumbOffset();
        int seekWidth = seekBar.getWidth();
        int val = (int) Math.round(percent * (seekWidth - 2 * offset));
        int labelWidth = timeLabel.getWidth();
        // For that example and an 80 px label, x = bar x + 10 + 100 − round(2.5) − round(10) = bar
        // x + 97.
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
        // Without a player the drag only moves the bar and label.
        if (folder.mediaPlayer != null) {
            folder.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
