/*
 * Handles the end of the first mix track, using the duration mode and the two track lengths to
 * decide what to stop. In "shortest" mode, a shorter first track stops and releases both players
 * and dismisses the preview dialog. In any other mode, a shorter first track releases only its own
 * player and clears mediaPlayer1, so the second keeps playing. A longer first track releases both
 * players and dismisses the dialog. Equal lengths change nothing in either mode.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class FirstTrackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MixAudio mixAudio;

    public FirstTrackCompletionListener(MixAudio mixAudio) {
        this.mixAudio = mixAudio;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (mixAudio.durationMode.equals("shortest")) {
            if (mixAudio.firstDuration < mixAudio.secondDuration) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }

                if (mixAudio.mediaPlayer2 != null) {
                    mixAudio.mediaPlayer2.stop();
                    mixAudio.mediaPlayer2.release();
                    mixAudio.mediaPlayer2 = null;
                }
                mixAudio.mBottomSheetDialog.dismiss();
            }
        } else {
            if (mixAudio.firstDuration < mixAudio.secondDuration) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mixAudio.mediaPlayer1 = null;
                }
            } else if (mixAudio.firstDuration > mixAudio.secondDuration) {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }

                if (mixAudio.mediaPlayer2 != null) {
                    mixAudio.mediaPlayer2.stop();
                    mixAudio.mediaPlayer2.release();
                    mixAudio.mediaPlayer2 = null;
                }
                mixAudio.mBottomSheetDialog.dismiss();
            }
        }
    }
}
