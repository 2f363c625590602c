/*
 * Handles the end of the second mix track, as a mirror of the first track's listener. In
 * "shortest" mode, a longer first track means this track set the limit, so its player is released
 * and the dialog dismissed. In any other mode, a longer first track releases only this player and
 * clears mediaPlayer2, so the first keeps playing. A shorter first track releases both players and
 * dismisses the dialog. Equal lengths, or a shorter first track in "shortest" mode, change
 * nothing.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class SecondTrackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MixAudio mixAudio;

    public SecondTrackCompletionListener(MixAudio mixAudio) {
        this.mixAudio = mixAudio;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mixAudio.durationMode.equals("shortest")) {
            if (mixAudio.firstDuration > mixAudio.secondDuration) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mixAudio.mediaPlayer2 = null;
                }
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                mixAudio.mBottomSheetDialog.dismiss();
            }
        } else if (mixAudio.firstDuration > mixAudio.secondDuration) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mixAudio.mediaPlayer2 = null;
            }
        } else if (mixAudio.firstDuration < mixAudio.secondDuration) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mixAudio.mediaPlayer2 = null;
            }
            if (mixAudio.mediaPlayer1 != null) {
                mixAudio.mediaPlayer1.stop();
                mixAudio.mediaPlayer1.release();
            }
            mixAudio.mBottomSheetDialog.dismiss();
        }
    }
}
