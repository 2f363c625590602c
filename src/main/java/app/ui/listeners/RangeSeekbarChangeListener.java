/*
 * Copies the range slider's two thumb values into RemovePart as milliseconds and as seconds, and
 * shows both as formatted times.
 */
package app.ui.listeners;

import app.editor.AudioUtils;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class RangeSeekbarChangeListener implements OnRangeSeekbarChangeListener {
    public final RemovePart part;

    public RangeSeekbarChangeListener(RemovePart activity) {
        this.part = activity;
    }

    @Override
    public void valueChanged(Number minVal, Number maxVal) {
        // Each Number goes through its text form to an int, e.g. 1500 becomes startPosition 1500.
        part.startPosition = Integer.parseInt(String.valueOf(minVal));
        part.endPosition = Integer.parseInt(String.valueOf(maxVal));
        // Milliseconds become float seconds, e.g. 1500 gives 1.5.
        part.rangeStartSeconds = part.startPosition / 1000.0f;
        part.rangeEndSeconds = part.endPosition / 1000.0f;
        part.textMin.setText(AudioUtils.formatElapsedTime(part.startPosition));
        part.textMax.setText(AudioUtils.formatElapsedTime(part.endPosition));
    }
}
