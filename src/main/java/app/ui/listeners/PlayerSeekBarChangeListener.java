/*
 * Drives RemovePart's player seek bar and a floating time label. While progress changes, the label
 * shows the formatted time and is moved horizontally to follow the thumb. On release it seeks the
 * player, using the seek method chosen by RemovePart.feature.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class PlayerSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    private final RemovePart removePart;
    private final TextView progressLabel;

    public PlayerSeekBarChangeListener(RemovePart removePart, TextView progressLabel) {
        this.removePart = removePart;
        this.progressLabel = progressLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        progressLabel.setVisibility(View.VISIBLE);
        Log.d("PROGRESS", "" + progress);
        progressLabel.setText(AudioUtils.formatElapsedTime(progress));
        // Example: max 1000, progress 500, thumbOffset 20, seek bar width 480 and label width 60
        // give fraction 0.5, width 440 and location 220. The label x is then seekBar.getX() + 20 +
        // 220 - 10 - 15, which is seekBar.getX() + 215.
        double fraction = (double) progress / seekBar.getMax();
        int thumbPadding = seekBar.getThumbOffset() * 2;
        int width = seekBar.getWidth() - thumbPadding;
        int location = (int) Math.round(width * fraction);
        int labelWidth = progressLabel.getWidth();
        // keep the label centred above the thumb
        progressLabel.setX(
                seekBar.getX()
                        + seekBar.getThumbOffset()
                        + location
                        - Math.round(fraction * seekBar.getThumbOffset())
                        - Math.round(fraction * labelWidth / 2));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Seeks only on release, not while dragging. feature must be non-null, and the remove,
     * mute and other modes each use their own seek method.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb with no player does nothing, so the bar moves but playback position
        // does not.
        if (removePart.player == null) {
            return;
        }
        if (removePart.feature.equals(AudioUtils.EXTRA_REMOVE)) {
            removePart.seekWithinRange(seekBar.getProgress());
        } else if (removePart.feature.equals(AudioUtils.EXTRA_MUTE)) {
            removePart.seekTo(seekBar.getProgress());
        } else {
            removePart.seekPlayer(seekBar.getProgress());
        }

    }
}
