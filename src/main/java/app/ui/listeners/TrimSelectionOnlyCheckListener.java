/*
 * Mirrors the Trim screen's selection-only checkbox into its playSelectionOnly flag each time the
 * checked state changes.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import com.beldarex.musiceditor.audioeditor.activity.Trim;

/**
 * The checkbox state is copied straight into playSelectionOnly; unchecking clears it.
 */
public class TrimSelectionOnlyCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The Trim activity whose flag is written.
     */
    public final Trim activity;

    public TrimSelectionOnlyCheckListener(Trim trim) {
        this.activity = trim;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.playSelectionOnly = true;
        } else {
            activity.playSelectionOnly = false;
        }
    }
}
