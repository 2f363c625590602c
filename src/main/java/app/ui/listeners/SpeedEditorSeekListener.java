/*
 * Drives the speed editor's dialog seek bar: while it moves, a time label shows the position as
 * m:ss and slides to stay above the thumb, and on release the player seeks to the chosen
 * millisecond.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedEditorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SpeedEditor editor;
    public final TextView timeLabel;

    public SpeedEditorSeekListener(SpeedEditor speedEditor, TextView label) {
        this.editor = speedEditor;
        this.timeLabel = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        timeLabel.setVisibility(View.VISIBLE);
        // Progress is in milliseconds and is rounded up to whole seconds, so 1500 becomes 2 and
        // shows 0:02.
        int sec = (int) Math.ceil(progress / 1000.0f);
        if (sec < 10) {
            timeLabel.setText("0:0" + sec);
        } else if (sec >= 10 && sec < 60) {
            timeLabel.setText("0:" + sec);
        } else if (sec >= 60) {
            // Seconds under ten get a leading zero, so 65 gives 1:05 and 130 gives 2:10.
            if (sec % 60 < 10) {
                timeLabel.setText(sec / 60 + ":0" + (sec % 60));
            } else {
                timeLabel.setText(sec / 60 + ":" + (sec % 60));
            }
        }
        // keep the label centered above the thumb
        double fraction = progress / (double) seekBar.getMax();
        int offset = seekBar.getThumbOffset();
        int seekWidth = seekBar.getWidth();
        // The thumb travels the width minus both offsets. With a 500 px bar, offset 20 and fraction 0.5:
        // val is 230 and x is X+240.
        int val = (int) Math.round(fraction * (seekWidth - offset * 2));
        int labelWidth = timeLabel.getWidth();
        float x = offset + seekBar.getX() + val - Math.round(fraction * offset);
        // The label moves left by a share of its width that grows with progress: nothing at the
        // start, half at the end, and 15 px for a 60 px label at 0.5.
        timeLabel.setX(x - Math.round(labelWidth * fraction / 2.0d));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        timeLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (editor.mediaPlayer != null) {
            // The seek happens once on release, not on every progress change.
            editor.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
