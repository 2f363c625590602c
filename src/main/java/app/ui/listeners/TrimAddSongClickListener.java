/*
 * Opens SelectAudio from the trim screen with EXTRA_TRIM_AUDIO under EXTRA_PASS_VALUE, marking the
 * pick as one for trimming.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;
import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimAddSongClickListener implements View.OnClickListener {
    public final Trim activity;

    public TrimAddSongClickListener(Trim trim) {
        this.activity = trim;
    }

    @Override
    public void onClick(View v) {
        Intent selectAudio = new Intent(activity, SelectAudio.class)
                .putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.EXTRA_TRIM_AUDIO);
        // With CLEAR_TOP, the activities above an existing SelectAudio in the task are removed.
        selectAudio.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(selectAudio);
    }
}
