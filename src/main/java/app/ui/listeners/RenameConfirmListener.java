/*
 * Takes the output name typed in MergeAudio's name dialog and starts the export once a name is
 * given.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;

public class RenameConfirmListener implements View.OnClickListener {
    public final MergeAudio mergeAudio;
    public final EditText nameField;
    public final AlertDialog dialog;

    public RenameConfirmListener(MergeAudio mergeAudio, EditText nameField, AlertDialog dialog) {
        this.mergeAudio = mergeAudio;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty name shows a toast and keeps the dialog open; any non-empty text is accepted.
        if (nameField.getText().toString().length() > 0) {
            // outputName is set before exportAudio runs so the export can use it.
            mergeAudio.outputName = nameField.getText().toString();
            dialog.dismiss();
            mergeAudio.exportAudio();
        } else {
            Toast.makeText(mergeAudio, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }
}
