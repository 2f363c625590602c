/*
 * Starts playback as soon as the media player reports it is prepared. The converter passed to the
 * constructor is not stored.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterPreparedListener
implements MediaPlayer.OnPreparedListener {
    public ConverterPreparedListener(AudioConverter audioConverter) {
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
