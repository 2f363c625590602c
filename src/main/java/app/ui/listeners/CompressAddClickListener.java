/*
 * Opens the SelectAudio picker when clicked. The request carries the compress-feature value under
 * the shared extra key. FLAG_ACTIVITY_CLEAR_TOP means that if a picker is already in the task, the
 * activities above it are closed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

public class CompressAddClickListener implements View.OnClickListener {

    private final CompressAudio compressAudio;

    public CompressAddClickListener(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(compressAudio, SelectAudio.class);
        // The key and the value both come from AudioUtils, so the picker can tell that the
        // compress tool launched it.
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.FEATURE_COMPRESS_AUDIO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        compressAudio.startActivity(intent);
    }
}
