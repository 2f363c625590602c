/*
 * Starts MyCreation from CompressAudio when clicked. FLAG_ACTIVITY_CLEAR_TOP means that if
 * MyCreation is already in the task, the activities above it are closed rather than more being
 * stacked on top.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;

public class CompressOpenCreationListener implements View.OnClickListener {

    private final CompressAudio compressAudio;

    public CompressOpenCreationListener(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void onClick(View v) {
        compressAudio.startActivity(new Intent(compressAudio, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
