/*
 * Starts playback as soon as a MediaPlayer finishes preparing. The FolderWiseFile passed in is not
 * kept.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public PlayerPreparedListener(FolderWiseFile activity){}

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
