package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final Trim trim;
    public final TextView view;

    public TrimSeekBarListener(Trim trim, TextView textView) {
        this.trim = trim;
        this.view = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        view.setVisibility(View.VISIBLE);
        // Progress is in milliseconds and is formatted for the floating label.
        view.setText(AudioUtils.formatElapsedTime(progress));

        // keep the label centered above the thumb
        double p = ((double) progress) / ((double) seekBar.getMax());
        int offset = seekBar.getThumbOffset();
        int seekWidth = seekBar.getWidth();
        // The thumb travels the width minus both offsets. With 500 px, offset 20 and p 0.5, val is
        // 230. The label shifts left by up to half its width.
        int val = (int) Math.round(p * ((double) (seekWidth - offset * 2)));
        int labelWidth = view.getWidth();
        float x = (((float) offset + seekBar.getX()) + ((float) val)) - ((float) Math.round(p * ((double) offset)));
        view.setX(x - ((float) Math.round(((double) labelWidth) * p / 2.0d)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (trim.mediaPlayer != null) {
            // Seeks through the activity only on release, and only when a player exists.
            trim.seekTo(seekBar.getProgress());
        }
    }
}
