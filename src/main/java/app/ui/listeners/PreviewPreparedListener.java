/*
 * Starts MergeAudio's preview player once the MediaPlayer has finished preparing.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;

public class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MergeAudio mergeAudio;

    public PreviewPreparedListener(MergeAudio mergeAudio) {
        this.mergeAudio = mergeAudio;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts the activity's player field rather than the mp argument passed in.
        mergeAudio.player.start();
    }
}
