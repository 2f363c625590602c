/*
 * Starts a MediaPlayer as soon as it reports being prepared; the CompressAudio passed to the
 * constructor is not stored or used.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressPreparedListener implements MediaPlayer.OnPreparedListener {
    public CompressPreparedListener(CompressAudio compressAudio) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
