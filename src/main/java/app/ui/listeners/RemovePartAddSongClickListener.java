/*
 * Reopens SelectAudio from RemovePart so another song can be picked. It passes an EXTRA_PASS_VALUE
 * that tells SelectAudio which editing feature to return to.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

public class RemovePartAddSongClickListener implements View.OnClickListener {
    private final RemovePart removePart;

    public RemovePartAddSongClickListener(RemovePart removePart) {
        this.removePart = removePart;
    }

    /**
     * Maps feature to the value SelectAudio receives: remove gives EXTRA_REMOVE_PART, mute
     * gives EXTRA_MUTE_PART, and anything else gives FEATURE_VOLUME_BOOSTER. feature must be
     * non-null.
     */
    @Override
    public void onClick(View v) {
        Intent selectAudioIntent = new Intent(removePart, SelectAudio.class);
        // With CLEAR_TOP, if SelectAudio is already in the task, the activities above it are
        // finished instead of stacking a new copy.
        selectAudioIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (removePart.feature.equals(AudioUtils.EXTRA_REMOVE)) {
            selectAudioIntent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.EXTRA_REMOVE_PART);
        } else if (removePart.feature.equals(AudioUtils.EXTRA_MUTE)) {
            selectAudioIntent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.EXTRA_MUTE_PART);
        } else {
            selectAudioIntent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.FEATURE_VOLUME_BOOSTER);
        }

        removePart.startActivity(selectAudioIntent);
    }
}
