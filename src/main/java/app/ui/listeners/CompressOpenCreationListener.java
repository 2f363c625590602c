package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;

/**
 * Click handler that opens MyCreation from the compress screen.
 */
public class CompressOpenCreationListener implements View.OnClickListener {

    private final CompressAudio audio;

    public CompressOpenCreationListener(CompressAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        // FLAG_ACTIVITY_CLEAR_TOP reuses a MyCreation already in the task and finishes every
        // activity above it.
        audio.startActivity(new Intent(audio, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
