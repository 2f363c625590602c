package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

/**
 * Sends any click to SpeedEditor.showPlayerDialog; the clicked view is ignored, so all clicks act the
 * same.
 */
public class SpeedPlayClickListener implements View.OnClickListener {
    public final SpeedEditor speedEditor;

    public SpeedPlayClickListener(SpeedEditor editor) {
        this.speedEditor = editor;
    }

    @Override
    public void onClick(View view) {
        speedEditor.showPlayerDialog();
    }
}
