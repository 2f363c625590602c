/*
 * Copies the two thumbs of the trim range slider into the Trim screen as start and end times, in
 * both milliseconds and seconds, and shows them as formatted labels.
 */
package app.ui.listeners;

import android.util.Log;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.Trim;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class TrimRangeChangeListener implements OnRangeSeekbarChangeListener {
    public final Trim activity;

    public TrimRangeChangeListener(Trim trim) {
        this.activity = trim;
    }

    @Override
    public void valueChanged(Number minValue, Number maxValue) {
        Log.e("TagEditor", "valueChanged: " + minValue + " --- max -- " + maxValue);
        // The values must print as whole numbers: a Double such as 1500.0 would make parseInt
        // throw.
        activity.startMs = Integer.parseInt(String.valueOf(minValue));
        activity.endMs = Integer.parseInt(String.valueOf(maxValue));
        // The seconds come from the millisecond values, so 1500 becomes 1.5.
        activity.startSec = activity.startMs / 1000.0f;
        activity.endSec = activity.endMs / 1000.0f;
        activity.minText.setText(AudioUtils.formatElapsedTime(activity.startMs));
        activity.maxText.setText(AudioUtils.formatElapsedTime(activity.endMs));
    }
}
