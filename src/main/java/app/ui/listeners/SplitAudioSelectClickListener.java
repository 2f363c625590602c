/*
 * Reopens SelectAudio from SplitAudio to choose another file. It marks the request with
 * FEATURE_SPLIT_AUDIO so the pick returns to splitting.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class SplitAudioSelectClickListener implements View.OnClickListener {
    private final SplitAudio splitAudio;

    public SplitAudioSelectClickListener(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(splitAudio, SelectAudio.class);
        // The value is read by SelectAudio to decide which feature screen follows the pick.
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.FEATURE_SPLIT_AUDIO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        splitAudio.startActivity(intent);
    }
}
