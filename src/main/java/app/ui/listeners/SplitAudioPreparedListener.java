/*
 * Starts playback as soon as the MediaPlayer finishes preparing. The SplitAudio passed in is not
 * kept.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class SplitAudioPreparedListener implements MediaPlayer.OnPreparedListener {

    public SplitAudioPreparedListener(SplitAudio splitAudio) {}

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
