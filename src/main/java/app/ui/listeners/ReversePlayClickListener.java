package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

/**
 * Play-button handler that forwards each click to ReverseAudio.showPlayerDialog(), so what appears
 * is decided there.
 */
public class ReversePlayClickListener implements View.OnClickListener {
    public final ReverseAudio activity;

    public ReversePlayClickListener(ReverseAudio reverseAudio) {
        activity = reverseAudio;
    }

    @Override
    public void onClick(View view) {
        activity.showPlayerDialog();
    }
}
