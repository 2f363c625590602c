package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

/**
 * Cancel button of the rename dialog. It closes the dialog without starting the reverse, and the
 * activity argument is unused.
 */
public class ReverseDialogDismissClickListener implements View.OnClickListener {
    public final a.b.i.a.l dialog;

    public ReverseDialogDismissClickListener(ReverseAudio activity, a.b.i.a.l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
