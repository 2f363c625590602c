/*
 * Confirms the output name from RemovePart's save dialog and starts the edit that the activity's
 * feature selects: cut, mute or volume boost.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import app.editor.AudioUtils;

public class RemovePartSaveOkClickListener implements View.OnClickListener {
    public final RemovePart part;
    public final EditText nameField;
    public final AlertDialog dialog;

    public RemovePartSaveOkClickListener(RemovePart activity, EditText nameField, AlertDialog dialog) {
        this.part = activity;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any non-empty text is accepted; an empty field shows a toast and leaves the dialog open.
        if (nameField.getText().toString().length() > 0) {
            // The name is stored before a task starts, so the task can read outputFileName.
            part.outputFileName = nameField.getText().toString();
            dialog.dismiss();
            if (part.feature.equals(AudioUtils.EXTRA_REMOVE)) {
                part.cutAudio();
            } else if (part.feature.equals(AudioUtils.EXTRA_MUTE)) {
                part.runMuteTask();
            } else {
                part.runVolumeBoostTask();
            }
        } else {
            Toast.makeText(part, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }
}
