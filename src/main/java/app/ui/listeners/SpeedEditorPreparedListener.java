/*
 * Starts the MediaPlayer the moment it reports being prepared, so playback begins without any
 * further call.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedEditorPreparedListener implements MediaPlayer.OnPreparedListener {
    public SpeedEditorPreparedListener(SpeedEditor speedEditor) {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
