package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedEditorSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SpeedEditor editor;
    public final TextView view;

    public SpeedEditorSeekListener(SpeedEditor speedEditor, TextView textView) {
        this.editor = speedEditor;
        this.view = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        view.setVisibility(View.VISIBLE);
        // Progress is in milliseconds and is rounded up to whole seconds. For example, 61200
        // becomes 62 and is shown as "1:02".
        int i = (int) Math.ceil((double) (((float) progress) / 1000.0f));
        // Under 10 seconds shows "0:0s", 10 to 59 shows "0:ss", and minutes are never zero-padded.
        if (i < 10) {
            view.setText("0:0" + i);
        } else if (i >= 10 && i < 60) {
            view.setText("0:" + i);
        } else if (i >= 60) {
            if (i % 60 < 10) {
                view.setText(Integer.parseInt(String.valueOf(i / 60)) + ":0" + (i % 60));
            } else {
                view.setText(Integer.parseInt(String.valueOf(i / 60)) + ":" + (i % 60));
            }
        }
        // keep the label centered above the thumb
        double p = ((double) progress) / ((double) seekBar.getMax());
        int offset = seekBar.getThumbOffset();
        int seekWidth = seekBar.getWidth();
        // The thumb travels the width minus both offsets. With a 500 px bar, offset 20 and p 0.5:
        // val is 230 and x is X+240.
        int val = (int) Math.round(p * ((double) (seekWidth - offset * 2)));
        int labelWidth = view.getWidth();
        float x = (((float) offset + seekBar.getX()) + ((float) val)) - ((float) Math.round(p * ((double) offset)));
        // The shift grows from none at the start to half the label width at the end.
        view.setX(x - ((float) Math.round(((double) labelWidth) * p / 2.0d)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (editor.mediaPlayer != null) {
            // Seeks only on release, not on every drag step, and only when a player exists.
            editor.mediaPlayer.seekTo(seekBar.getProgress());
        }
    }
}
