package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

/**
 * Sends the user from the reverse audio screen to SelectAudio. The intent is tagged with
 * AudioUtils.FEATURE_REVERSE_AUDIO under AudioUtils.EXTRA_PASS_VALUE, so the receiving screen can
 * read back which feature asked for a file.
 */
public class ReverseAudioSelectClickListener implements View.OnClickListener {
    public final ReverseAudio activity;

    public ReverseAudioSelectClickListener(ReverseAudio reverseAudio) {
        activity = reverseAudio;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.FEATURE_REVERSE_AUDIO);
        // CLEAR_TOP removes activities above an existing SelectAudio in the task rather than
        // adding another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
