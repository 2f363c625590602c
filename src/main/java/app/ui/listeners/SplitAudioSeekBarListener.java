/*
 * Keeps a time label following the seek bar thumb. Each progress change formats the position in
 * milliseconds as m:ss and moves the label horizontally. When the user releases the thumb, the
 * player seeks to that position, if a player exists.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class SplitAudioSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final SplitAudio splitAudio;
    private final TextView timeLabel;

    public SplitAudioSeekBarListener(SplitAudio splitAudio, TextView timeLabel) {
        this.splitAudio = splitAudio;
        this.timeLabel = timeLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is shown on every change, whether or not fromUser is set.
        timeLabel.setVisibility(View.VISIBLE);
        // This rounds up to whole seconds: 1 ms shows 0:01, and 61500 ms becomes 62 and shows
        // 1:02.
        int sec = (int) Math.ceil(progress / 1000f);
        // There is no hours field, so 3600 s is shown as 60:00.
        if (sec < 10) {
            timeLabel.setText("0:0" + sec);
        } else if (sec >= 10 && sec < 60) {
            timeLabel.setText("0:" + sec);
        } else if (sec >= 60) {
            if (sec % 60 < 10)
                timeLabel.setText(sec / 60 + ":0" + sec % 60);
            else
                timeLabel.setText(sec / 60 + ":" + sec % 60);
        }
        // This is the thumb's fraction of the bar, from 0 at the start to 1 at getMax.
        double percent = progress / (double) seekBar.getMax();

        // move the time label so it follows the seek bar thumb
        int offset = seekBar.getThumbOffset();
        int seekWidth = seekBar.getWidth();
        // For example, width 500, offset 20, percent 0.5 and label width 60 give thumbPos 230 and x =
        // seekX + 225.
        int thumbPos = (int) Math.round(percent * (seekWidth - 2 * offset));
        int labelWidth = timeLabel.getWidth();

        // Both subtracted terms grow with percent, so at percent 0 the label's left edge sits
        // exactly at seekX + offset.
        timeLabel.setX(seekBar.getX() + offset + thumbPos - Math.round(percent * offset) - Math.round(percent * labelWidth / 2));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        timeLabel.setVisibility(View.VISIBLE);
    }

    /**
     * The seek happens only when the drag ends, not on every intermediate step. Progress is passed
     * directly because the bar's values are milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (splitAudio.mediaPlayer != null) {
            splitAudio.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
