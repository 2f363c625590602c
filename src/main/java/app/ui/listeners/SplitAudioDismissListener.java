/*
 * When a dialog tied to SplitAudio is dismissed, playback is stopped through stopPlayer. This
 * happens only if the activity's mediaPlayer exists; a null player means nothing is stopped.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class SplitAudioDismissListener implements DialogInterface.OnDismissListener {

    private final SplitAudio splitAudio;

    public SplitAudioDismissListener(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (splitAudio.mediaPlayer != null) {
            splitAudio.stopPlayer();
        }
    }
}
