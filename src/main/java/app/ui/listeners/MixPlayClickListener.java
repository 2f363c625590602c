/*
 * Opens the mix preview dialog on click; any exception from showPlayerDialog is printed and
 * swallowed, so a failed preview leaves the screen running.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class MixPlayClickListener implements View.OnClickListener {
    public final MixAudio activity;

    public MixPlayClickListener(MixAudio mixAudio) {
        this.activity = mixAudio;
    }

    @Override
    public void onClick(View v) {
        try {
            activity.showPlayerDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
