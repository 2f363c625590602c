/*
 * Only dismisses the dialog it was given; the SpeedEditor argument is not stored, so this click
 * changes no editor state.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedDialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public SpeedDialogDismissClickListener(SpeedEditor editor, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
