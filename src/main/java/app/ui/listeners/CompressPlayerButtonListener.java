/*
 * Forwards each click on its view to CompressAudio.togglePlayback; the clicked view is ignored, so
 * every click toggles the same player.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressPlayerButtonListener implements View.OnClickListener {
    public final CompressAudio compressAudio;

    public CompressPlayerButtonListener(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void onClick(View view) {
        this.compressAudio.togglePlayback();
    }
}
