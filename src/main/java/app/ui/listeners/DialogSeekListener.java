/*
 * Drives the mix preview dialog's seek bar. While the bar moves, it shows a time label kept above
 * the thumb. When the user lets go, it seeks the playing player or players. Which players seek
 * depends on the duration mode and on which track is longer.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

import app.editor.AudioUtils;

public class DialogSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MixAudio mixAudio;
    public final TextView timeLabel;

    public DialogSeekListener(MixAudio mixAudio, TextView timeLabel) {
        this.mixAudio = mixAudio;
        this.timeLabel = timeLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        timeLabel.setVisibility(View.VISIBLE);

        float span = progress / 1000.0f;
        span = (float) Math.ceil(span);
        timeLabel.setText(AudioUtils.formatElapsedTime(progress));

        // Move the time label so that it follows the seek bar thumb
        double fraction = progress;
        fraction /= seekBar.getMax();
        int thumbOffset = seekBar.getThumbOffset();
        // fraction is progress over max, scaled by the track width minus both thumb offsets.
        // Example: progress 500 of max 1000 on a 400 px bar with a 20 px offset gives 0.5 * 360 =
        // 180 px.
        double px = fraction * (seekBar.getWidth() - thumbOffset * 2);
        px = Math.round(px);

        int labelWidth = timeLabel.getWidth();
        // The label is shifted left by fraction times the offset and by fraction times half its
        // width, so it is left-aligned at the start and centred toward the end. With a 60 px label
        // the example gives bar x + 20 + 180 - 10 - 15 = bar x + 175.
        timeLabel.setX(seekBar.getX() + thumbOffset + (int) px - Math.round(thumbOffset * fraction) - Math.round(labelWidth * fraction / 2.0));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        timeLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mixAudio.durationMode.equals("longest")) {
            if (mixAudio.firstDuration > mixAudio.secondDuration) {
                if (mixAudio.mediaPlayer1 != null && mixAudio.mediaPlayer1.isPlaying()) {
                    mixAudio.mediaPlayer1.seekTo(seekBar.getProgress());
                }
            } else {
                if (mixAudio.mediaPlayer2 != null && mixAudio.mediaPlayer2.isPlaying()) {
                    mixAudio.mediaPlayer2.seekTo(seekBar.getProgress());
                }
            }
        } else {
            if (mixAudio.mediaPlayer1 != null && mixAudio.mediaPlayer2 != null
                    && mixAudio.mediaPlayer1.isPlaying() && mixAudio.mediaPlayer2.isPlaying()) {
                // Both players get the same progress value, which seekTo reads as milliseconds.
                // This only happens when both exist and are playing.
                mixAudio.mediaPlayer1.seekTo(seekBar.getProgress());
                mixAudio.mediaPlayer2.seekTo(seekBar.getProgress());
            }
        }
    }
}
