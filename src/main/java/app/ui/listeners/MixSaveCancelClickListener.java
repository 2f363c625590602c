/*
 * Only dismisses the save dialog it was given; the MixAudio argument is not stored, so cancelling
 * leaves the mix's output name untouched.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class MixSaveCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public MixSaveCancelClickListener(MixAudio mixAudio, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
