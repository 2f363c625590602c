/*
 * Opens MyCreation from SplitAudio on click, with CLEAR_TOP so that an existing instance is
 * reused.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class SplitAudioOpenCreationClickListener implements View.OnClickListener {
    private final SplitAudio splitAudio;

    public SplitAudioOpenCreationClickListener(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void onClick(View v) {
        splitAudio.startActivity(new Intent(splitAudio, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
