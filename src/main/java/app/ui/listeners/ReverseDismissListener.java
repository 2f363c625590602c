/*
 * When the reverse screen's dialog closes, calls stopMedia. It only does so if a player exists, so
 * closing before playback starts does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

public class ReverseDismissListener implements DialogInterface.OnDismissListener {
    public final ReverseAudio activity;

    public ReverseDismissListener(ReverseAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.mediaPlayer != null) {
            activity.stopMedia();
        }
    }
}
