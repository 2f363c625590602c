/*
 * Passes a click on the mix preview dialog's play control to the mix screen, which toggles
 * playback.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class DialogPlayClickListener implements View.OnClickListener {
    public final MixAudio mixAudio;

    public DialogPlayClickListener(MixAudio mixAudio) {
        this.mixAudio = mixAudio;
    }

    @Override
    public void onClick(View v) {
        mixAudio.togglePlayback();
    }
}
