package host;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device's part for a media player's playback rate, which Robolectric's media player lacks
 * (its getPlaybackParams is an empty native that returns null): the player keeps the params it
 * was given, at normal speed until then. Registered for every run in robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class ShadowPlaybackSpeed extends ShadowMediaPlayer {
    /**
     * Set from the start so a read before any set gives normal speed, not null.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1f).setPitch(1f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        // Kept by reference: a later setSpeed on the caller's object changes what
        // getPlaybackParams returns.
        this.params = params;
    }
}
