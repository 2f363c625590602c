/*
 * Opens SelectAudio from MergeAudio to pick one more song to append, tagging the request as a
 * merge, so the choice returns to MergeAudio as an activity result.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

public class MergeAddSongClickListener implements View.OnClickListener {
    public final MergeAudio mergeAudio;

    public MergeAddSongClickListener(MergeAudio mergeAudio) {
        this.mergeAudio = mergeAudio;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mergeAudio, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_IS_APPEND_SONG, true);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE, "MERGE_AUDIO");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // REQUEST_CODE_PICK lets MergeAudio tell this pick apart from other results it receives.
        mergeAudio.startActivityForResult(intent, AudioUtils.REQUEST_CODE_PICK);
    }
}
