package app.ui.listeners;

import android.view.View;

import a.b.i.a.l;

import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;

/**
 * Only the dialog is kept; the MergeAudio argument is not stored.
 */
public class RenameCancelListener implements View.OnClickListener {
    public final l dialog;

    public RenameCancelListener(MergeAudio mergeAudio, l d) {
        dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
