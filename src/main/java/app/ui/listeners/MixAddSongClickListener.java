/*
 * Opens SelectAudio from the mix screen, passing EXTRA_MIX_AUDIO under EXTRA_PASS_VALUE as the
 * mix-feature marker.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.MixAudio;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

public class MixAddSongClickListener implements View.OnClickListener {
    public final MixAudio activity;

    public MixAddSongClickListener(MixAudio mixAudio) {
        this.activity = mixAudio;
    }

    @Override
    public void onClick(View v) {
        Intent selectAudioIntent = new Intent(activity, SelectAudio.class)
                .putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_MIX_AUDIO);
        // CLEAR_TOP removes any activities above an existing SelectAudio in the task.
        selectAudioIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(selectAudioIntent);
    }
}
