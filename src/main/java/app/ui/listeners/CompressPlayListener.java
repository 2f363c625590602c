package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

/**
 * Any click opens the player sheet.
 */
public class CompressPlayListener implements View.OnClickListener {

    private final CompressAudio audio;

    public CompressPlayListener(CompressAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        audio.showPlayerSheet();
    }
}
