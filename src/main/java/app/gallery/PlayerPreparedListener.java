/*
 * Starts the gallery fragment's current player through its field, not the callback argument, once
 * preparation is reported.
 */
package app.gallery;

import android.media.MediaPlayer;

public class PlayerPreparedListener implements MediaPlayer.OnPreparedListener
{
    public final GalleryFragment fragment;

    public PlayerPreparedListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        fragment.player.start();
    }
}
