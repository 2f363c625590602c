package app.ui.listeners;

import android.util.Log;

import app.editor.AudioUtils;
import c.d.a.a.a_2;
import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimRangeChangeListener implements a_2 {
    public final Trim activity;

    public TrimRangeChangeListener(Trim trim) {
        this.activity = trim;
    }

    /**
     * Applies a new trim range from the range bar and refreshes both time labels.
     */
    @Override
    public void a(Number minValue, Number maxValue) {
        Log.e("TagEditor", "valueChanged: " + minValue + " --- max -- " + maxValue);
        // Parsing through String requires whole numbers; a value such as "1500.0" throws
        // NumberFormatException.
        activity.startPosition = Integer.parseInt(String.valueOf(minValue));
        activity.endPosition = Integer.parseInt(String.valueOf(maxValue));
        // Milliseconds are also kept as seconds, for example 1500 ms becomes 1.5.
        activity.offsetSeconds = (float) activity.startPosition / 1000.0f;
        activity.basePosition = (float) activity.endPosition / 1000.0f;
        activity.minText.setText(AudioUtils.formatElapsedTime(activity.startPosition));
        activity.maxText.setText(AudioUtils.formatElapsedTime(activity.endPosition));
    }
}
