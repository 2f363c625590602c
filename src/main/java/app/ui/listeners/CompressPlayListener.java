/*
 * Forwards every click to CompressAudio.showPlayerSheet. The clicked view is ignored, so one
 * instance can serve any number of buttons.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressPlayListener implements View.OnClickListener {

    private final CompressAudio compressAudio;

    public CompressPlayListener(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void onClick(View v) {
        compressAudio.showPlayerSheet();
    }
}
