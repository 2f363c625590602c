/*
 * Takes the file name typed into the dialog, stores it in SpeedEditor.outputName, closes the
 * dialog and starts speed processing; with an empty field it shows a toast and leaves the dialog
 * open.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedRenameClickListener implements View.OnClickListener {
    public final SpeedEditor speedEditor;
    public final EditText nameField;
    public final AlertDialog dialog;

    public SpeedRenameClickListener(SpeedEditor editor, EditText nameField, AlertDialog dialog) {
        this.speedEditor = editor;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only an empty field is rejected, so text of spaces passes; outputName is assigned before
        // startSpeedProcessing is called.
        if (this.nameField.getText().toString().length() > 0) {
            this.speedEditor.outputName = this.nameField.getText().toString();
            this.dialog.dismiss();
            this.speedEditor.startSpeedProcessing();
            return;
        }
        Toast.makeText(this.speedEditor, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
    }
}
