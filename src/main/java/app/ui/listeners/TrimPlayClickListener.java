/*
 * Opens the trim player dialog only once the selection differs from the whole track, meaning a
 * nonzero start or an end other than durationMs.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimPlayClickListener implements View.OnClickListener {
    public final Trim trim;

    public TrimPlayClickListener(Trim trim) {
        this.trim = trim;
    }

    @Override
    public void onClick(View v) {
        if (trim.startMs != 0 || trim.endMs != trim.durationMs) {
            trim.showPlayerDialog();
        }
    }
}
