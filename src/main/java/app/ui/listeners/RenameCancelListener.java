package app.ui.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;

import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;

/**
 * Cancel-button handler that only dismisses the given AlertDialog; the MergeAudio argument is
 * ignored.
 */
public class RenameCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public RenameCancelListener(MergeAudio mergeAudio, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
